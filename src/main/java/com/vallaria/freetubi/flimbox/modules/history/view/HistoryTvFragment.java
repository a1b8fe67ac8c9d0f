package com.vallaria.freetubi.flimbox.modules.history.view;

import androidx.fragment.app.Fragment;

/**
 * The old history page's TV tab: the played TV items, listed as in the history pager.
 */
public final class HistoryTvFragment {
    private HistoryTvFragment() {
    }

    public static Fragment newInstance(String param1, String param2) {
        return FilmHistoryFragment.newInstance("TV");
    }
}
