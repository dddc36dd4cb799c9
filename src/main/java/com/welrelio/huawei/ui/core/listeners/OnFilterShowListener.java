package com.welrelio.huawei.ui.core.listeners;

/**
 * Receives the screen whose filter view should be toggled.
 */
public interface OnFilterShowListener {

    /** Called when show filter view for many fragments.
     * @param _filter {@link FilterShowI} for showing or hiding
     *                filter view.
     */
    void onShowFilter(FilterShowI _filter);
}
