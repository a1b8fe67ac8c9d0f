/*
 * Base fragment that logs its lifecycle callbacks under the concrete subclass name and registers
 * itself on the EventBus while its view exists. It also shows or hides the floating view tagged
 * TREASURE_BOX_TAG depending on isShowBox. Video playback is tied to the lifecycle: it resumes in
 * onResume, pauses in onPause, and all videos are released in onDestroy unless APP.isJumpAd was
 * false.
 */
package com.vallaria.freetubi.flimbox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.fastgo.sydialoglib.DialogUtil;
import com.lzf.easyfloat.EasyFloat;
import com.vallaria.freetubi.flimbox.APP;

import me.jessyan.autosize.AutoSize;

import org.simple.eventbus.EventBus;

import timber.log.Timber;

public class BaseFragment extends Fragment {

    /**
     * Computed at construction from the runtime class, so logs name the concrete subclass rather
     * than BaseFragment.
     */
    private String className = getClass().getSimpleName();
    /**
     * Read in onViewCreated, so a subclass must set it false before then to hide the floating
     * view.
     */
    protected boolean isShowBox = true;
    protected long lastClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.e("%s : onCreate", className);
    }

    @Override
    public void onDestroyView() {
        Timber.e("%s : onDestroyView", className);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Timber.e("%s : onCreateView", className);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AutoSize.autoConvertDensityOfGlobal(requireActivity());
        super.onViewCreated(view, savedInstanceState);
        Timber.e("%s : onViewCreated", className);
        // Registration pairs with the unregister in onDestroyView, so the subscription lasts only
        // while the view exists.
        EventBus.getDefault().register(this);

        if (isShowBox) {
            EasyFloat.show("TREASURE_BOX_TAG");
        }else{
            EasyFloat.hide("TREASURE_BOX_TAG");
        }
    }

    @Override
    public void onStart() {
        Timber.e("%s : onStart", className);
        super.onStart();

    }


    @Override
    public void onResume() {
        Timber.e("%s : onResume", className);
        super.onResume();

        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        Timber.e("%s : onPause", className);
        super.onPause();

        Jzvd.goOnPlayOnPause();
        DialogUtil.closeLoadingDialog(requireActivity());
    }

    @Override
    public void onStop() {
        Timber.e("%s : onStop", className);
        super.onStop();

    }

    @Override
    public void onDestroy() {
        Timber.e("%s : onDestroy", className);
        super.onDestroy();
        // A false flag skips the release for this one destruction only, because it is reset to
        // true right after.
        if (APP.isJumpAd) {
            JzvdStd.releaseAllVideos();
        }
        APP.isJumpAd = true;
    }

    @Override
    public void onDetach() {
        Timber.e("%s : onDetach", className);
        super.onDetach();

    }

}
