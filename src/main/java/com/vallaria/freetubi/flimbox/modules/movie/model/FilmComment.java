/*
 * Holds one film comment as public fields, plus a private item type that setItemType writes and
 * the getItemType override of BaseBean returns.
 */
package com.vallaria.freetubi.flimbox.modules.movie.model;

import com.vallaria.freetubi.flimbox.bean.BaseBean;

public class FilmComment extends BaseBean {
    public static final int TYPE_ITEM_COMMENT = 1000;
    public static final int ONE_O_AD = 888;

    public long id;
    public String userName;
    public String content;
    public long createdTime;
    public String sourceId;
    public String sourceTitle;
    public String avatar;
    public String type;
    public boolean enabled;
    public String parentId;
    public String userId;
    /**
     * Stays 0 until setItemType is called, so getItemType returns 0 by default.
     */
    private int itemType;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
