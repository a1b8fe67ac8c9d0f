/*
 * Gives ComicsListFragment its navigation actions, each one delegating to the matching global
 * action in MobileNavigationDirections, so callers can navigate from this screen through a class
 * named for it. The private constructor keeps the class a holder of static methods only. The film
 * detail action passes its NewsInfo straight through as the action's required argument.
 */
package com.vallaria.freetubi.flimbox.modules.comics.view;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class ComicsListFragmentDirections {
    private ComicsListFragmentDirections() {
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
    public static NavDirections actionGlobalNavShareGuide() {
        return MobileNavigationDirections.actionGlobalNavShareGuide();
    }

    @NonNull
    public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
            @NonNull NewsInfo newsInfo) {
        return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
    }
}
