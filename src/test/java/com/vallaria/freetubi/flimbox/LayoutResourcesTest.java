/*
 * Inflates app layouts under the app theme and checks two things. Each listed layout's root
 * carries the tag "layout/<entry name>_0". And a TextView styled AppServer shows a background
 * drawable whose color changes when the view is selected.
 */
package com.vallaria.freetubi.flimbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Layouts of the binding classes inflate under the app theme with the root tag the mapper checks. */
@RunWith(RobolectricTestRunner.class)
public class LayoutResourcesTest {
    private final ContextThemeWrapper context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private View inflate(int layout) {
        // Passing the parent with attachToRoot false gives layout params while returning the
        // layout's own root view.
        return LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
    }

    @Test
    public void bindingLayoutsInflateWithTheirRootTag() {
        int[] layouts = {R.layout.activity_main_page, R.layout.bottom_sheet_add_to_album,
                R.layout.bottom_sheet_song_more, R.layout.dialog_share, R.layout.dialog_share_remove_ad,
                R.layout.fragment_feedback, R.layout.fragment_h5, R.layout.fragment_my,
                R.layout.fragment_playlists, R.layout.item_playlist_info, R.layout.item_recent_music,
                R.layout.item_search_film_see_more, R.layout.max_native_ad_recycler_view_item,
                R.layout.item_speed, R.layout.fragment_subscription, R.layout.fragment_subscribe_family,
                R.layout.item_family_account, R.layout.item_inventory, R.layout.item_sub_info};
        for (int layout : layouts) {
            String name = context.getResources().getResourceEntryName(layout);
            // For fragment_my the root's tag must be "layout/fragment_my_0".
            assertEquals(name, "layout/" + name + "_0", inflate(layout).getTag());
        }
    }

    @Test
    public void serverLabelBackgroundTellsSelectedApart() {
        // The style comes in as defStyleRes, with no default style attribute.
        TextView label = new TextView(context, null, 0, R.style.AppServer);
        label.setSelected(false);
        // getCurrent returns the drawable chosen for the view's present state; its default color
        // is compared across the two states.
        int off = ((GradientDrawable) label.getBackground().getCurrent()).getColor().getDefaultColor();
        label.setSelected(true);
        int on = ((GradientDrawable) label.getBackground().getCurrent()).getColor().getDefaultColor();
        assertNotEquals(off, on);
    }
}
