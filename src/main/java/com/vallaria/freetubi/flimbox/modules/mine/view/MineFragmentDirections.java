/*
 * Static factories for the navigation actions reachable from this screen; each returns a
 * NavDirections that a NavController can navigate with. The first five wrap a fixed action id in
 * ActionOnlyNavDirections, which carries no arguments. The rest forward to the matching global
 * actions in MobileNavigationDirections, and only the film-detail one takes an argument. The
 * private constructor keeps the class from being instantiated.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

public class MineFragmentDirections {
    private MineFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionNavMineToNavDownloadPager() {
        return new ActionOnlyNavDirections(R.id.action_nav_search_to_nav_search_middle);
    }

    @NonNull
    public static NavDirections actionNavMineToNavFavoritePager() {
        return new ActionOnlyNavDirections(R.id.action_nav_song_list_to_nav_search);
    }

    @NonNull
    public static NavDirections actionNavMineToNavHistoryPager() {
        return new ActionOnlyNavDirections(R.id.action_nav_song_list_to_nav_song_play);
    }

    @NonNull
    public static NavDirections actionNavMineToNavEarnMoney() {
        return new ActionOnlyNavDirections(R.id.action_nav_song_list_to_billing_graph);
    }

    @NonNull
    public static NavDirections actionNavMineToNavShareGuide() {
        return new ActionOnlyNavDirections(R.id.action_nav_song_list_to_nav_subscription);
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
    public static NavDirections actionGlobalNavigationMovieDetail() {
        return MobileNavigationDirections.actionGlobalNavigationMovieDetail();
    }

    @NonNull
    public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
            @NonNull NewsInfo newsInfo) {
        return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
    }
}
