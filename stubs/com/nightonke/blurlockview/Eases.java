// Stand-in for BlurLockView's Eases, which no registry serves: easing curves for the hide animation.
package com.nightonke.blurlockview;

import android.animation.TimeInterpolator;

public class Eases {
    public enum EaseType implements TimeInterpolator {
        EaseOutCirc;

        @Override
        public float getInterpolation(float t) {
            return (float) Math.sqrt(1 - (t - 1) * (t - 1));
        }
    }
}
