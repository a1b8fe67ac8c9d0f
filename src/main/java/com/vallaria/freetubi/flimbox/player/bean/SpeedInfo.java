/*
 * Mutable holder for one playback speed choice: its display name, its numeric speed value and
 * whether it is the selected one.
 */
package com.vallaria.freetubi.flimbox.player.bean;

public class SpeedInfo {

    public SpeedInfo(String speedName, float speedValue, boolean selected) {
        this.speedName = speedName;
        this.speedValue = speedValue;
        this.selected=selected;
    }

    public String speedName;
    public float speedValue;
    public boolean selected;
}
