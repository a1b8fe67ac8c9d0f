/*
 * Shows each VIP task's title, its price with its currency unit, and a fee scaled to one month
 * from the task code.
 */
package com.vallaria.freetubi.flimbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.TaskInfo;

import java.text.DecimalFormat;
import java.util.List;

public class GetVIPAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    public GetVIPAdapter(List<TaskInfo> list) {
        super(R.layout.item_film_landscape, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInfo taskInfo) {
        helper.setText(R.id.item_tag_1, taskInfo.title);
        // Always two decimal places; for example 9.99 / 3 prints as "3.33".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        float fee = 0;
        // integral is the plan's price and each case turns it into a monthly figure. one_day_vip
        // multiplies by 30, and one_week_vip divides by 7 and then multiplies by 30, so 7 gives
        // 30.00. Longer plans divide by their number of months. An unknown code hides the fee view
        // and leaves fee at 0.
        switch (taskInfo.taskCode) {
            case "one_day_vip":
                fee = taskInfo.integral * 30;
                break;
            case "one_week_vip":
                fee = taskInfo.integral / 7.0f * 30.0f;
                break;
            default:
                helper.setVisible(R.id.tv_vip_fee, false);
                break;
            case "one_month_vip":
                fee = taskInfo.integral;
                break;
            case "three_month_vip":
                fee = taskInfo.integral / 3.0f;
                break;
            case "six_month_vip":
                fee = taskInfo.integral / 6.0f;
                break;
            case "one_year_vip":
                fee = taskInfo.integral / 12.0f;
                break;
        }
        helper.setText(R.id.tv_vip_fee, decimalFormat.format(fee) + "/" + mContext.getString(R.string.mr_cast_dialog_title_view_placeholder));
        helper.setText(R.id.vip_price, String.format("%s %s", taskInfo.currencyUnit, decimalFormat.format(taskInfo.integral)));
    }
}
