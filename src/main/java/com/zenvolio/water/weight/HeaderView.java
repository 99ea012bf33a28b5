/*
 * Inflates its layout into itself as a vertically centred horizontal row on the primary colour.
 * After construction, hosts can change the title or take the right TextView to change its text or
 * add a click listener.
 */
package com.zenvolio.water.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvolio.water.R;

/**
 * Title bar: a back control that finishes the Activity, a title and a right text. Title and right
 * text come from the headerTitle / headerRightText attributes or from code.
 */
public class HeaderView extends LinearLayout {
    private TextView tvTitle;
    private TextView tvRight;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.colorPrimary);
        LayoutInflater.from(context).inflate(R.layout.widget_header, this, true);
        tvTitle = findViewById(R.id.widget_header_title);
        tvRight = findViewById(R.id.widget_header_right);
        // The handler casts the context to Activity, so this view needs an Activity context; any
        // other Context throws ClassCastException on tap.
        findViewById(R.id.widget_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        // A missing attribute gives null, which TextView shows as empty text.
        tvTitle.setText(a.getString(R.styleable.HeaderView_headerTitle));
        tvRight.setText(a.getString(R.styleable.HeaderView_headerRightText));
        // The TypedArray must be recycled after the reads and not used again.
        a.recycle();
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public TextView getTvRightTextView() {
        return tvRight;
    }
}
