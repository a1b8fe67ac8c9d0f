/*
 * Builds the keypad in code as a three-column GridLayout of twelve TextView keys. The keys are
 * added in row order, so they fill four rows. Each tap goes to the single listener set by
 * setOnNumberKeyboardListener. setKeyboardType only toggles the close key, which the constructor
 * keeps a reference to.
 */
package com.vallaria.freetubi.flimbox.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import com.vallaria.freetubi.flimbox.R;

/**
 * A PIN keypad: digits 1-9 and 0, a close key left of 0 and a delete key right of it. Keyboard
 * type 1 has no close key (a lock that must be answered); any other type shows it.
 */
public class XNumberKeyboardView extends GridLayout {
    public static final int KEY_CLOSE = -11;
    public static final int KEY_DELETE = -12;

    private OnNumberKeyboardListener mListener;
    private final TextView mCloseKey;

    public XNumberKeyboardView(Context context) {
        this(context, null);
    }

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (int i = 1; i <= 9; i++) {
            addKey(String.valueOf(i), i);
        }
        // As the tenth key, close lands in row four, column one, left of 0.
        mCloseKey = addKey(context.getString(R.string.close), KEY_CLOSE);
        addKey("0", 0);
        addKey("\u232B", KEY_DELETE);
    }

    private TextView addKey(String label, int code) {
        TextView key = new TextView(getContext());
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        key.setTextColor(getResources().getColor(R.color.white));
        // This is 64 dp in pixels, rounded; at density 2.0 it gives 128, so each key is a 128 by
        // 128 square.
        int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics()));
        LayoutParams lp = new LayoutParams();
        lp.width = size;
        lp.height = size;
        key.setOnClickListener(v -> {
            // Digit keys report their label as the value. Close and delete report an empty string,
            // so the listener tells them apart by code.
            if (mListener != null) mListener.onNumberKey(code, code >= 0 ? label : "");
        });
        addView(key, lp);
        return key;
    }

    public void setOnNumberKeyboardListener(OnNumberKeyboardListener listener) {
        mListener = listener;
    }

    public void setKeyboardType(int type) {
        // INVISIBLE keeps the key's grid cell, so 0 and delete stay in columns two and three.
        mCloseKey.setVisibility(type == 1 ? INVISIBLE : VISIBLE);
    }
}
