// Stand-in for BRVAH 2.x's interface, which no registry serves: an item that reports its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
