// Stand-in for EasyFloat, which no registry serves: shows or hides the floating view registered under a tag. The app never creates a float, so no tag is ever registered.
package com.lzf.easyfloat;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class EasyFloat {
    private static final Map<String, WeakReference<View>> FLOATS = new HashMap<>();

    private EasyFloat() {
    }

    public static void show(String tag) {
        setVisibility(tag, View.VISIBLE);
    }

    public static void hide(String tag) {
        setVisibility(tag, View.GONE);
    }

    private static void setVisibility(String tag, int visibility) {
        WeakReference<View> ref = FLOATS.get(tag);
        View view = ref == null ? null : ref.get();
        if (view != null) view.setVisibility(visibility);
    }
}
