/*
 * Plays one of four randomly chosen three-second animations on a view. It either zooms out from
 * 1.1 to normal size, zooms in to 1.1, or slides 40 pixels on Y or X while held at 1.1 scale.
 */
package com.vallaria.freetubi.flimbox.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.Random;

public class AnimUtils {
    private static Random mRandom = new Random();

    public static void nextAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // nextInt(4) yields 0 to 3, so value 3 lands in default.
        switch (mRandom.nextInt(4)) {
            case 0:
                set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1),
                        ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1));
                break;
            case 1:
                set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f));
                break;
            case 2:
                // Scale from 1.1 to 1.1 keeps the view enlarged for the whole slide rather than
                // changing size.
                set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 40, 0),
                        ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.1f));
                break;
            default:
                set.playTogether(ObjectAnimator.ofFloat(view, "translationX", 0, 40),
                        ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.1f),
                        ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.1f));
                break;
        }
        // The set's duration is applied to each child animator.
        set.setDuration(3000);
        set.start();
    }
}
