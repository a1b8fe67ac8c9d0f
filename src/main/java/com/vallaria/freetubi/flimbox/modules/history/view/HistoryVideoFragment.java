package com.vallaria.freetubi.flimbox.modules.history.view;

import androidx.fragment.app.Fragment;

/**
 * The old history page's video tab: the played VIDEO items, listed as in the history pager.
 */
public final class HistoryVideoFragment {
    private HistoryVideoFragment() {
    }

    public static Fragment newInstance(String param1, String param2) {
        return FilmHistoryFragment.newInstance("VIDEO");
    }
}
