/*
 * Shows and hides blocking progress dialogs; callers keep the returned Dialog and pass it to
 * dismissDialog later.
 */
package com.zenvolio.water.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

    public static Dialog showLoadingDialog(Context context) {
        return showLoading(context, "加载中...");
    }

    public static Dialog showLoading(Context context, String text) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        // Not cancelable, so back cannot close it; only dismissDialog does.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        // Accepts null and already-closed dialogs, so it can be called from both the success and
        // the error paths.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
