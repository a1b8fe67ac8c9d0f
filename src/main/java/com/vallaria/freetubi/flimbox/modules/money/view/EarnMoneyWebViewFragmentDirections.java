/*
 * Navigation requests from the earn-money screen. One action belongs to this screen, and the four
 * app-wide ones are forwarded to MobileNavigationDirections unchanged.
 */
package com.vallaria.freetubi.flimbox.modules.money.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.MobileNavigationDirections.ActionGlobalNavFilmDetail;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class EarnMoneyWebViewFragmentDirections {
    /**
     * Private so only the static factories are used.
     */
    private EarnMoneyWebViewFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionNavEarnMoneySelf() {
        // ActionOnlyNavDirections holds just the action id, so the destination receives an empty
        // argument Bundle.
        return new ActionOnlyNavDirections(R.id.action_nav_earn_money_self);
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
        // The NewsInfo is passed through as given; the called factory decides how it is checked
        // and stored.
        return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
    }
}
