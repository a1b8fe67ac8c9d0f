/*
 * Serializable holder for two channel titles, one global and one Asian.
 */
package com.vallaria.freetubi.flimbox.modules.video.model;

import java.io.Serializable;

public class GlobalChannelInfo implements Serializable {

    public String globalTitle;
    public String asianTitle;
}
