/*
 * Event carrying one boolean flag, whichB, in a public field.
 */
package com.vallaria.freetubi.flimbox.event;

public class WhichFaceEvent {
    public boolean whichB;

    public WhichFaceEvent(boolean whichB) {
        this.whichB = whichB;
    }

}
