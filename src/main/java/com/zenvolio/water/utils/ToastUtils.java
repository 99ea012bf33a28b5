/*
 * Shows long toasts, skipping empty text as judged by StringUtil.isEmpty, and keeps the last
 * context passed in, even when the text is empty.
 */
package com.zenvolio.water.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastUtils {

    private static Context context;
    /**
     * Created with no looper argument, so it binds to the looper of the thread that first loads
     * this class. A message with what 0 shows the bundle's TEXT string using the last stored
     * context.
     */
    private static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                showToast(context, msg.getData().getString("TEXT"));
            }

        }
    };

    public static void showToast(Context context, final String text) {
        ToastUtils.context = context;
        if (StringUtil.isEmpty(text)) return;
        final Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setText(text);
        toast.show();
    }

}
