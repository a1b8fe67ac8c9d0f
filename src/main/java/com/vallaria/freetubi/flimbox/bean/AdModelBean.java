/*
 * Groups AdDataBean entries under a placement id with a show duration.
 */
package com.vallaria.freetubi.flimbox.bean;

import java.util.List;

public class AdModelBean {
    public String placementId;
    public int showDuration;
    public List<AdDataBean> adsList;
}
