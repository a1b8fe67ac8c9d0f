package com.vallaria.freetubi.flimbox.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The part of a layout that several screens share which belongs to one of them: it shows only in
 * the activity whose simple class name is its android:tag, and is gone in the others.
 */
public class ScreenPart extends FrameLayout {

    public ScreenPart(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        boolean mine = c instanceof Activity && c.getClass().getSimpleName().equals(String.valueOf(getTag()));
        setVisibility(mine ? VISIBLE : GONE);
    }
}
