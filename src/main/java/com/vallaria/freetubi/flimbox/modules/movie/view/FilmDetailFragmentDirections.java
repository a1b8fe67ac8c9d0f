/*
 * Builds the NavDirections the film detail screen navigates with. Four factories delegate to the
 * global actions in MobileNavigationDirections, two wrap a bare action id in
 * ActionOnlyNavDirections, and three nested classes carry arguments for the self, subscription and
 * cast actions. Each nested class keeps its arguments in a private map that its private
 * constructor and chained setters fill; getArguments turns that map into a Bundle, and getActionId
 * names the action. equals and hashCode combine the argument values with the action id.
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

import xyz.doikki.videoplayer.exo.SubtitleInfo;

public class FilmDetailFragmentDirections {
    /**
     * Only the static factories are meant to be used, so the class cannot be instantiated.
     */
    private FilmDetailFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalEarnMoneyWebViewFragment() {
        // Returns whatever the shared graph's global action builds; nothing is added here.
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
        // Returns the global film detail action type, which is distinct from
        // actionNavFilmDetailSelf below although both take a NewsInfo.
        return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
    }

    @NonNull
    public static NavDirections actionNavFilmDetailToNavMovieCollectionsList() {
        // ActionOnlyNavDirections carries only the id, with an empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.action_nav_film_detail_to_nav_movie_collections_list);
    }

    @NonNull
    public static ActionNavFilmDetailSelf actionNavFilmDetailSelf(@NonNull NewsInfo newsInfo) {
        // A null newsInfo makes the constructor throw IllegalArgumentException.
        return new ActionNavFilmDetailSelf(newsInfo);
    }

    @NonNull
    public static ActionNavFilmDetailToNavSubscription actionNavFilmDetailToNavSubscription(
            boolean showBack) {
        // The flag is stored boxed as a Boolean in the action's map.
        return new ActionNavFilmDetailToNavSubscription(showBack);
    }

    @NonNull
    public static ActionNavFilmDetailToNavMovieConnectCast actionNavFilmDetailToNavMovieConnectCast(
            @Nullable NewsInfo newsInfo, @Nullable SubtitleInfo subtitleInfo) {
        // Although both parameters are annotated nullable, the constructor throws
        // IllegalArgumentException on a null newsInfo; only subtitleInfo may be null.
        return new ActionNavFilmDetailToNavMovieConnectCast(newsInfo, subtitleInfo);
    }

    @NonNull
    public static NavDirections actionNavFilmDetailToBillingGraph() {
        return new ActionOnlyNavDirections(R.id.action_nav_film_detail_to_billing_graph);
    }

    /**
     * Action back to film detail with another NewsInfo; showAd is optional and settable through a
     * chained setter.
     */
    public static class ActionNavFilmDetailSelf implements NavDirections {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionNavFilmDetailSelf(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            // showAd is not put here, so until setShowAd is called, getShowAd returns null while
            // getArguments writes "true".
            this.arguments.put("newsInfo", newsInfo);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionNavFilmDetailSelf setNewsInfo(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionNavFilmDetailSelf setShowAd(@Nullable String showAd) {
            // Storing null keeps the key present, so getArguments then writes null instead of the
            // "true" default.
            this.arguments.put("showAd", showAd);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @SuppressLint("RestrictedApi")
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (arguments.containsKey("newsInfo")) {
                NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
                // A null value goes through the Parcelable branch and is stored as null; the
                // Serializable branch is only reached for a non-null value of a non-Parcelable
                // class.
                if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
                    result.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
                } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
                    result.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
                } else {
                    throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("showAd")) {
                String showAd = (String) arguments.get("showAd");
                result.putString("showAd", showAd);
            } else {
                // Unset showAd becomes "true" in the Bundle, the same default the receiving args
                // class uses.
                result.putString("showAd", "true");
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_nav_film_detail_self;
        }

        @SuppressWarnings("unchecked")
        @Nullable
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
            ActionNavFilmDetailSelf that = (ActionNavFilmDetailSelf) object;
            // Key presence is checked before values, so setShowAd(null) and never calling
            // setShowAd make two otherwise equal actions unequal.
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
            result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
            result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
            // With showAd unset and a newsInfo hash of h, the result is 31*(31*(31+h)+0)+actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionNavFilmDetailSelf(actionId=" + getActionId() + "){"
                + "newsInfo=" + getNewsInfo()
                + ", showAd=" + getShowAd()
                + "}";
        }
    }

    /**
     * Action to the subscription screen carrying one boolean, showBack.
     */
    public static class ActionNavFilmDetailToNavSubscription implements NavDirections {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionNavFilmDetailToNavSubscription(boolean showBack) {
            // Only this constructor and the setter write showBack, and nothing removes it, so the
            // key is present for the object's whole life.
            this.arguments.put("showBack", showBack);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionNavFilmDetailToNavSubscription setShowBack(boolean showBack) {
            this.arguments.put("showBack", showBack);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @SuppressLint("RestrictedApi")
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            // This check always passes, because the constructor always stores showBack.
            if (arguments.containsKey("showBack")) {
                boolean showBack = (Boolean) arguments.get("showBack");
                result.putBoolean("showBack", showBack);
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_nav_film_detail_to_nav_subscription;
        }

        @SuppressWarnings("unchecked")
        public boolean getShowBack() {
            // Unboxes the stored Boolean; it cannot be null because the key is always set to a
            // primitive value.
            return (boolean) arguments.get("showBack");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavFilmDetailToNavSubscription that = (ActionNavFilmDetailToNavSubscription) object;
            // Presence is always equal here, so equality reduces to the flag and the action id.
            if (arguments.containsKey("showBack") != that.arguments.containsKey("showBack")) {
                return false;
            }
            if (getShowBack() != that.getShowBack()) {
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
            // true counts as 1 and false as 0; with showBack true the result is
            // 31*(31*1+1)+actionId = 992+actionId.
            result = 31 * result + (getShowBack() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionNavFilmDetailToNavSubscription(actionId=" + getActionId() + "){"
                + "showBack=" + getShowBack()
                + "}";
        }
    }

    /**
     * Action to the cast connection screen carrying the film and an optional subtitle choice.
     */
    public static class ActionNavFilmDetailToNavMovieConnectCast implements NavDirections {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionNavFilmDetailToNavMovieConnectCast(@Nullable NewsInfo newsInfo,
                @Nullable SubtitleInfo subtitleInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
            // subtitleInfo is stored even when null, so its key is always present and getArguments
            // always writes it.
            this.arguments.put("subtitleInfo", subtitleInfo);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionNavFilmDetailToNavMovieConnectCast setNewsInfo(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ActionNavFilmDetailToNavMovieConnectCast setSubtitleInfo(@Nullable SubtitleInfo subtitleInfo) {
            this.arguments.put("subtitleInfo", subtitleInfo);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @SuppressLint("RestrictedApi")
        @NonNull
        public Bundle getArguments() {
            Bundle result = new Bundle();
            if (arguments.containsKey("newsInfo")) {
                NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
                if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
                    result.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
                } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
                    result.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
                } else {
                    throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("subtitleInfo")) {
                SubtitleInfo subtitleInfo = (SubtitleInfo) arguments.get("subtitleInfo");
                // A null subtitle takes the Parcelable branch and is stored as null under the key,
                // so the receiver still finds the key.
                if (Parcelable.class.isAssignableFrom(SubtitleInfo.class) || subtitleInfo == null) {
                    result.putParcelable("subtitleInfo", (Parcelable) Parcelable.class.cast(subtitleInfo));
                } else if (Serializable.class.isAssignableFrom(SubtitleInfo.class)) {
                    result.putSerializable("subtitleInfo", (Serializable) Serializable.class.cast(subtitleInfo));
                } else {
                    // Reached only when the value is non-null and SubtitleInfo implements neither
                    // Parcelable nor Serializable.
                    throw new UnsupportedOperationException(SubtitleInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.action_nav_film_detail_to_nav_movie_connect_cast;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public NewsInfo getNewsInfo() {
            return (NewsInfo) arguments.get("newsInfo");
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public SubtitleInfo getSubtitleInfo() {
            return (SubtitleInfo) arguments.get("subtitleInfo");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavFilmDetailToNavMovieConnectCast that = (ActionNavFilmDetailToNavMovieConnectCast) object;
            if (arguments.containsKey("newsInfo") != that.arguments.containsKey("newsInfo")) {
                return false;
            }
            if (getNewsInfo() != null ? !getNewsInfo().equals(that.getNewsInfo()) : that.getNewsInfo() != null) {
                return false;
            }
            // Both keys are always set by the constructor, so these presence checks never differ
            // between two instances.
            if (arguments.containsKey("subtitleInfo") != that.arguments.containsKey("subtitleInfo")) {
                return false;
            }
            if (getSubtitleInfo() != null ? !getSubtitleInfo().equals(that.getSubtitleInfo()) : that.getSubtitleInfo() != null) {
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
            result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
            // A null subtitle contributes 0, so a missing subtitle changes the hash only through
            // the multiplier chain.
            result = 31 * result + (getSubtitleInfo() != null ? getSubtitleInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionNavFilmDetailToNavMovieConnectCast(actionId=" + getActionId() + "){"
                + "newsInfo=" + getNewsInfo()
                + ", subtitleInfo=" + getSubtitleInfo()
                + "}";
        }
    }
}
