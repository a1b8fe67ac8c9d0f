/*
 * An image view that holds a color state list and applies the color for its current drawable state
 * as a plain color filter, refreshing it whenever that state changes. The list comes from styled
 * attribute 0 when inflated from XML, or from setColorFilter(ColorStateList) in code.
 */
package com.vallaria.freetubi.flimbox.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vallaria.freetubi.flimbox.R;

public class TinyTableImageView extends AppCompatImageView {

    private ColorStateList tint;

    public TinyTableImageView(Context context) {
        super(context);
    }

    public TinyTableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TinyTableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TinyTableImageView, defStyle, 0);

        tint = a.getColorStateList(0);

        a.recycle();
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Stateless lists need no refresh; a null tint, as left by the Context-only constructor,
        // skips it.
        if (tint != null && tint.isStateful())
            updateTintColor();
    }

    public void setColorFilter(ColorStateList tint) {
        this.tint = tint;
        // Color 0 is the fallback for states the list does not cover; tint must not be null.
        super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }

    private void updateTintColor() {
        setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }
}
