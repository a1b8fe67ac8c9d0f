/*
 * Supplies the flow layout with one inflated text view per hot search word, reading the word from
 * its own list by position rather than from the item argument.
 */
package com.vallaria.freetubi.flimbox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallaria.freetubi.flimbox.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class HotSearchWordAdapter extends TagAdapter<String> {
    private Context mContext;
    private List<String> mData;

    public HotSearchWordAdapter(Context context, List<String> datas) {
        super(datas);
        mContext = context;
        mData = datas;
    }

    @Override
    public View getView(FlowLayout parent, int position, String integer) {
        // Any failure while inflating or reading the list is printed, and null is returned for
        // that position instead of the error being thrown.
        try {
            TextView tv = (TextView) View.inflate(mContext, R.layout.im_hot_search_word, null);
            tv.setText(mData.get(position));
            return tv;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }

    }
}
