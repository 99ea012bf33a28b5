/*
 * Base view for animated drawings: the one- and two-argument constructors chain to the
 * three-argument one, which calls the subclass's init once per instance.
 */
package com.zenvolio.water.weight.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class LVBase extends View {
    public LVBase(Context context) {
        this(context, null);
    }

    public LVBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LVBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs before subclass field initializers, so a field assigned in init must not also have
        // an initializer, or it is overwritten.
        init();
    }
    public int dipToPx(float dipValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int)(dipValue * scale + 0.5f);
    }
    protected abstract void init();



}
