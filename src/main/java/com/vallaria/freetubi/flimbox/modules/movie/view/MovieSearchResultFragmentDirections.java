/*
 * Builds the navigation actions that leave the search result screen. Two local actions, one to the
 * search-middle destination and one to film detail, hold their arguments in a map keyed by
 * argument name. They reject null for required arguments and copy the map into a Bundle when the
 * navigator asks. Four global actions only delegate to MobileNavigationDirections. Equality and
 * hashing cover the arguments and the action id.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The private constructor blocks instances; callers use only the static factories.
 */
public class MovieSearchResultFragmentDirections {

    private MovieSearchResultFragmentDirections() {
    }

    /**
     * Both arguments are required, and the action's constructor throws IllegalArgumentException on
     * null.
     */
    @NonNull
    public static ActionNavMovieSearchResultToNavSearchMiddle actionNavMovieSearchResultToNavSearchMiddle(
            @NonNull String keyWords, @NonNull String type) {
        return new ActionNavMovieSearchResultToNavSearchMiddle(keyWords, type);
    }

    @NonNull
    public static ActionNavMovieSearchResultToNavFilmDetail actionNavMovieSearchResultToNavFilmDetail(
            @NonNull NewsInfo newsInfo) {
        return new ActionNavMovieSearchResultToNavFilmDetail(newsInfo);
    }

    /**
     * The global actions return MobileNavigationDirections results unchanged, so this screen can
     * also reach those shared destinations.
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
    public static NavDirections actionGlobalNavShareGuide() {
        return MobileNavigationDirections.actionGlobalNavShareGuide();
    }

    @NonNull
    public static MobileNavigationDirections.ActionGlobalNavFilmDetail actionGlobalNavFilmDetail(@NonNull NewsInfo newsInfo) {
        return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
    }

    /**
     * Carries the search word and content type to the search-middle destination.
     */
    public static class ActionNavMovieSearchResultToNavSearchMiddle implements NavDirections {
        /**
         * A raw map from argument name to value; the getters cast each value back to its type.
         */
        private final HashMap arguments = new HashMap();

        /**
         * keyWords is checked and stored before type is checked, so a null type throws after
         * keyWords is already in the map.
         */
        private ActionNavMovieSearchResultToNavSearchMiddle(@NonNull String keyWords,
                @NonNull String type) {
            if (keyWords == null) {
                throw new IllegalArgumentException("Argument \"keyWords\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("keyWords", keyWords);
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type", type);
        }

        /**
         * Setters return this so that calls can be chained; each one replaces the stored value
         * under the same key.
         */
        @NonNull
        public ActionNavMovieSearchResultToNavSearchMiddle setKeyWords(@NonNull String keyWords) {
            if (keyWords == null) {
                throw new IllegalArgumentException("Argument \"keyWords\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("keyWords", keyWords);
            return this;
        }

        @NonNull
        public ActionNavMovieSearchResultToNavSearchMiddle setType(@NonNull String type) {
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type", type);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // Only keys present in the map are copied, and after construction both always are, so
            // the Bundle always carries "keyWords" and "type" as strings.
            Bundle __result = new Bundle();
            if (arguments.containsKey("keyWords")) {
                String keyWords = (String) arguments.get("keyWords");
                __result.putString("keyWords", keyWords);
            }
            if (arguments.containsKey("type")) {
                String type = (String) arguments.get("type");
                __result.putString("type", type);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_nav_movie_search_result_to_nav_search_middle;
        }

        @NonNull
        public String getKeyWords() {
            return (String) arguments.get("keyWords");
        }

        @NonNull
        public String getType() {
            return (String) arguments.get("type");
        }

        /**
         * Two actions are equal only if each argument has the same presence and equal value and
         * the action ids match; hashCode uses the same fields, so equal actions hash alike.
         */
        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavMovieSearchResultToNavSearchMiddle that = (ActionNavMovieSearchResultToNavSearchMiddle) object;
            if (arguments.containsKey("keyWords") != that.arguments.containsKey("keyWords")) {
                return false;
            }
            if (getKeyWords() != null ? !getKeyWords().equals(that.getKeyWords()) : that.getKeyWords() != null) {
                return false;
            }
            if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
                return false;
            }
            if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
            // Folds each field in with a multiplier of 31, counting a null value as 0.
            result = 31 * result + (getKeyWords() != null ? getKeyWords().hashCode() : 0);
            result = 31 * result + (getType() != null ? getType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionNavMovieSearchResultToNavSearchMiddle(actionId=" + getActionId() + "){"
                    + "keyWords=" + getKeyWords()
                    + ", type=" + getType()
                    + "}";
        }
    }

    /**
     * Carries the selected film item to the detail destination, with an optional showAd string.
     */
    public static class ActionNavMovieSearchResultToNavFilmDetail implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionNavMovieSearchResultToNavFilmDetail(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
        }

        @NonNull
        public ActionNavMovieSearchResultToNavFilmDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            else {
                this.arguments.put("newsInfo", newsInfo);
            }
            return this;
        }

        /**
         * Stores the given value with no null check, so the argument is then counted as present.
         */
        @NonNull
        public ActionNavMovieSearchResultToNavFilmDetail setShowAd(@NonNull String showAd) {
            this.arguments.put("showAd", showAd);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // The Parcelable or Serializable choice is tested on the NewsInfo class, not on the
            // value, so every call takes the same branch. Parcelable wins if NewsInfo implements
            // it, and a null value also takes the Parcelable branch. If NewsInfo implements
            // neither, the method throws UnsupportedOperationException.
            Bundle __result = new Bundle();
            if (arguments.containsKey("newsInfo")) {
                NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
                if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
                    __result.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
                } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
                    __result.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
                } else {
                    throw new UnsupportedOperationException(NewsInfo.class.getName()+" must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // When showAd was never set, the Bundle gets the string "true", while getShowAd still
            // returns null.
            if (arguments.containsKey("showAd")) {
                String showAd = (String) arguments.get("showAd");
                __result.putString("showAd", showAd);
            } else {
                __result.putString("showAd", "true");
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_nav_movie_search_result_to_nav_film_detail;
        }

        @NonNull
        public NewsInfo getNewsInfo() {
            return (NewsInfo) arguments.get("newsInfo");
        }

        @NonNull
        public String getShowAd() {
            return (String) arguments.get("showAd");
        }

        /**
         * showAd presence is compared, so an action given showAd "true" does not equal one without
         * it, even though both give the same Bundle.
         */
        @SuppressWarnings("unchecked")
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavMovieSearchResultToNavFilmDetail that = (ActionNavMovieSearchResultToNavFilmDetail) object;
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
            // Combines newsInfo, showAd and the action id with the same multiply-by-31 scheme as
            // the search-middle action.
            int result = 1;
            result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
            result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Includes the action id and both argument values, with null printed for an unset
            // showAd.
            return "ActionNavMovieSearchResultToNavFilmDetail(actionId=" + getActionId() + "){"
                    + "newsInfo=" + getNewsInfo()
                    + ", showAd=" + getShowAd()
                    + "}";
        }
    }
}
