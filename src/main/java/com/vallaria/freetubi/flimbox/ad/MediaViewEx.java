/*
 * Extends the com.facebook.ads MediaView to resize the entries of a multi-entry layout that is
 * built inside it. On each measure it works out two target widths from the media width.
 * probeLayout then looks for a visible RelativeLayout child holding a LinearLayout, whose child
 * count becomes adCount, and a sibling ViewGroup. A hierarchy listener on that sibling tracks
 * added children in layouts and resizes them. layoutView gives each tracked child half the media
 * width when there are two entries and two fifths when there are more. dumpViews and debugLayout
 * only write the view tree to the log.
 */
package com.vallaria.freetubi.flimbox.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;

import java.util.HashSet;

public class MediaViewEx extends MediaView {

    private static final boolean DEBUG = false;
    /**
     * Child count of the LinearLayout found by probeLayout; it stays 0 until a match is found, and
     * with 0 or 1 layoutView leaves widths as they are.
     */
    private int adCount = 0;
    private int block2_width = 0; //2个时
    private int block3_width = 0; //3个时
    /**
     * Children added to the hooked group after its listener was set; onMeasure re-applies widths
     * to them because the targets follow the media width.
     */
    final HashSet<View> layouts = new HashSet<>();

    public MediaViewEx(Context context) {
        super(context);
    }

    public MediaViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MediaViewEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Recursively logs every descendant, indenting two more spaces per level; for children of one
     * specific SDK class name it also logs two levels of superclass.
     */
    private void dumpViews(String prefix, View parent) {
        if (parent instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) parent;
            int count = vg.getChildCount();
            for (int idx = 0; idx < count; ++idx) {
                View child = vg.getChildAt(idx);
                if ("com.facebook.ads.redexgen.X.18".equals(child.getClass().getName())) {
                    Log.e("andy", "----" + child.getClass().getSuperclass());
                    Log.e("andy", "--------" + child.getClass().getSuperclass().getSuperclass());
                }
                Log.e("andy", String.format("%schild-%d: %s(%s) >> %d",
                        prefix, idx, child, child.getAccessibilityClassName(), child.getVisibility()));
                dumpViews(prefix + "  ", child);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Divides before multiplying, so a width of 1003 gives 1003 / 5 = 200, times 2 = 400,
        // while block2_width becomes 501.
        block3_width = getMediaWidth() / 5 * 2;
        block2_width = getMediaWidth() / 2;
        // Runs on every measure, which refreshes adCount and reinstalls the listener on the hook
        // group.
        probeLayout();
        for (View view : layouts) {
            if (layoutView(view)) {
                view.requestLayout();
            }
        }
    }

    /**
     * Depth-first search that returns the first descendant that is an instance of cls, checking
     * each child before descending into it; it returns null if root is not a ViewGroup or nothing
     * matches. The unchecked cast is backed by the isInstance test.
     */
    private final <T extends View> T findView(View root, Class<T> cls) {
        if (root instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) root;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                if (cls.isInstance(child)) {
                    return (T) child;
                } else if (child instanceof ViewGroup) {
                    View view = findView(child, cls);
                    if (view != null) {
                        return (T) view;
                    }
                }
            }
        }
        return null;
    }

    private boolean layoutView(View view) {
        // block2_width is 0 until the first measure, so children added earlier are left alone. The
        // method returns true only when it changed the width, so callers request layout only then.
        if (block2_width > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int width = layoutParams.width;
            if (adCount == 2) {
                width = block2_width;
            }else if(adCount > 2){
                width = block3_width;
            }
            // For example, with adCount 3 and a media width of 1000, a child whose width is
            // MATCH_PARENT gets 400 and the method returns true.
            if (layoutParams.width != width) {
                layoutParams.width = width;
                ImageView view1 = findView(view, ImageView.class);
                if (view1 != null) {
                    // The ImageView gets new MATCH_PARENT params only under a RelativeLayout,
                    // because the replacement params are RelativeLayout.LayoutParams.
                    if (view1.getParent() instanceof RelativeLayout) {
                        view1.setLayoutParams(new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));
                    }
                }
                return true;
            }
        }
        return false;
    }


    private final void debugLayout() {
        Log.e("andy", "childCount: " + getChildCount());
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            Log.e("andy", String.format("child-%d: %s(%s) >> %d",
                    i, child, child.getAccessibilityClassName(), child.getVisibility()));
            if (child.getVisibility() == View.VISIBLE) {
                if ("com.facebook.ads.redexgen.X.NQ".equals(child.getClass().getName())) {
                    Log.e("andy", "原生滑动");
                }
                dumpViews("  ", child);
            }
        }
    }

    private final void probeLayout() {

        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            // Only visible RelativeLayouts with exactly two children are examined. Whichever child
            // is a LinearLayout supplies adCount, and the other child becomes the hook if it is a
            // ViewGroup; if both are LinearLayouts, the first is counted and the second is hooked.
            if (child instanceof RelativeLayout && child.getVisibility() == View.VISIBLE) {
                RelativeLayout parent = (RelativeLayout) child;
                if (parent.getChildCount() == 2) {
                    View view1 = parent.getChildAt(0);
                    View view2 = parent.getChildAt(1);
                    ViewGroup hook = null;
                    if (view1 instanceof LinearLayout) {
                        adCount = ((LinearLayout) view1).getChildCount();
                        if (view2 instanceof ViewGroup) {
                            hook = (ViewGroup) view2;
                        }
                    } else if (view2 instanceof LinearLayout) {
                        adCount = ((LinearLayout) view2).getChildCount();
                        if (view1 instanceof ViewGroup) {
                            hook = (ViewGroup) view1;
                        }
                    }
                    if (hook != null) {
                        // Setting the listener replaces any earlier one on hook, so repeated
                        // measures do not stack listeners. Children that were already present
                        // before it was set are never added to layouts.
                        hook.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                            @Override
                            public void onChildViewAdded(View parent, View child) {
                                layouts.add(child);
                                if (layoutView(child)) {
                                    child.requestLayout();
                                }
                            }

                            @Override
                            public void onChildViewRemoved(View parent, View child) {
                                layouts.remove(child);
                            }
                        });
                    }
                }

            }
        }
    }

}
