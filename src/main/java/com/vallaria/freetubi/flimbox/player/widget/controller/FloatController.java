/*
 * Builds a gesture-driven player controller with no layout of its own. initView registers
 * completion, error and picture-in-picture overlay components. A subtitle component can then be
 * bound to a given video view, replaced on each later call, or detached.
 */
package com.vallaria.freetubi.flimbox.player.widget.controller;

import android.content.Context;
import android.util.AttributeSet;

import com.vallaria.freetubi.flimbox.player.component.ExoSubtitleView;
import com.vallaria.freetubi.flimbox.player.component.PipControlView;
import com.vallaria.freetubi.flimbox.player.widget.ExoVideoView;

import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.controller.GestureVideoController;

public class FloatController extends GestureVideoController {

    private ExoSubtitleView mExoSubtitleView;

    public FloatController(Context context) {
        super(context);
    }

    public FloatController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        // Zero in place of a layout resource id; the overlays this controller shows are the
        // components added in initView.
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        addControlComponent(new CompleteView(getContext()));
        addControlComponent(new ErrorView(getContext()));
        addControlComponent(new PipControlView(getContext()));
    }

    /**
     * Each call builds a fresh subtitle component bound to videoView; if one was added before, it
     * is removed first, so only the newest one stays attached.
     */
    public void addSubtitleComponent(ExoVideoView videoView) {
        if (mExoSubtitleView == null) {
            mExoSubtitleView = new ExoSubtitleView(getContext());
            mExoSubtitleView.setVideoView(videoView);
            addControlComponent(mExoSubtitleView);
        } else {
            removeControlComponent(mExoSubtitleView);
            mExoSubtitleView = new ExoSubtitleView(getContext());
            mExoSubtitleView.setVideoView(videoView);
            addControlComponent(mExoSubtitleView);
        }
    }

    /**
     * Detaches the subtitle component but keeps the field set, so the next addSubtitleComponent
     * call still takes the replace branch.
     */
    public void removeSubtitleComponent() {
        if (mExoSubtitleView != null) {
            removeControlComponent(mExoSubtitleView);
        }
    }
}
