/*
 * Lists DiscipleBean.Tudi entries, each showing its nickname and creation time.
 */
package com.vallaria.freetubi.flimbox.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.DiscipleBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class DiscipleAdapter extends BaseQuickAdapter<DiscipleBean.Tudi, BaseViewHolder> {
    public DiscipleAdapter(List<DiscipleBean.Tudi> tudis) {
        super(R.layout.im_tudi, tudis);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DiscipleBean.Tudi item) {
        helper.setText(R.id.phone_number, item.nickname);
        // Long.valueOf gives a Long, which the formatter reads as milliseconds since the epoch and
        // prints in the device time zone as yyyy-MM-dd-HH:mm:ss.
        helper.setText(R.id.register_time, new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(Long.valueOf(item.createdTime)));
    }

}
