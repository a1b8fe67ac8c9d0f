/*
 * Caches the player container, thumbnail and prepare view of a video row once at construction.
 * VideoListAdapter reads the thumbnail and prepare view and null-checks each, since layouts
 * without those ids leave the field null.
 */
package com.vallaria.freetubi.flimbox.modules.video.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.player.component.VideoPrepareView;

public class VideoViewHolder extends BaseViewHolder {

    public FrameLayout mPlayerContainer;
    public ImageView mThumb;
    public VideoPrepareView mPrepareView;


    public VideoViewHolder(View view) {
        super(view);
        this.mPlayerContainer = view.findViewById(R.id.player_container);
        this.mPrepareView = view.findViewById(R.id.prepare_view);
        this.mThumb = view.findViewById(R.id.thumb);

        // Storing the holder as the view's tag lets code that only has the row view get back to
        // these cached children.
        view.setTag(this);
    }
}
