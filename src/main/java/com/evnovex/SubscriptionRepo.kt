package com.evnovex

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.evnovex.billing.BillingDataSource
import com.evnovex.billing.R
import com.evnovex.billing.SkuDescriptionFlowCollector
import com.evnovex.billing.SkuDiscountFlowCollector
import com.evnovex.billing.SkuDiscountRateFlowCollector
import com.evnovex.billing.SkuPeriodFlowCollector
import com.evnovex.billing.SkuPriceFlowCollector
import com.evnovex.network.retrofit.SubscriptionApi
import com.vallaria.freetubi.flimbox.utils.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The subscription plans of one screen: what the store says of each SKU, as text flows for the rows,
 * buying and restoring through [BillingDataSource], and posting paid orders to the server. The
 * data source runs in the scope it was made with, so [scope] is not used here.
 */
class SubscriptionRepo(
    val billingDataSource: BillingDataSource,
    private val skus: List<String>,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope
) {
    init {
        BillingManager.setSubRepo(this)
    }

    /** Paid purchases of this screen's SKUs. */
    val purchase: Flow<Purchase> = billingDataSource.purchases.filter { p -> p.skus.any { it in skus } }
    val billingFlowInProcess: Flow<Boolean> = billingDataSource.billingFlowInProcess

    fun canPurchase(sku: String): Flow<Boolean> = billingDataSource.canPurchase(sku)

    fun isPurchased(sku: String): Flow<Boolean>? = billingDataSource.isPurchased(sku)

    fun buySku(activity: Activity, sku: String) = billingDataSource.launchBillingFlow(activity, sku)

    suspend fun refreshPurchases() = billingDataSource.refreshPurchases()

    /** Posts a paid order; the server's answer sets how long the app stays free of ads. */
    suspend fun postSubscription(purchase: Purchase) {
        try {
            val params = HashMap(SubscriptionApi.common)
            params["orderId"] = purchase.orderId
            params["productId"] = purchase.skus.firstOrNull() ?: ""
            params["purchaseToken"] = purchase.purchaseToken
            params["purchaseTime"] = purchase.purchaseTime.toString()
            val result = SubscriptionApi.subService.postGoogleSubOrder(params)
            if (result.status == 0) {
                Utils.setReportOrderInfo(purchase)
                AppConfig.setAdSwitch(result.adFreeEndTime)
            } else {
                Log.e(TAG, "googleSubOrder refused: ${result.message}")
            }
        } catch (e: Throwable) {
            Log.e(TAG, "googleSubOrder failed", e)
        }
    }

    private fun details(sku: String): Flow<SkuDetails>? = billingDataSource.getSkuDetails(sku)?.filterNotNull()

    /** A SKU's details passed through one of the billing Sku*FlowCollectors. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> collected(sku: String, collector: (FlowCollector<Any?>) -> FlowCollector<Any?>): Flow<T>? {
        val details = details(sku) ?: return null
        return flow<Any?> { details.collect(collector(this)) } as Flow<T>
    }

    /** When the store does not answer, the row says so instead of staying blank. */
    private fun <T> orUnavailable(flow: Flow<T>?, text: () -> T): Flow<T>? =
        flow?.let { merge(it, billingDataSource.storeUnavailable.filter { down -> down }.map { text() }) }

    private fun text(id: Int, vararg args: Any): String = billingDataSource.application.getString(id, *args)

    fun getSkuTitle(sku: String): Flow<String>? = details(sku)?.map { it.title }

    fun getSkuDescription(sku: String): Flow<String>? =
        orUnavailable(collected(sku) { SkuDescriptionFlowCollector<String>(it) }) { sku }

    fun getSkuPrice(sku: String): Flow<String>? =
        orUnavailable(collected(sku) { SkuPriceFlowCollector<String>(it, billingDataSource) }) { text(R.string.billing_not_available) }

    fun getSkuDiscount(sku: String): Flow<String>? = collected(sku) { SkuDiscountFlowCollector<String>(it, billingDataSource) }

    fun getSkuDiscountRate(sku: String): Flow<Long>? =
        collected(sku) { SkuDiscountRateFlowCollector<Long>(it, billingDataSource, sku) }

    fun getSkuPeriod(sku: String): Flow<String>? = collected(sku) { SkuPeriodFlowCollector<String>(it) }

    fun havDiscount(sku: String): Flow<Boolean>? = getSkuDiscountRate(sku)?.map { it > 0 }

    fun haveTrial(sku: String): Flow<Boolean>? = details(sku)?.map { it.freeTrialPeriod.isNotEmpty() }

    fun trialStart(sku: String): Flow<String>? =
        details(sku)?.map { if (it.freeTrialPeriod.isEmpty()) "" else text(R.string.billing_trial_start, days(it.freeTrialPeriod)) }

    fun trialEnd(sku: String): Flow<String>? =
        details(sku)?.map { text(R.string.billing_trial_end, it.price + billingDataSource.getPeriod(it)) }

    fun trialPrice(sku: String): Flow<String>? =
        details(sku)?.map { it.introductoryPrice.ifEmpty { text(R.string.billing_free) } }

    companion object {
        private const val TAG = "BillingDataSource"

        /** Days of an ISO 8601 period such as "P3D", "P1W" or "P1M" (a month taken as 30 days). */
        private fun days(period: String): Int {
            val m = Regex("P(\\d+)([DWMY])").find(period) ?: return 0
            val n = m.groupValues[1].toInt()
            return when (m.groupValues[2]) {
                "W" -> n * 7
                "M" -> n * 30
                "Y" -> n * 365
                else -> n
            }
        }
    }
}
