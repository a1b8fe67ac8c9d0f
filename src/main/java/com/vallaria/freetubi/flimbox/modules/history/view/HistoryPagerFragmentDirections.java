/*
 * Typed navigation actions for the history pager destination. Two nested NavDirections classes,
 * one for film detail and one for the song player, keep their values in a HashMap keyed by
 * argument name and turn it into a Bundle in getArguments. The static factories build these
 * classes, while the global actions forward to MobileNavigationDirections. Each class has a fixed
 * action id, and equals, hashCode and toString are derived from the stored arguments plus that id,
 * so two actions holding the same values compare equal.
 */
package com.vallaria.freetubi.flimbox.modules.history.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

public class HistoryPagerFragmentDirections {
    /**
     * The private constructor leaves the static factory methods as the only entry points.
     */
    private HistoryPagerFragmentDirections() {
    }

    @NonNull
    public static ActionNavHistoryPagerToNavFilmDetail actionNavHistoryPagerToNavFilmDetail(@NonNull NewsInfo newsInfo) {
        return new ActionNavHistoryPagerToNavFilmDetail(newsInfo);
    }

    @NonNull
    public static ActionNavHistoryPagerToNavSongPlay actionNavHistoryPagerToNavSongPlay(
            @NonNull String musicList, int index) {
        return new ActionNavHistoryPagerToNavSongPlay(musicList, index);
    }

    /**
     * Global actions are defined in MobileNavigationDirections and only re-exposed here.
     */
    @NonNull
    public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
        return MobileNavigationDirections.actionGlobalEarnMoneyWebViewFragment();
    }

    @NonNull
    public static NavDirections actionGlobalNavMovie() {
        return MobileNavigationDirections.actionGlobalNavMovie();
    }

    @NonNull
    public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(@NonNull NewsInfo newsInfo) {
        return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
    }

    @NonNull
    public static NavDirections actionGlobalNavShareGuide() {
        return MobileNavigationDirections.actionGlobalNavShareGuide();
    }

    public static class ActionNavHistoryPagerToNavFilmDetail implements NavDirections {
        /**
         * A raw map lets values of different types share one store; whether a key is present, not
         * only its value, matters to getArguments and equals.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionNavHistoryPagerToNavFilmDetail(@NonNull NewsInfo newsInfo) {
            // The NonNull annotation is not enforced at runtime, so a null newsInfo is rejected
            // here with IllegalArgumentException before it can reach the bundle.
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionNavHistoryPagerToNavFilmDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
            return this;
        }


        @SuppressWarnings("unchecked")
        @NonNull
        public ActionNavHistoryPagerToNavFilmDetail setShowAd(String showAd) {
            // Null is stored as given; a stored null is then written to the bundle as null instead
            // of the default.
            this.arguments.put("showAd", showAd);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            if (arguments.containsKey("newsInfo")) {
                NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
                // The check is on NewsInfo's class, so the same branch is taken on every call; a
                // null value takes the Parcelable branch and is written as a null parcelable.
                if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
                    __outArguments.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
                } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
                    __outArguments.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
                } else {
                    // Reached only when NewsInfo implements neither Parcelable nor Serializable.
                    throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("showAd")) {
                __outArguments.putString("showAd", (String) arguments.get("showAd"));
            } else {
                // An unset showAd becomes the string "true" in the bundle, although getShowAd
                // still returns null for it.
                __outArguments.putString("showAd", "true");
            }
            return __outArguments;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public NewsInfo getNewsInfo() {
            return (NewsInfo) arguments.get("newsInfo");
        }

        @SuppressWarnings("unchecked")
        public String getShowAd() {
            return (String) arguments.get("showAd");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavHistoryPagerToNavFilmDetail that = (ActionNavHistoryPagerToNavFilmDetail) object;
            // A key set to null differs from a missing key, so presence is compared before the
            // values.
            if (arguments.containsKey("newsInfo") != that.arguments.containsKey("newsInfo")) {
                return false;
            }
            if (getNewsInfo() != null ? !getNewsInfo().equals(that.getNewsInfo()) : that.getNewsInfo() != null) {
                return false;
            }
            if (arguments.containsKey("showAd") != that.arguments.containsKey("showAd")) {
                return false;
            }
            if (getShowAd() != null ? !getShowAd().equals(that.getShowAd()) : that.getShowAd() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Example: with newsInfo and showAd both null, the result is
            // 31*(31*(31*1+0)+0)+actionId, which is 29791 plus the action id.
            result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
            result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionNavHistoryPagerToNavFilmDetail(actionId=" + getActionId() + "){"
                    + "newsInfo=" + getNewsInfo()
                    + ", showAd=" + getShowAd()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_nav_history_pager_to_nav_film_detail;
        }
    }

    public static class ActionNavHistoryPagerToNavSongPlay implements NavDirections {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionNavHistoryPagerToNavSongPlay(@NonNull String musicList, int index) {
            // Unlike the film-detail action, musicList is stored without a null check; index is
            // boxed into an Integer in the map.
            this.arguments.put("musicList", musicList);
            this.arguments.put("index", index);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionNavHistoryPagerToNavSongPlay setMusicList(@NonNull String musicList) {
            this.arguments.put("musicList", musicList);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ActionNavHistoryPagerToNavSongPlay setIndex(int index) {
            this.arguments.put("index", index);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            if (arguments.containsKey("musicList")) {
                __outArguments.putString("musicList", (String) arguments.get("musicList"));
            }
            if (arguments.containsKey("index")) {
                // The constructor puts both keys, so the bundle always carries musicList and
                // index.
                __outArguments.putInt("index", (int) arguments.get("index"));
            }
            return __outArguments;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getMusicList() {
            return (String) arguments.get("musicList");
        }

        @SuppressWarnings("unchecked")
        public int getIndex() {
            // Unboxes the stored Integer, which the constructor and setIndex always supply as a
            // non-null value.
            return (int) arguments.get("index");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavHistoryPagerToNavSongPlay that = (ActionNavHistoryPagerToNavSongPlay) object;
            if (arguments.containsKey("musicList") != that.arguments.containsKey("musicList")) {
                return false;
            }
            if (getMusicList() != null ? !getMusicList().equals(that.getMusicList()) : that.getMusicList() != null) {
                return false;
            }
            if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
                return false;
            }
            // Index is compared as a primitive, not with equals.
            if (getIndex() != that.getIndex()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getMusicList() != null ? getMusicList().hashCode() : 0);
            // Example: a null musicList with index 2 gives 31*(31*31+2)+actionId, which is 29853
            // plus the action id.
            result = 31 * result + getIndex();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionNavHistoryPagerToNavSongPlay(actionId=" + getActionId() + "){"
                    + "musicList=" + getMusicList()
                    + ", index=" + getIndex()
                    + "}";
        }

        @Override
        public int getActionId() {
            // This is the same id that HistoryMusicFragment passes directly to navigate.
            return R.id.action_nav_history_pager_to_nav_song_play;
        }
    }
}
