package com.vallaria.freetubi.flimbox.bean;

import java.io.Serializable;

/** A web tip shown in a dialog; tipsType says which (ViewingNotice, ViewsLTThree...), url is its page. */
public class WebDialogBean implements Serializable {
    public String tipsType;
    public String url;
}
