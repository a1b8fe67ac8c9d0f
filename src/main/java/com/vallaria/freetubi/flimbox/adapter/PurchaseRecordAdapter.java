/*
 * Lists purchase records, each titled by the VIP task matching its product id. Consume state 0
 * shows a pending label with an empty time, and state 1 shows its own label with the formatted
 * purchase time. Both states show the order id and, when sku details are found, the price.
 */
package com.vallaria.freetubi.flimbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.TaskInfo;
import com.vallaria.freetubi.flimbox.models.PurchaseModel;
import com.vallaria.freetubi.flimbox.models.SkuDetailsModel;
import com.vallaria.freetubi.flimbox.utils.DbUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PurchaseRecordAdapter extends BaseQuickAdapter<PurchaseModel, BaseViewHolder> {


    public PurchaseRecordAdapter(List<PurchaseModel> data) {
        super(R.layout.item_music_info, data);
    }


    /**
     * Records with no matching task are left unbound; any state other than 0 or 1 sets nothing at
     * all, since the title is set before the switch only when a task exists.
     */
    @Override
    protected void convert(BaseViewHolder holder, PurchaseModel item) {
        TaskInfo taskInfo = DbUtils.getVipTask(item.getProductId());
        if (taskInfo != null) {
            holder.setText(R.id.trackerNameTextView, taskInfo.content);
            // Purchase time is read as epoch milliseconds and printed as year-month-day, then a
            // dash, then hour:minute:second.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            DecimalFormat df = new DecimalFormat("#.00");
            SkuDetailsModel skuDetailsModel = DbUtils.findSkuDetails(item.getProductId());
            switch (item.getIsConsume()) {
                case 0:
                    holder.setText(R.id.purchase_state, R.string.pending);
                    holder.setText(R.id.artistNameTextView, String.format(mContext.getString(R.string.path_pathmorph_expandcollapse), ""));
                    holder.setText(R.id.trackerInfoTextView, String.format(mContext.getString(R.string.path_tick), item.getOrderId()));
                    if (skuDetailsModel != null){
                        holder.setText(R.id.song_duration_ms, skuDetailsModel.getPrice());
                    }
                    break;
                case 1:
                    holder.setText(R.id.purchase_state, R.string.pathmorph_plusminus_plus_path);
                    holder.setText(R.id.artistNameTextView, String.format(mContext.getString(R.string.path_pathmorph_expandcollapse)
                            , formatter.format(new Date(item.getPurchaseTime()))));
                    holder.setText(R.id.trackerInfoTextView, String.format(mContext.getString(R.string.path_tick), item.getOrderId()));
                    if (skuDetailsModel != null){
                        holder.setText(R.id.song_duration_ms, skuDetailsModel.getPrice());
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
