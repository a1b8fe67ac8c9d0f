/*
 * Holds the required boolean showBack navigation argument in a map. fromBundle reads it from a
 * Bundle, Builder creates or copies it, and toBundle writes it back under the same key. Every
 * instance has the key, since fromBundle stores it or throws and both Builder constructors put it,
 * which lets getShowBack unbox it directly.
 */
package com.evnovex.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SubscriptionFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private SubscriptionFragmentArgs() {
    }

    private SubscriptionFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static SubscriptionFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SubscriptionFragmentArgs __result = new SubscriptionFragmentArgs();
        // Sets this class's loader on the bundle before any value is read from it.
        bundle.setClassLoader(SubscriptionFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("showBack")) {
            boolean showBack;
            showBack = bundle.getBoolean("showBack");
            __result.arguments.put("showBack", showBack);
        } else {
            // No default exists for showBack, so a bundle without the key cannot produce args and
            // fails with IllegalArgumentException.
            throw new IllegalArgumentException("Required argument \"showBack\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean getShowBack() {
        return (boolean)arguments.get("showBack");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("showBack")) {
            boolean showBack = (boolean) arguments.get("showBack");
            __result.putBoolean("showBack", showBack);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SubscriptionFragmentArgs that = (SubscriptionFragmentArgs) object;
        // Key presence is compared first, then the unboxed values.
        if (arguments.containsKey("showBack") != that.arguments.containsKey("showBack")) {
            return false;
        }
        if (getShowBack() != that.getShowBack()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: showBack true gives 31 * 1 + 1 = 32 and false gives 31, so equal args hash
        // equally.
        result = 31 * result + (getShowBack() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SubscriptionFragmentArgs{"
            + "showBack=" + getShowBack()
            + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull SubscriptionFragmentArgs original) {
            // Copies the original's entries into a separate map, so setShowBack on the builder
            // leaves the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(boolean showBack) {
            this.arguments.put("showBack", showBack);
        }

        @NonNull
        public SubscriptionFragmentArgs build() {
            // The args get their own copy of the map, so the builder can be changed and built
            // again without affecting earlier results.
            SubscriptionFragmentArgs result = new SubscriptionFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setShowBack(boolean showBack) {
            this.arguments.put("showBack", showBack);
            return this;
        }

        @SuppressWarnings("unchecked")
        public boolean getShowBack() {
            return (boolean) arguments.get("showBack");
        }
    }
}
