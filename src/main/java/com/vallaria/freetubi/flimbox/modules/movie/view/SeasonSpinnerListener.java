/*
 * Reacts to a season being picked in a spinner. When the picked position differs from the one it
 * was built with, it shows a loading dialog and points the fragment's shared NewsInfo at the new
 * season. It then clears the episode choice and asks the fragment's view model to reload details
 * for that season.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.view.View;
import android.widget.AdapterView;

import com.fastgo.sydialoglib.DialogUtil;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.util.List;

 class SeasonSpinnerListener implements AdapterView.OnItemSelectedListener {
    final VideoPlayDetailFragment fragment;
    final int initialSelection;
    final List seasonInfoList;

    SeasonSpinnerListener(VideoPlayDetailFragment fragment, int initialSelection, List seasonInfoList) {
      this.fragment = fragment;
      this.initialSelection = initialSelection;
      this.seasonInfoList = seasonInfoList;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
      // Reselecting the position given at construction is ignored, so no dialog is shown and no
      // request is made.
      if (this.initialSelection != position)
      {
        DialogUtil.createLoadingDialog(this.fragment.requireActivity());
        this.fragment.mNewsInfo.ssId = ((NewsInfo.SeasonInfo)this.seasonInfoList.get(position)).ssId;
        // The episode id and autoChooseEps are reset before the request, so the reload starts with
        // no episode chosen.
        this.fragment.mNewsInfo.epid = "";
        this.fragment.autoChooseEps = false;
        this.fragment.mViewModel.getNewsInfo(this.fragment.mNewsInfo.id, "" + this.fragment.mNewsInfo.tagId, ((NewsInfo.SeasonInfo)this.seasonInfoList.get(position)).ssId);
      }
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
