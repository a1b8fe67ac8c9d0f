/*
 * Exposes the app-wide navigation actions to the subscription screen by forwarding each call to
 * MobileNavigationDirections, so this screen's actions are the global graph's own. Only the film
 * detail action takes a parameter, the NewsInfo, which is passed on unchanged; the other three
 * take none.
 */
package com.evnovex.ui;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class SubscriptionFragmentDirections {
    private SubscriptionFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalNavShareGuide() {
        return MobileNavigationDirections.actionGlobalNavShareGuide();
    }

    @NonNull
    public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
        return MobileNavigationDirections.actionGlobalEarnMoneyWebViewFragment();
    }

    @NonNull
    public static NavDirections actionGlobalNavMovie() {
        return MobileNavigationDirections.actionGlobalNavMovie();
    }

    @NonNull
    public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
            @NonNull NewsInfo video) {
        return MobileNavigationDirections.actionGlobalNavFilmDetail(video);
    }
}
