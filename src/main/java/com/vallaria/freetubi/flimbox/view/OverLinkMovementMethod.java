/*
 * Gives TextViews link handling that ignores drag moves while the shared static flag canScroll is
 * false; a single lazily created instance comes from getInstance.
 */
package com.vallaria.freetubi.flimbox.view;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod {

    public static boolean canScroll;

    private static OverLinkMovementMethod sInstance;
    private static Object FROM_BELOW = new NoCopySpan.Concrete();

    public OverLinkMovementMethod() {
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Consuming only ACTION_MOVE blocks scrolling, while down and up events still reach the
        // link handler for taps.
        if(event.getAction() == MotionEvent.ACTION_MOVE && !canScroll ){
            return true;
        }
        return super.onTouchEvent(widget,buffer,event);
    }


    public static MovementMethod getInstance() {
        if (sInstance == null)
            sInstance = new OverLinkMovementMethod();

        return sInstance;
    }

}
