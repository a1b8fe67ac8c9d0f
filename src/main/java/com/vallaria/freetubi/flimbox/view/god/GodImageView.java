package com.vallaria.freetubi.flimbox.view.god;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Image view used for posters loaded from a url. */
public class GodImageView extends AppCompatImageView {

    public GodImageView(Context context) {
        super(context);
    }

    public GodImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GodImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
