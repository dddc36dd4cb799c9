package com.welrelio.huawei.ui.core.listeners;

/**
 * Implemented by screens whose filter view can be shown or hidden from outside.
 */
public interface FilterShowI {

    /** Called when filter show state are changed
     *
     * @param show {true} if show filter view otherwise {false}
     * @return {true} if filter view was changed, otherwise {false}
     */
    boolean showFilter(boolean show);

    /** Check of show state filter view.
     *
     * @return {true} if filter view is showed otherwise {false}
     */
    boolean isShowFilter();
}
