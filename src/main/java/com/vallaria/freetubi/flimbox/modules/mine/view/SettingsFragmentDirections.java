/*
 * Navigation from the settings screen offers only the app-wide actions, and each static factory
 * returns the matching MobileNavigationDirections result unchanged. Destinations and arguments are
 * therefore defined in that class.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.MobileNavigationDirections.ActionGlobalNavFilmDetail;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class SettingsFragmentDirections {
    /**
     * Private so the class is used only through its static methods.
     */
    private SettingsFragmentDirections() {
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
    public static ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(@NonNull NewsInfo newsInfo) {
        // The NewsInfo is handed on as it is, so any check on it happens in the called method.
        return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
    }
}
