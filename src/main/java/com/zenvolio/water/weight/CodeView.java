/*
 * Inflates its own layout into this LinearLayout and exposes both EditTexts to the host. The
 * button only checks the mobile format; the host's listener makes the request. Nothing here starts
 * the countdown, so the host calls startCountDown and stopCountDown itself.
 */
package com.zenvolio.water.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvolio.water.R;
import com.zenvolio.water.utils.StringUtil;
import com.zenvolio.water.utils.ToastUtils;

/**
 * Mobile and SMS code inputs with a "get code" button. The button calls the listener only for a
 * valid mobile; startCountDown disables it for 60 s.
 */
public class CodeView extends LinearLayout {
    private EditText etMobile;
    private EditText etCode;
    private Button btnCode;
    private CodeClickListener listener;
    private CountDownTimer timer;

    public interface CodeClickListener {
        void onCodeClick();
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated children belong to this view and the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_code_view, this, true);
        etMobile = findViewById(R.id.widget_code_mobile);
        etCode = findViewById(R.id.widget_code_code);
        btnCode = findViewById(R.id.widget_code_btn);
        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the trimmed text: " 12345678901 " passes, while 1234567890 (10 digits)
                // and 22345678901 fail with a toast.
                if (!StringUtil.isMobile(getTextMobile())) {
                    ToastUtils.showToast(getContext(), "请输入正确的手机号");
                    return;
                }
                if (listener != null) {
                    listener.onCodeClick();
                }
            }
        });
    }

    public EditText getMobileView() {
        return etMobile;
    }

    public EditText getCodeView() {
        return etCode;
    }

    public String getTextMobile() {
        return etMobile.getText().toString().trim();
    }

    public void setOnClickByCode(CodeClickListener listener) {
        this.listener = listener;
    }

    public void startCountDown() {
        // Cancelling any running timer first keeps two timers from writing the button text at
        // once; a repeat call restarts the full 60 s.
        stopCountDown();
        btnCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left shows 59s.
                btnCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                btnCode.setEnabled(true);
                btnCode.setText("获取验证码");
            }
        };
        timer.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The reset here also covers a call made when no timer was running.
        btnCode.setEnabled(true);
        btnCode.setText("获取验证码");
    }
}
