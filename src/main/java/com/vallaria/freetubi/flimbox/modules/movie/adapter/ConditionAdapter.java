/*
 * Draws one option chip in a horizontal filter row and styles it by the item's isChoose flag.
 * Chosen items get the primary colour and the larger text style; the others get the description
 * colour and the smaller style. ConditionListAdapter owns the list and sets the flags before each
 * row is bound.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;
import com.vallaria.freetubi.flimbox.utils.AppConfig;

import java.util.List;

public class ConditionAdapter extends BaseQuickAdapter<FilmCondition.KeyValue, BaseViewHolder> {
    public ConditionAdapter(List<FilmCondition.KeyValue> data) {
        super(R.layout.item_movie_condition, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilmCondition.KeyValue item) {
        TextView conditionView = holder.getView(R.id.tv_condition);
        if (conditionView != null) {
            conditionView.setText(item.key);
            // Both branches set colour and appearance, so a recycled view never keeps the styling
            // of its earlier item.
            if (item.isChoose) {
                conditionView.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                conditionView.setTextAppearance(mContext, R.style.filterTextBig);
            } else {
                conditionView.setTextColor(mContext.getResources().getColor(R.color.main_fragment_description_color));
                conditionView.setTextAppearance(mContext, R.style.filterTextSmall);
            }
            // The first chip is what ConditionListAdapter picks when nothing else matches, and it
            // is also made bold. This runs after the text appearance has been applied.
            if (holder.getPosition() == 0) {
                conditionView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // In right-to-left locales the chip container gets an explicit width: the measured
            // text width plus 18 dp, truncated to int. For example, 60.7 px of text plus 54 px for
            // 18 dp at 3x density gives 114 px.
            if (TextUtils.getLayoutDirectionFromLocale(AppConfig.getUserLocale()) == View.LAYOUT_DIRECTION_RTL) {
                TextPaint textPaint = conditionView.getPaint();
                float length = Layout.getDesiredWidth(conditionView.getText().toString(), 0, conditionView.getText().length(), textPaint);
                holder.getView(R.id.rl_condition).getLayoutParams().width = (int) length + ConvertUtils.dp2px(18);
            }
        }
    }
}
