/*
 * Builds the navigation actions that leave the download pager. The static factories return
 * NavDirections objects that keep their arguments in a HashMap keyed by argument name and turn
 * them into a fresh Bundle in getArguments, alongside a fixed action id resource. The global
 * actions are passed straight through to MobileNavigationDirections. Each action class defines
 * equals and hashCode over whether each argument key is present, the argument values and the
 * action id, so two actions built from equal inputs compare equal.
 */
package com.vallaria.freetubi.flimbox.modules.download.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

public class DownloadPagerFragmentDirections {
    /**
     * Private, so instances come only from the static factory methods.
     */
    private DownloadPagerFragmentDirections() {
    }

    public static ActionNavDownloadPagerToNvaMoviePlayDetail actionNavDownloadPagerToNvaMoviePlayDetail(
            @NonNull NewsInfo newsInfo) {
        return new ActionNavDownloadPagerToNvaMoviePlayDetail(newsInfo);
    }

    public static ActionNavDownloadPagerToNavSongPlay actionNavDownloadPagerToNavSongPlay(
            @Nullable String musicList, int index) {
        return new ActionNavDownloadPagerToNavSongPlay(musicList, index);
    }

    /**
     * The global actions are not built here; each returns whatever MobileNavigationDirections
     * gives for the same action.
     */
    public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
        return MobileNavigationDirections.actionGlobalEarnMoneyWebViewFragment();
    }

    public static NavDirections actionGlobalNavMovie() {
        return MobileNavigationDirections.actionGlobalNavMovie();
    }

    public static NavDirections actionGlobalNavShareGuide() {
        return MobileNavigationDirections.actionGlobalNavShareGuide();
    }

    public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(
            @NonNull NewsInfo newsInfo) {
        return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
    }

    public static class ActionNavDownloadPagerToNavSongPlay implements NavDirections {
        /**
         * Raw map from argument name to value. Whether a key is present matters as well as its
         * value, because getArguments writes only present keys and equals compares presence.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Both keys are always put here, even when musicList is null, so after construction every
         * instance holds both keys.
         */
        private ActionNavDownloadPagerToNavSongPlay(@Nullable String musicList, int index) {
            arguments.put("musicList", musicList);
            arguments.put("index", index);
        }

        @NonNull
        public ActionNavDownloadPagerToNavSongPlay setMusicList(@Nullable String musicList) {
            this.arguments.put("musicList", musicList);
            return this;
        }

        @NonNull
        public ActionNavDownloadPagerToNavSongPlay setIndex(int index) {
            this.arguments.put("index", index);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on each call. musicList may be written as a null string, and
            // index is unboxed from the Integer stored in the map.
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("musicList")) {
                String musicList = (String) arguments.get("musicList");
                __outBundle.putString("musicList", musicList);
            }
            if (arguments.containsKey("index")) {
                int index = (int) arguments.get("index");
                __outBundle.putInt("index", index);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public String getMusicList() {
            return (String) arguments.get("musicList");
        }

        @SuppressWarnings("unchecked")
        public int getIndex() {
            // The unboxing cannot meet a missing key, because the constructor always stores index
            // and setIndex takes a primitive int.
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
            ActionNavDownloadPagerToNavSongPlay that = (ActionNavDownloadPagerToNavSongPlay) object;
            // For each argument, key presence is compared first and then the value, with two null
            // musicList values counting as equal, and the action id is compared last.
            if (arguments.containsKey("musicList") != that.arguments.containsKey("musicList")) {
                return false;
            }
            if (getMusicList() != null ? !getMusicList().equals(that.getMusicList()) : that.getMusicList() != null) {
                return false;
            }
            if (arguments.containsKey("index") != that.arguments.containsKey("index")) {
                return false;
            }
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
            // Uses the same fields as equals, so equal actions hash alike. With musicList null and
            // index 2 the result is ((1*31+0)*31+2)*31+id, which is 29853 plus the action id.
            int result = 1;
            result = 31 * result + (getMusicList() != null ? getMusicList().hashCode() : 0);
            result = 31 * result + getIndex();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionNavDownloadPagerToNavSongPlay(actionId=" + getActionId() + "){"
                    + "musicList=" + getMusicList()
                    + ", index=" + getIndex()
                    + "}";
        }

        @Override
        public int getActionId() {
            // Fixed per class; the navigation graph resolves this id to the song play destination.
            return R.id.action_nav_download_pager_to_nav_song_play;
        }
    }

    /**
     * Carries a required newsInfo and an optional showAd string, and falls back to a default value
     * for showAd when it is never set.
     */
    public static class ActionNavDownloadPagerToNvaMoviePlayDetail implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionNavDownloadPagerToNvaMoviePlayDetail(@NonNull NewsInfo newsInfo) {
            // The @NonNull annotation is not enforced at runtime, so a null newsInfo is rejected
            // here with IllegalArgumentException, as it is in setNewsInfo.
            if (newsInfo == null) {
                throw new IllegalArgumentException(
                        "Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            arguments.put("newsInfo", newsInfo);
        }

        @NonNull
        public ActionNavDownloadPagerToNvaMoviePlayDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException(
                        "Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
            return this;
        }

        @NonNull
        public ActionNavDownloadPagerToNvaMoviePlayDetail setShowAd(@Nullable String showAd) {
            // Unlike newsInfo, null is accepted. A stored null still counts as present, so
            // getArguments then writes null instead of the "true" default.
            this.arguments.put("showAd", showAd);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("newsInfo")) {
                NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
                // The tests are made on the NewsInfo class, not the instance, so the same branch
                // is taken on every call; Parcelable is preferred over Serializable. If NewsInfo
                // implements neither, the failure surfaces only when getArguments is called, not
                // when the action is built.
                if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
                    __outBundle.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
                } else if(Serializable.class.isAssignableFrom(NewsInfo.class)) {
                    __outBundle.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
                } else {
                    throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // When showAd was never set, the Bundle receives the string "true", while getShowAd
            // still returns null for the same object.
            if (arguments.containsKey("showAd")) {
                String showAd = (String) arguments.get("showAd");
                __outBundle.putString("showAd", showAd);
            } else {
                __outBundle.putString("showAd", "true");
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public NewsInfo getNewsInfo() {
            return (NewsInfo) arguments.get("newsInfo");
        }

        @SuppressWarnings("unchecked")
        @Nullable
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
            ActionNavDownloadPagerToNvaMoviePlayDetail that = (ActionNavDownloadPagerToNvaMoviePlayDetail) object;
            if (arguments.containsKey("newsInfo") != that.arguments.containsKey("newsInfo")) {
                return false;
            }
            // Values are compared with equals, guarded against nulls; the action id check comes
            // after both arguments have matched.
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
            // Hashes newsInfo, showAd (0 when null) and the action id with the usual 31
            // multiplier, in line with the fields equals compares.
            result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
            result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionNavDownloadPagerToNvaMoviePlayDetail(actionId=" + getActionId() + "){"
                    + "newsInfo=" + getNewsInfo()
                    + ", showAd=" + getShowAd()
                    + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_nav_download_pager_to_nva_movie_play_detail;
        }
    }
}
