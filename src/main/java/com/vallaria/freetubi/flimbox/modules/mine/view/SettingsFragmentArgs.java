/*
 * Carries the single boolean isShowChoose into the settings screen. fromBundle reads it from a
 * Bundle, the Builder assembles it in code, and toBundle writes it back out. All three fall back
 * to false when the key is absent, so a reader always gets a definite value. The arguments sit in
 * a map keyed by name that is copied on build and when a Builder starts from existing args, so
 * later Builder changes never reach args already built.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SettingsFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private SettingsFragmentArgs() {
    }

    private SettingsFragmentArgs(HashMap argumentsMap) {
        // Copies the map, so the Builder that supplied it can keep changing without affecting this
        // instance.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static SettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SettingsFragmentArgs __result = new SettingsFragmentArgs();
        // Sets the loader the Bundle uses to rebuild parcelled values, before any value is read.
        bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("isShowChoose")) {
            boolean isShowChoose = bundle.getBoolean("isShowChoose");
            __result.arguments.put("isShowChoose", Boolean.valueOf(isShowChoose));
        } else {
            // Args from fromBundle therefore always contain the key, while args from a Builder
            // whose setIsShowChoose was never called do not.
            __result.arguments.put("isShowChoose", false);
        }
        return __result;
    }

    public boolean getIsShowChoose() {
        // The default false is returned when the key is absent. That happens for args from
        // a Builder whose setIsShowChoose was never called.
        Boolean isShowChoose = (Boolean) this.arguments.get("isShowChoose");
        return isShowChoose != null && isShowChoose.booleanValue();
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("isShowChoose")) {
            __result.putBoolean("isShowChoose", ((Boolean) this.arguments.get("isShowChoose")).booleanValue());
        } else {
            // Absent key is written as false, matching getIsShowChoose.
            __result.putBoolean("isShowChoose", false);
        }
        return __result;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SettingsFragmentArgs that = (SettingsFragmentArgs) object;
        // Presence is compared before value. Example: fromBundle(new Bundle()) stores false under
        // the key, Builder().build() stores nothing, and both report false, yet equals returns
        // false.
        if (this.arguments.containsKey("isShowChoose") != that.arguments.containsKey("isShowChoose")) {
            return false;
        }
        if (getIsShowChoose() != that.getIsShowChoose()) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Gives 31 for false and 32 for true (31 * 1 + 1).
        return (31 * 1) + (getIsShowChoose() ? 1 : 0);
    }

    public String toString() {
        return "SettingsFragmentArgs{isShowChoose=" + getIsShowChoose() + "}";
    }

    /**
     * Mutable counterpart of the args; each build() call copies the current map into a new
     * SettingsFragmentArgs.
     */
    public static class Builder {
        private final HashMap arguments;

        public Builder() {
            this.arguments = new HashMap();
        }

        public Builder(@NonNull SettingsFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public SettingsFragmentArgs build() {
            return new SettingsFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setIsShowChoose(boolean isShowChoose) {
            this.arguments.put("isShowChoose", Boolean.valueOf(isShowChoose));
            return this;
        }

        public boolean getIsShowChoose() {
            Boolean isShowChoose = (Boolean) this.arguments.get("isShowChoose");
            // Same default as the args class: false when the key was never set.
            return isShowChoose != null && isShowChoose.booleanValue();
        }
    }
}
