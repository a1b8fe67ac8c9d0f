/*
 * Shows one horizontal row of filter options for each FilmCondition.KeyKeyValue, and each row is
 * backed by a fresh ConditionAdapter. mConditionMap maps a row's key to its chosen value, and
 * every bind rebuilds that row's isChoose flags from it. A tap selects one option in the row and
 * reports the row key and its option list through OnOutItemClickListener. The tap does not change
 * the map, so the owner must pass an updated map via setConditionMap, or the next bind restores
 * the map's selection.
 */
package com.vallaria.freetubi.flimbox.modules.movie.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.modules.movie.model.FilmCondition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionListAdapter extends BaseQuickAdapter<FilmCondition.KeyKeyValue, BaseViewHolder> {
    private OnOutItemClickListener mOutCLickListener;
    private Map<String, String> mConditionMap = new HashMap<>();

    public ConditionListAdapter(List<FilmCondition.KeyKeyValue> allData, Map<String, String> conditionMap) {
        super(R.layout.item_movie_list_condition, allData);
        mConditionMap = conditionMap;
    }

    public void setOutCLickListener(OnOutItemClickListener outCLickListener) {
        mOutCLickListener = outCLickListener;
    }

    /**
     * Replaces the map and rebinds every row, which resets each row's flags from the new map.
     */
    public void setConditionMap(Map<String, String> conditionMap) {
        mConditionMap = conditionMap;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, FilmCondition.KeyKeyValue item) {
        RecyclerView recyclerView = holder.getView(R.id.rv_list_condition);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            int position = 0;
            // No entry, or an empty value, means the first option is the chosen one.
            String chooseKey = mConditionMap.get(item.key);
            // Sets the flags in place on the shared KeyValue objects. Example with options [all,
            // a, b] and chooseKey b: index 0 is set true and index 1 false; index 2 matches, so it
            // is set true, index 0 is cleared and the row scrolls to 2. With no match only index 0
            // stays chosen, and every option equal to chooseKey is marked chosen.
            for (FilmCondition.KeyValue keyValue : item.value) {
                if (!TextUtils.isEmpty(chooseKey) && chooseKey.equals(keyValue.value)) {
                    keyValue.isChoose = true;
                    if (position > 0) {
                        item.value.get(0).isChoose = false;
                    }
                    recyclerView.scrollToPosition(position);
                } else  {
                    if (position == 0) {
                        keyValue.isChoose = true;
                    } else {
                        keyValue.isChoose = false;
                    }
                }
                position++;
            }

            // A new child adapter is made on each bind, wrapping the same list whose flags were
            // just set.
            final ConditionAdapter adapter = new ConditionAdapter(item.value);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice: only the tapped position keeps isChoose. The row is redrawn
                    // before the outer listener is told.
                    List<FilmCondition.KeyValue> list = adapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).isChoose = true;
                        } else {
                            list.get(i).isChoose = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (mOutCLickListener != null) {
                        mOutCLickListener.onItemClick(item.key, list);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    public interface OnOutItemClickListener {
        void onItemClick(String key, List<FilmCondition.KeyValue> list);
    }
}
