/*
 * Turns a list of filter labels into tag views for a flow layout, inflating one TextView from the
 * filter item layout for each position.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallaria.freetubi.flimbox.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FilterListAdapter extends TagAdapter<String> {

    private Context mContext;
    private List<String> mData;
    private String lastSelect;

    public FilterListAdapter(Context mContext, List<String> list) {
        super(list);
        this.mContext = mContext;
        this.mData = list;
    }

    @Override
    public View getView(FlowLayout parent, int position, String o) {
        // Inflating with a null parent builds a new standalone TextView on every call, which the
        // flow layout then attaches.
        @SuppressLint("InflateParams") TextView tv = (TextView) View.inflate(mContext,
                R.layout.item_film_filter, null);
        tv.setText(mData.get(position));
        return tv;
    }
}
