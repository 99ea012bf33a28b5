/*
 * Dialog with a title, a message, and cancel and ok buttons. It is built from its layout in the
 * constructor, so the setters work as soon as it is created.
 */
package com.zenvolio.water.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvolio.water.R;

/**
 * Yes/no dialog. Confirm calls the listener (which dismisses); cancel dismisses.
 */
public class ConfirmDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onConfirm(View view);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.widget_confirm_dialog);
        tvTitle = findViewById(R.id.widget_confirm_title);
        tvContent = findViewById(R.id.widget_confirm_content);
        findViewById(R.id.widget_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.widget_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, ok does nothing and the dialog stays open; the listener
                // receives the clicked button view.
                if (listener != null) {
                    listener.onConfirm(v);
                }
            }
        });
    }

    /**
     * setMessage and setContentText write the same TextView, so whichever runs last wins.
     */
    public void setMessage(String message) {
        tvContent.setText(message);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setContentText(String content) {
        tvContent.setText(content);
    }

    public void setConfirmListener(ConfirmListener listener) {
        // A later call replaces the earlier listener; passing null makes ok do nothing.
        this.listener = listener;
    }
}
