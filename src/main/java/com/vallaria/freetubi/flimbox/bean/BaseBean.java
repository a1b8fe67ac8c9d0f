package com.vallaria.freetubi.flimbox.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Base of the list beans: the item type that multi-type adapters switch on, and a slot for data
 * bound to the row (a native ad), which is not serialized. The type field is not named itemType,
 * so Gson can still parse subclasses that declare their own (FilmComment).
 */
public class BaseBean implements MultiItemEntity, Serializable {
    private int mItemType;
    private transient Object mExtraData;

    @Override
    public int getItemType() {
        return mItemType;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public Object getExtraData() {
        return mExtraData;
    }

    public void setExtraData(Object extraData) {
        mExtraData = extraData;
    }
}
