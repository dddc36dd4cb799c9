/*
 * Callback that receives a boolean flag to show or hide progress.
 */
package com.welrelio.huawei.ui.core.listeners;

public interface OnShowProgressListener {
    void onShowProgress(boolean _show);
}
