package com.vallaria.freetubi.flimbox.view.god;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text view used for page and player titles. */
public class GodTextView extends AppCompatTextView {

    public GodTextView(Context context) {
        super(context);
    }

    public GodTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GodTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
