/*
 * A base for multi-type lists that mix native ad rows, marked by view type 888, with regular rows.
 * Subclasses pass an ad placement name. Binding an ad row takes a template ad for that name from
 * AdsManager and clones it with newAd once per item. The clone is kept in the item's extra data,
 * so later binds of the same item reuse it.
 */
package com.vallaria.freetubi.flimbox.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.ad.AdsManager;
import com.vallaria.freetubi.flimbox.ad.BaseAd;
import com.vallaria.freetubi.flimbox.ad.NativeAdBox;
import com.vallaria.freetubi.flimbox.bean.BaseBean;

import java.util.List;

public class BaseAdAdapter<T extends BaseBean, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    protected final String mPosName;

    public BaseAdAdapter(String posName, List<T> data) {
        super(data);

        this.mPosName = posName;

        addItemType(888, R.layout.im_native_ad_container);
    }

    /** Each row's own id, for the screens that turn stable ids on. */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(K helper, T item) {
        if (helper.getItemViewType() == 888) {
            // Without a placement name no ad can be looked up, so the ad row is left unfilled.
            if (mPosName == null) return;
            NativeAdBox adBox = (NativeAdBox) helper.getView(R.id.ad_box);

            BaseAd ad = (BaseAd) item.getExtraData();
            if (ad == null) {
                BaseAd srcAd = AdsManager.getAd(mPosName);
                if (srcAd != null) {
                    ad = srcAd.newAd();
                    item.setExtraData(ad);
                }
            }

            adBox.setNativeAd(ad).showAd();
        }
    }
}
