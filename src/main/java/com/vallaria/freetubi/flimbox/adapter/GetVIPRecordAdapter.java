/*
 * Shows the history of VIP orders. Each order's goods value is looked up in the local SKU details
 * through DbUtils. Rows whose SKU is not found get nothing bound. For a found SKU, the row shows
 * the shortened product title and a status text chosen by the order's status code. It also shows
 * the order number, the SKU price and, for most statuses, the time the order was last updated.
 */
package com.vallaria.freetubi.flimbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.VipOrderBean;
import com.vallaria.freetubi.flimbox.models.SkuDetailsModel;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GetVIPRecordAdapter extends BaseQuickAdapter<VipOrderBean, BaseViewHolder> {

    /**
     * Status codes compared with VipOrderBean.status; 1 marks an unpaid order, and any code not
     * listed here falls to the default branch with an empty status text.
     */
    private static final int ORDER_UNPAID = 1;
    private static final int ORDER_FAIL = 4;//支付失败
    private static final int ORDER_SUCCESS = 3;//支付成功
    private static final int ORDER_FREE = 42;//免费领取
    private static final int ORDER_TO_BE_PAID = 43;//等待支付

    public GetVIPRecordAdapter(List<VipOrderBean> list) {
        super(R.layout.item_music_info, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipOrderBean vipOrderBean) {
        // A null result skips all binding, so the row's views keep what they held before.
        SkuDetailsModel skuDetailsModel = DbUtils.findSkuDetails(vipOrderBean.goods);
        if (skuDetailsModel != null) {
            String title = skuDetailsModel.getTitle();
            // Keeps the text before the character that precedes the first "(", so "Monthly VIP
            // (App)" becomes "Monthly VIP". The title must contain "(" at index 1 or later;
            // otherwise the end index is negative and substring throws.
            helper.setText(R.id.tv_vip_title, title.substring(0, title.indexOf("(") - 1));
            // updatedTime goes into new Date, so it is read as milliseconds since the epoch and
            // printed with dashes between the date parts and before the time of day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            // Unpaid and failed orders pass an empty string into the time template, so they show
            // no time. Successful, free, to-be-paid and unknown statuses show the formatted update
            // time. Every branch fills the order number and the price the same way.
            switch (vipOrderBean.status) {
                case ORDER_UNPAID:
                    helper.setText(R.id.vip_status_tips, R.string.pending);
                    helper.setText(R.id.tv_vip_time, String.format(mContext.getString(R.string.path_pathmorph_expandcollapse), ""));
                    helper.setText(R.id.tv_vip_order, String.format(mContext.getString(R.string.path_tick), vipOrderBean.order));
                    helper.setText(R.id.tv_vip_price, skuDetailsModel.getPrice());
                    break;
                case ORDER_SUCCESS:
                    helper.setText(R.id.vip_status_tips, R.string.pathmorph_plusminus_plus_path);
                    helper.setText(R.id.tv_vip_time, String.format(mContext.getString(R.string.path_pathmorph_expandcollapse), format.format(new Date(vipOrderBean.updatedTime))));
                    helper.setText(R.id.tv_vip_order, String.format(mContext.getString(R.string.path_tick), vipOrderBean.order));
                    helper.setText(R.id.tv_vip_price, skuDetailsModel.getPrice());
                    break;
                case ORDER_FAIL:
                    helper.setText(R.id.vip_status_tips, R.string.pathmorph_plusminus_minus_path);
                    helper.setText(R.id.tv_vip_time, String.format(mContext.getString(R.string.path_pathmorph_expandcollapse), ""));
                    helper.setText(R.id.tv_vip_order, String.format(mContext.getString(R.string.path_tick), vipOrderBean.order));
                    helper.setText(R.id.tv_vip_price, skuDetailsModel.getPrice());
                    break;
                case ORDER_FREE:
                    helper.setText(R.id.vip_status_tips, R.string.pay_vip_tips);
                    helper.setText(R.id.tv_vip_time, String.format(mContext.getString(R.string.path_pathmorph_expandcollapse), format.format(new Date(vipOrderBean.updatedTime))));
                    helper.setText(R.id.tv_vip_order, String.format(mContext.getString(R.string.path_tick), vipOrderBean.order));
                    helper.setText(R.id.tv_vip_price, skuDetailsModel.getPrice());
                    break;
                case ORDER_TO_BE_PAID:
                    helper.setText(R.id.vip_status_tips, R.string.pay_vip_next);
                    helper.setText(R.id.tv_vip_time, String.format(mContext.getString(R.string.path_pathmorph_expandcollapse), format.format(new Date(vipOrderBean.updatedTime))));
                    helper.setText(R.id.tv_vip_order, String.format(mContext.getString(R.string.path_tick), vipOrderBean.order));
                    helper.setText(R.id.tv_vip_price, skuDetailsModel.getPrice());
                    break;
                default:
                    helper.setText(R.id.vip_status_tips, "");
                    helper.setText(R.id.tv_vip_time, String.format(mContext.getString(R.string.path_pathmorph_expandcollapse), format.format(new Date(vipOrderBean.updatedTime))));
                    helper.setText(R.id.tv_vip_order, String.format(mContext.getString(R.string.path_tick), vipOrderBean.order));
                    helper.setText(R.id.tv_vip_price, skuDetailsModel.getPrice());
                    break;
            }
        }
    }
}
