/*
 * Shows a dialog with a remote image and a text field, and hands the trimmed entry to a listener
 * set by the caller. The constructor inflates the layout and wires both buttons, so the views
 * exist before loadImage or getCaptchaImage is called. Cancel dismisses the dialog, while confirm
 * checks the text and leaves dismissing to the listener.
 */
package com.zenvolio.water.weight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvolio.water.R;
import com.zenvolio.water.utils.Logger;
import com.zenvolio.water.utils.ToastUtils;

public class GraphicalInputDialog extends Dialog {
    private ImageView captchaImage;
    /**
     * Kept for the empty-input toast and for Glide in loadImage.
     */
    Context context;
    private EditText contentInput;
    private OnConfirmListener callback;

    public interface OnConfirmListener {
        void onConfirm(View view, String captchaCode);
    }
    public GraphicalInputDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Runs in the constructor, so captchaImage and contentInput are set for the dialog's whole
        // life.
        initViews();
    }
    @SuppressLint("WrongViewCast")
    private void initViews() {
        setContentView(R.layout.graphical_input_dialog);

        captchaImage = findViewById(R.id.ivGraphical);
        contentInput = findViewById(R.id.etContent);

        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a confirm tap does nothing at all, not even the empty
                // check.
                if(callback!=null){
                    String captchaCode = contentInput.getText().toString().trim();
                    // Empty or whitespace-only input shows a toast and keeps the dialog open
                    // without calling the listener.
                    if(null==captchaCode || captchaCode.length()==0){
                        ToastUtils.showToast(context,"请先输入图形验证码");
                        return;
                    }
                    callback.onConfirm(v, captchaCode);
                }
            }
        });

    }

    public ImageView getCaptchaImage() {
        return captchaImage;
    }

    public void setCallback(OnConfirmListener callback) {
        this.callback = callback;
    }
    public void loadImage(String imageUrl){
        Logger.logDebug("iamgeUrl=---:"+imageUrl);
        // Glide fetches the image asynchronously and sets it on the image view when loading
        // completes.
        Glide.with(context).load(imageUrl).into(captchaImage);
    }
}
