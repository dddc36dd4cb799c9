package com.welrelio.huawei;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class AndroidUtilities {

    /**
     * Hides the soft keyboard shown for the given view. Callers pass getCurrentFocus(), which is
     * null when nothing has focus; then there is no keyboard to hide and nothing happens.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
