/*
 * Supplies the flow layout with one text view per tag string, inflated from im_tags and filled
 * from the adapter's own list by position rather than from the item argument. Unlike
 * HotSearchWordAdapter, it does not catch inflation errors.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallaria.freetubi.flimbox.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class ListTagAdapter extends TagAdapter<String> {
    private Context mContext;
    private List<String> mData;

    public ListTagAdapter(Context context, List<String> datas) {
        super(datas);
        mContext = context;
        mData = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, String integer) {
        TextView tv = (TextView) View.inflate(mContext, R.layout.im_tags, null);
        tv.setText(mData.get(position));
        return tv;
    }
}
