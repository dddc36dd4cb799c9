package com.welrelio.huawei.ui.core.listeners;

import com.welrelio.huawei.core.models.FAQModelParcelable;

/** Interface definition for a callback to be invoked when item
 *   from {@link com.welrelio.huawei.ui.fragment.catalog.device.FaqPageFragment} was clicked.
 *
 */
public interface OnFAQItemClickListener {
    /**Call when item was clicked.
     * @param _item Object with all information about faq.
     */
    void onFAQItemClick(FAQModelParcelable _item);

    /**Call when item was clicked.
     * @param _item Object with all information about faq.
     * @param _deviceTitle Title of selected device.
     * @param _pos Position of selected item in list.
     */
    void onFAQItemClickNewScreen(FAQModelParcelable _item, String _deviceTitle, int _pos);
}
