package com.vallaria.freetubi.flimbox.common.music;

/**
 * The turning cover of the player screen; the screens hold it but do not drive it.
 */
public class RotateAnimator {
}
