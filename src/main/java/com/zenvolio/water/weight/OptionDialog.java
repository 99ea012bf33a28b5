/*
 * Action-sheet style dialog whose rows are rebuilt from a list of strings. It never dismisses
 * itself, so the listener decides whether to close it.
 */
package com.zenvolio.water.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvolio.water.R;

import java.util.List;

/**
 * A list of options; tapping one hands its 0-based position to the listener.
 */
public class OptionDialog extends Dialog {
    private LinearLayout llOptions;
    private OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }

    public OptionDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.widget_option_dialog);
        llOptions = findViewById(R.id.widget_option_list);
    }

    public void setOptions(List<String> options) {
        // Clears the earlier rows, so calling setOptions again replaces the list instead of adding
        // to it.
        llOptions.removeAllViews();
        for (int i = 0; i < options.size(); i++) {
            // A final copy for each pass, because the click listener must capture a fixed index.
            final int position = i;
            // Inflated against the list so it gets the list's layout params, but not attached;
            // addView below attaches it.
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_option_item, llOptions, false);
            item.setText(options.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Example: with options A, B and C, a tap on C passes 2.
                        listener.onOptionSelected(position);
                    }
                }
            });
            llOptions.addView(item);
        }
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }
}
