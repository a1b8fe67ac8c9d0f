/*
 * Binds each home list channel entry to a single image view showing its icon resource. Nothing
 * else in the row is set here, so the rest keeps what the layout defines.
 */
package com.vallaria.freetubi.flimbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.HomeListChannelBean;

import java.util.List;

public class HomePageAdapter extends BaseQuickAdapter<HomeListChannelBean, BaseViewHolder> {

    public HomePageAdapter(List<HomeListChannelBean> list) {
        super(R.layout.layout_video_player, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeListChannelBean item) {
        // Zero means there is no icon. The view is then cleared.
        if (item.mIconRes != 0) {
            helper.setImageResource(R.id.iv_refresh, item.mIconRes);
        } else {
            helper.setImageResource(R.id.iv_refresh, 0);
        }

    }
}
