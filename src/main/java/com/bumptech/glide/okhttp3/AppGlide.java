/*
 * Wraps Glide so a screen can load an image url into an ImageView in one call. Each load goes
 * through with(Context), which returns Glide's request manager for that context, then chains its
 * options before into starts the request. The variants differ only in those options: center crop,
 * fit center, a cross-fade transition, a placeholder drawable, no animation, or a caller's bitmap
 * transformation.
 */
package com.bumptech.glide.okhttp3;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * The app's Glide calls: a request manager, and one-line loads of a url into an ImageView.
 */
public class AppGlide {
    /**
     * Requests follow the Activity's lifecycle when the context is one; an application context
     * keeps them for the app's whole life.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /**
     * Ties requests to the fragment's lifecycle, so they pause and clear with it.
     */
    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static void load(Context context, String url, ImageView view) {
        with(context).load(url).into(view);
    }

    public static void load_centerCrop(Context context, String url, ImageView view) {
        with(context).load(url).centerCrop().into(view);
    }

    public static void load_centerCrop_transition(Context context, String url, ImageView view) {
        with(context).load(url).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    public static void load_fitCenter_centerCrop(Context context, String url, ImageView view) {
        with(context).load(url).fitCenter().centerCrop().into(view);
    }

    public static void load_fitCenter_transition(Context context, String url, ImageView view) {
        with(context).load(url).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    public static void load_dontAnimate(Context context, String url, ImageView view) {
        with(context).load(url).dontAnimate().into(view);
    }

    public static void load_dontAnimate(Context context, String url, ImageView view, int placeholder) {
        // The placeholder is a drawable resource id shown until the url loads; dontAnimate turns
        // off Glide's fade into the loaded image.
        with(context).load(url).placeholder(placeholder).dontAnimate().into(view);
    }

    public static void load_transition(Context context, String url, ImageView view) {
        with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    public static void load_transition(Context context, String url, ImageView view, int placeholder) {
        with(context).load(url).placeholder(placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }

    public static void load_transition(Context context, String url, ImageView view, Transformation<Bitmap> transformation) {
        // The transformation is applied to the decoded bitmap before the cross-fade shows it.
        with(context).load(url).transform(transformation).transition(DrawableTransitionOptions.withCrossFade()).into(view);
    }
}
