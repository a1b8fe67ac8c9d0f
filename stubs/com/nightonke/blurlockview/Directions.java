// Stand-in for BlurLockView's Directions, which no registry serves: how the view leaves the screen.
package com.nightonke.blurlockview;

public class Directions {
    public enum HideType {
        FADE_OUT
    }
}
