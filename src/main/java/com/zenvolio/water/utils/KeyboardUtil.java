/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager.
 */
package com.zenvolio.water.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    public static void showKeyboard(EditText editText, Activity activity) {
        // Focus comes first because the keyboard is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token, so it works whether or not the field has focus.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
