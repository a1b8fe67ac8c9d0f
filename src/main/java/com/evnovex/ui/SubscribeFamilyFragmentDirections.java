/*
 * Builds the navigation action from the subscribe family screen to the family account screen,
 * carrying the isMaster flag. The flag is kept in a map and turned into a Bundle under the key
 * "isMaster". That is the same key FamilyAccountFragmentArgs.fromBundle requires, so the
 * destination can read it back.
 */
package com.evnovex.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.evnovex.billing.R;

import java.util.HashMap;

public class SubscribeFamilyFragmentDirections {
    private SubscribeFamilyFragmentDirections() {
    }

    @NonNull
    public static ActionSubscribeFamilyFragmentToNavBillingFamilyAccount actionSubscribeFamilyFragmentToNavBillingFamilyAccount(
            boolean isMaster) {
        return new ActionSubscribeFamilyFragmentToNavBillingFamilyAccount(isMaster);
    }

    public static class ActionSubscribeFamilyFragmentToNavBillingFamilyAccount implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionSubscribeFamilyFragmentToNavBillingFamilyAccount(boolean isMaster) {
            // The constructor stores the flag, so the required key is present on every action and
            // getIsMaster can unbox it.
            this.arguments.put("isMaster", isMaster);
        }

        @NonNull
        public ActionSubscribeFamilyFragmentToNavBillingFamilyAccount setIsMaster(boolean isMaster) {
            // Returns this so calls can be chained; the change shows up in the next getArguments
            // call because the bundle is built fresh each time.
            this.arguments.put("isMaster", isMaster);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("isMaster")) {
                boolean isMaster = (boolean) arguments.get("isMaster");
                __result.putBoolean("isMaster", isMaster);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            return R.id.action_subscribeFamilyFragment_to_nav_billing_family_account;
        }

        @SuppressWarnings("unchecked")
        public boolean getIsMaster() {
            return (boolean) arguments.get("isMaster");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionSubscribeFamilyFragmentToNavBillingFamilyAccount that = (ActionSubscribeFamilyFragmentToNavBillingFamilyAccount) object;
            if (arguments.containsKey("isMaster") != that.arguments.containsKey("isMaster")) {
                return false;
            }
            if (getIsMaster() != that.getIsMaster()) {
                return false;
            }
            // The action id is also compared, so equality means both the same route and the same
            // flag.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getIsMaster() ? 1 : 0);
            // Example: with isMaster false this is 31 * (31 * 1 + 0) + actionId, that is 961 plus
            // the action's resource id.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionSubscribeFamilyFragmentToNavBillingFamilyAccount(actionId=" + getActionId() + "){"
                    + "isMaster=" + getIsMaster()
                    + "}";
        }
    }
}
