package com.welrelio.huawei.ui.core.listeners;

/** Interface definition for a callback to be invoked when item
 * {@link com.welrelio.huawei.ui.fragment.about.PageJobsFragment} was clicked.
 * */
public interface OnJobItemClickListener {
    /**Call when item was clicked.
     * @param _id Id of selected job.
     * @param _name Title of selected job.
     */
    void onJobItemClick(long _id, String _name);
}
