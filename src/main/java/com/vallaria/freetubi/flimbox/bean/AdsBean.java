package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

/** The house ads of one ad type. */
public class AdsBean {
    public List<AdDataBean> adsList;
}
