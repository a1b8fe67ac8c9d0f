package com.vallaria.freetubi.flimbox.bean;

import java.util.ArrayList;

/** Of the asked news ids: the reserved ones that can now be played, the cam ones now in HD. */
public class CamAndReserveBean {
    public ArrayList<String> canPlayList;
    public ArrayList<String> hdList;
}
