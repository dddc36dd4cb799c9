package com.welrelio.huawei.ui.core.listeners;

import com.welrelio.huawei.core.models.MenuItemModel;

/** Interface definition for a callback to be invoked when
 *  a menu item was clicked.
 * */
public interface OnMenuItemClickListener {
    /**Call when item was clicked.
     * @param _item Object with all information about menuItem.
     */
    void onMenuItemClick(MenuItemModel _item);
}
