package com.vallaria.freetubi.flimbox.modules.cast.view;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * The full-screen controls of the video playing on a Chromecast, opened once a cast session loads it.
 */
public class ExpandedControlsActivity extends ExpandedControllerActivity {
}
