package com.vallaria.freetubi.flimbox.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Base of the list beans: the item type that multi-type adapters switch on, and a slot for data
 * bound to the row (a native ad), which is not serialized.
 */
public class BaseBean implements MultiItemEntity, Serializable {
    private int itemType;
    private transient Object extraData;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
