package com.welrelio.huawei.ui.core.listeners;

import com.welrelio.huawei.core.models.NewsModelParcelable;

/** Interface definition for a callback to be invoked when
 *  a news item was clicked.
 * */
public interface OnNewsItemClickListener {
    /**Call when item was clicked.
     * @param _item Object which has all information about the news item.
     */
    void onNewsItemClick(NewsModelParcelable _item);
}
