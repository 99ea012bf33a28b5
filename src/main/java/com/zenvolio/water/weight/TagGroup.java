/*
 * Creates one TextView per tag string and places them left to right, starting a new row when the
 * next tag would pass the right padding. onMeasure and onLayout repeat the same walk and must stay
 * in step; otherwise tags would be drawn where no space was measured. The same spacing separates
 * tags within a row and rows from each other.
 */
package com.zenvolio.water.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvolio.water.R;

import java.util.List;

/**
 * Clickable tags laid out in rows that wrap at the view's width.
 */
public class TagGroup extends ViewGroup {
    private OnTagClickListener listener;
    private int spacing;

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, for example 16 px at density 2.
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        // Replaces all earlier tags; each click passes that tag's own text.
        removeAllViews();
        for (final String tag : tags) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.widget_tag, this, false);
            tv.setText(tag);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(tag);
                    }
                }
            });
            addView(tv);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wraps only when its row already holds one, so a tag wider than the row still
            // gets a row of its own. Example: width 300, no padding, spacing 8 and tags 100 wide:
            // the first two start at x 0 and 108, and the third would end at 316, past 300, so it
            // starts a new row.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Width is taken from the spec as given. Height is the bottom of the last row plus the
        // bottom padding, limited by resolveSize under an AT_MOST or EXACTLY spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
