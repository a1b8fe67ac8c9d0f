// Stand-in for the Vungle 6 SDK, which no registry serves: a banner's view.
package com.vungle.warren;

import android.content.Context;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    public VungleBanner(Context context) {
        super(context);
    }

    public void destroyAd() {
        removeAllViews();
    }
}
