/*
 * Holds the required boolean isMaster navigation argument in a map. fromBundle reads it from a
 * Bundle, Builder creates or copies it, and toBundle writes it back under the same key. Every
 * instance carries the key, since fromBundle either stores it or throws and both Builder
 * constructors put it, so getIsMaster can unbox it directly.
 */
package com.evnovex.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FamilyAccountFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private FamilyAccountFragmentArgs() {
    }

    private FamilyAccountFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static FamilyAccountFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FamilyAccountFragmentArgs __result = new FamilyAccountFragmentArgs();
        // Sets this class's loader on the bundle before any value is read from it.
        bundle.setClassLoader(FamilyAccountFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isMaster")) {
            boolean isMaster;
            isMaster = bundle.getBoolean("isMaster");
            __result.arguments.put("isMaster", isMaster);
        } else {
            // A missing key fails at once: there is no default, so args cannot be built without
            // isMaster.
            throw new IllegalArgumentException("Required argument \"isMaster\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean getIsMaster() {
        return (boolean)arguments.get("isMaster");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("isMaster")) {
            boolean isMaster = (boolean) arguments.get("isMaster");
            __result.putBoolean("isMaster", isMaster);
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
        FamilyAccountFragmentArgs that = (FamilyAccountFragmentArgs) object;
        // Presence is compared before value, so two args that differ only in having the key are
        // unequal.
        if (arguments.containsKey("isMaster") != that.arguments.containsKey("isMaster")) {
            return false;
        }
        if (getIsMaster() != that.getIsMaster()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: isMaster true gives 31 * 1 + 1 = 32, false gives 31, so equal args hash
        // equally.
        result = 31 * result + (getIsMaster() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FamilyAccountFragmentArgs{"
                + "isMaster=" + getIsMaster()
                + "}";
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(FamilyAccountFragmentArgs original) {
            // putAll copies the entries into this builder's own map, so later setters do not alter
            // the original args.
            this.arguments.putAll(original.arguments);
        }

        public Builder(boolean isMaster) {
            this.arguments.put("isMaster", isMaster);
        }

        @NonNull
        public FamilyAccountFragmentArgs build() {
            // The constructor copies the map again, so reusing this builder after build leaves
            // earlier results unchanged.
            FamilyAccountFragmentArgs result = new FamilyAccountFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setIsMaster(boolean isMaster) {
            this.arguments.put("isMaster", isMaster);
            return this;
        }

        @SuppressWarnings("unchecked")
        public boolean getIsMaster() {
            return (boolean) arguments.get("isMaster");
        }
    }
}
