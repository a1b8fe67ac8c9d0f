/*
 * Groups the ads of one placement for storage through LitePal. placementId names the slot,
 * showDuration is an int kept exactly as set, and adList holds its AdModel entries.
 */
package com.vallaria.freetubi.flimbox.models;

import java.util.ArrayList;
import java.util.List;
import org.litepal.crud.LitePalSupport;

/**
 * An image ad placement with its ads.
 */
public class AdInfoModel extends LitePalSupport {
    private String placementId;
    private int showDuration;
    /**
     * The list starts empty, so getAdList returns null only after setAdList(null).
     */
    private List<AdModel> adList = new ArrayList<>();

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public int getShowDuration() {
        return showDuration;
    }

    public void setShowDuration(int showDuration) {
        this.showDuration = showDuration;
    }

    public List<AdModel> getAdList() {
        return adList;
    }

    public void setAdList(List<AdModel> adList) {
        this.adList = adList;
    }
}
