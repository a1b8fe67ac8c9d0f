/*
 * Shows a list of share targets in the item_share_app layout. Each row puts a ShareAppInfo's image
 * resource in iv_app_icon and its getPkgName value in tv_app_name.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.modules.movie.model.ShareAppInfo;

import java.util.List;

public class ShareAppAdapter extends BaseQuickAdapter<ShareAppInfo, BaseViewHolder> {

  public ShareAppAdapter(List<ShareAppInfo> data) {
    super(R.layout.item_share_app, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ShareAppInfo item) {
    helper.setImageResource(R.id.iv_app_icon, item.getImgResId());
    helper.setText(R.id.tv_app_name, item.getPkgName());
  }

}
