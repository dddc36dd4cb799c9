package com.welrelio.huawei.ui.core.listeners;

/** Interface definition for a callback to be invoked when item
 * {@link com.welrelio.huawei.ui.fragment.catalog.PageCatalogFragment} was clicked.
 * */
public interface OnDeviceItemClickListener {
    /**Call when item was clicked.
     * @param _id Id of selected device.
     * @param _name Title of selected device.
     */
    void onDeviceClick(long _id, String _name);
}
