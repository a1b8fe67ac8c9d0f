package com.vallaria.freetubi.flimbox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallaria.freetubi.flimbox.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * Flow-layout tags for a list of strings, where the first tag is an image with no text.
 */
public class MyTagAdapter extends TagAdapter<String> {

    private final List<String> mData;
    private final Context mContext;

    public MyTagAdapter(List<String> data, Context mContext) {
        super(data);
        this.mContext = mContext;
        this.mData = data;
    }

    /** One tag more than the strings, for the image in front; none for no strings. */
    @Override
    public int getCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size() + 1;
    }

    /** The string shown at that position, none for the image. */
    @Override
    public String getItem(int position) {
        return position == 0 ? null : mData.get(position - 1);
    }

    @Override
    public View getView(FlowLayout parent, int position, String item) {
        View view;
        // the first tag is a fixed image, the rest are shifted by one
        if (position == 0) {
            view = View.inflate(mContext, R.layout.mbridge_reward_end_card_layout_landscape, null);
        } else {
            TextView textView = (TextView) View.inflate(mContext, R.layout.mbridge_reward_end_card_layout_portrait, null);
            // Position 1 shows mData[0], position 2 shows mData[1], and so on.
            String s = mData.get(position - 1);
            textView.setText(s);
            view = textView;
        }
        return view;
    }
}
