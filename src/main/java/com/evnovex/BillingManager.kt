package com.evnovex

import com.evnovex.billing.BillingDataSource

/** Holds the subscription repository of the app's billing connection once a screen has built it. */
object BillingManager {
    private var subRepo: SubscriptionRepo? = null

    /** Null until built, or when the connection it was built on is no longer the app's. */
    @JvmStatic
    fun getSubRepo(): SubscriptionRepo? = subRepo?.takeIf { it.billingDataSource === BillingDataSource.current() }

    internal fun setSubRepo(repo: SubscriptionRepo) {
        if (getSubRepo() == null) subRepo = repo
    }
}
