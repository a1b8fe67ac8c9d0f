/*
 * Provides the two argument-free navigation actions out of the family account screen, to add an
 * account and to the FAQ, each an ActionOnlyNavDirections carrying only its action id.
 */
package com.evnovex.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.evnovex.billing.R;

public class FamilyAccountFragmentDirections {
    private FamilyAccountFragmentDirections() {
    }

    @NonNull
    public static NavDirections actionNavBillingFamilyAccountToNavBillingAddAccount() {
        return new ActionOnlyNavDirections(R.id.action_nav_billing_family_account_to_nav_billing_add_account);
    }

    @NonNull
    public static NavDirections actionNavBillingFamilyAccountToNavBillingFaq() {
        return new ActionOnlyNavDirections(R.id.action_nav_billing_family_account_to_nav_billing_faq);
    }
}
