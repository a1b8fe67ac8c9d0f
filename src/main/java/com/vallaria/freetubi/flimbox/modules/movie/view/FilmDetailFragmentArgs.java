/*
 * Carries the film detail screen's navigation arguments: fromBundle reads a required newsInfo and
 * an optional showAd string from a Bundle into a private map, and toBundle writes the same two
 * keys back out. The map uses the same key names as the Bundle, and the getters, equals, hashCode
 * and toString all read through it. Builder either starts from a non-null NewsInfo or copies an
 * existing instance's map, and build hands the private constructor a map that it copies again.
 * When showAd is absent, both reading and writing fall back to the string "true".
 */
package com.vallaria.freetubi.flimbox.modules.movie.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.vallaria.freetubi.flimbox.bean.NewsInfo;

import java.io.Serializable;
import java.util.HashMap;

public class FilmDetailFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value; which keys are present decides what equals compares and
     * what toBundle writes.
     */
    @SuppressWarnings("unchecked")
    private final HashMap arguments;

    @SuppressWarnings("unchecked")
    private FilmDetailFragmentArgs() {
        arguments = new HashMap();
    }
    @SuppressWarnings("unchecked")
    private FilmDetailFragmentArgs(@SuppressWarnings("rawtypes") HashMap argumentsMap) {
        // The incoming map is copied shallowly, so later edits to a Builder's map do not reach an
        // instance already built from it.
        arguments = new HashMap(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static FilmDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FilmDetailFragmentArgs result = new FilmDetailFragmentArgs();
        // Bundles unmarshal custom Parcelable values lazily, so the loader must be set before the
        // get below or NewsInfo may not be resolvable.
        bundle.setClassLoader(FilmDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("newsInfo")) {
            NewsInfo newsInfo;
            // The test is on the class, not the value, so if NewsInfo implemented neither
            // interface, every call with the key present would throw here.
            if (Parcelable.class.isAssignableFrom(NewsInfo.class) || Serializable.class.isAssignableFrom(NewsInfo.class)) {
                newsInfo = (NewsInfo) bundle.get("newsInfo");
            } else {
                throw new UnsupportedOperationException(NewsInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present with a null value is rejected just like a missing key, both
            // with IllegalArgumentException.
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("newsInfo", newsInfo);
        } else {
            throw new IllegalArgumentException("Required argument \"newsInfo\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("showAd")) {
            String showAd;
            // A present showAd key is kept even when its value is null; it is not replaced by
            // "true".
            showAd = bundle.getString("showAd");
            result.arguments.put("showAd", showAd);
        } else {
            // The default is the string "true", not a boolean, matching the String type of
            // getShowAd.
            result.arguments.put("showAd", "true");
        }
        return result;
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

    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    @NonNull
    public Bundle toBundle() {
        Bundle result = new Bundle();
        if (arguments.containsKey("newsInfo")) {
            NewsInfo newsInfo = (NewsInfo) arguments.get("newsInfo");
            // A null value also takes the Parcelable branch, and putParcelable then stores null
            // under the key; reading that Bundle back with fromBundle would throw at the null
            // check.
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
            // Because of this branch, the produced Bundle always has a showAd key, even when the
            // map lacks one.
            result.putString("showAd", "true");
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FilmDetailFragmentArgs that = (FilmDetailFragmentArgs) object;
        // Key presence is compared before values, so an instance whose map has no showAd key
        // differs from one holding showAd as null, even though getShowAd returns null for both.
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
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Standard 31-multiplier hash with null counted as 0; with both values null the result is
        // 31*(31*1+0)+0 = 961. Presence is not hashed, which still agrees with equals.
        result = 31 * result + (getNewsInfo() != null ? getNewsInfo().hashCode() : 0);
        result = 31 * result + (getShowAd() != null ? getShowAd().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FilmDetailFragmentArgs{"
            + "newsInfo=" + getNewsInfo()
            + ", showAd=" + getShowAd()
            + "}";
    }

    /**
     * Mutable builder whose map is copied into each FilmDetailFragmentArgs that build creates.
     */
    public static class Builder {
        @SuppressWarnings("unchecked")
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull FilmDetailFragmentArgs original) {
            // Copies every entry, so an original without a showAd key yields a builder without one
            // as well.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public FilmDetailFragmentArgs build() {
            // The constructor copies the map, so the builder can keep being changed and reused
            // after build.
            FilmDetailFragmentArgs result = new FilmDetailFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setNewsInfo(@NonNull NewsInfo newsInfo) {
            if (newsInfo == null) {
                throw new IllegalArgumentException("Argument \"newsInfo\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("newsInfo", newsInfo);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Builder setShowAd(@Nullable String showAd) {
            // Passing null stores the key with a null value, and toBundle then writes null rather
            // than the "true" default.
            this.arguments.put("showAd", showAd);
            return this;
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
    }
}
