/*
 * Builds the navigation requests that leave the remind-me screen. Four static factories forward
 * unchanged to MobileNavigationDirections, so the app-wide actions are reachable from here as
 * well. The fifth creates ActionNavRemindMeToNavFilmDetail, which keeps its arguments in a map
 * keyed by argument name and turns them into a Bundle only when getArguments is called. A non-null
 * NewsInfo must be given up front. showAd can be set afterwards, and both setters return the same
 * object so calls can be chained.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vallaria.freetubi.flimbox.MobileNavigationDirections;
import com.vallaria.freetubi.flimbox.MobileNavigationDirections.ActionGlobalNavFilmDetail;
import com.vallaria.freetubi.flimbox.R;
import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

public class RemindMeFragmentDirections {
    /**
     * Private so the class is never instantiated; it is used only through its static factories.
     */
    private RemindMeFragmentDirections() {
    }

    @NonNull
    public static ActionNavRemindMeToNavFilmDetail actionNavRemindMeToNavFilmDetail(
            @NonNull NewsInfo newsInfo) {
        // The action gets its NewsInfo here; showAd stays unset until setShowAd is called.
        return new ActionNavRemindMeToNavFilmDetail(newsInfo);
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
        return MobileNavigationDirections.actionGlobalNavFilmDetail(newsInfo);
    }

    /**
     * Pairs a fixed action id with its arguments; equality, hashing and the produced Bundle all
     * depend on both.
     */
    public static class ActionNavRemindMeToNavFilmDetail implements NavDirections {
        /**
         * Whether a key is present tells an unset argument apart from a set one, and getArguments
         * and equals both rely on that difference.
         */
        private final HashMap arguments = new HashMap();

        private ActionNavRemindMeToNavFilmDetail(@NonNull NewsInfo newsInfo) {
            // @NonNull is only an annotation and does not stop a Java caller from passing null, so
            // the check is made here at run time.
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
        }

        @NonNull
        public ActionNavRemindMeToNavFilmDetail setNewsInfo(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
            return this;
        }

        @NonNull
        public ActionNavRemindMeToNavFilmDetail setShowAd(@NonNull String showAd) {
            // The string is stored as given and copied into the Bundle under the same key by
            // getArguments.
            this.arguments.put("showAd", showAd);
            return this;
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (this.arguments.containsKey("newsInfo")) {
                NewsInfo newsInfo = (NewsInfo) this.arguments.get("newsInfo");
                // The branch is chosen from NewsInfo's class, not from the value, and a null value
                // also goes through putParcelable. If NewsInfo implements both Parcelable and
                // Serializable, Parcelable wins because it is tested first.
                if (Parcelable.class.isAssignableFrom(NewsInfo.class) || newsInfo == null) {
                    __outBundle.putParcelable("newsInfo", (Parcelable) Parcelable.class.cast(newsInfo));
                } else if (Serializable.class.isAssignableFrom(NewsInfo.class)) {
                    __outBundle.putSerializable("newsInfo", (Serializable) Serializable.class.cast(newsInfo));
                } else {
                    // Reached only when NewsInfo is neither Parcelable nor Serializable, and then
                    // on every call once the key is present.
                    throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("showAd")) {
                __outBundle.putString("showAd", (String) this.arguments.get("showAd"));
            } else {
                // The destination therefore always receives showAd. Example: an action built with
                // only a NewsInfo has getShowAd() return null, yet its Bundle holds showAd =
                // "true".
                __outBundle.putString("showAd", "true");
            }
            return __outBundle;
        }

        @NonNull
        public NewsInfo getNewsInfo() {
            return (NewsInfo) this.arguments.get("newsInfo");
        }

        @NonNull
        public String getShowAd() {
            // Returns null when setShowAd was never called, despite the annotation.
            return (String) this.arguments.get("showAd");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionNavRemindMeToNavFilmDetail that = (ActionNavRemindMeToNavFilmDetail) object;
            if (this.arguments.containsKey("newsInfo") != that.arguments.containsKey("newsInfo")) {
                return false;
            }
            if (getNewsInfo() != null) {
                if (!getNewsInfo().equals(that.getNewsInfo())) {
                    return false;
                }
            } else if (that.getNewsInfo() != null) {
                return false;
            }
            // Key presence is compared before the values, so an action whose showAd was set to
            // "true" is not equal to one where it was never set, even though both produce the same
            // Bundle.
            if (this.arguments.containsKey("showAd") != that.arguments.containsKey("showAd")) {
                return false;
            }
            if (getShowAd() != null) {
                if (!getShowAd().equals(that.getShowAd())) {
                    return false;
                }
            } else if (that.getShowAd() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Uses the usual 31-multiplier chain over newsInfo, showAd and the action id, with
            // null counting as 0. Objects that are equal share all three values, so their hashes
            // match.
            return (((((31 * 1) + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0)) * 31) + (getShowAd() != null ? getShowAd().hashCode() : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionNavRemindMeToNavFilmDetail(actionId=" + getActionId() + "){newsInfo=" + getNewsInfo() + ", showAd=" + getShowAd() + "}";
        }

        public int getActionId() {
            // Fixed resource id of this action; it also takes part in equals and hashCode.
            return R.id.action_nav_remind_me_to_nav_film_detail;
        }
    }
}
