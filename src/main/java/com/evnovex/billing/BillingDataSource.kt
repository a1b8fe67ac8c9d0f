/*
 * Keeps one Play Billing connection per application and turns its callbacks into flows.
 * getInstance registers SKUs by type, and when new ones arrive, start connects and loads their
 * details and owned purchases into per-SKU state flows. launchBillingFlow opens the store's
 * purchase screen, and the store answers through onPurchasesUpdated, which marks SKUs purchased
 * and passes paid purchases to handlePurchase. handlePurchase emits them on purchases, then
 * consumes or acknowledges them. connect lets only one connection attempt run at a time.
 */
package com.evnovex.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import android.widget.Toast
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

/**
 * The app's side of Google Play Billing: the details and purchase state of the known SKUs as flows,
 * the purchase flow and the store's answers. Where no store answers (no Play services), setup fails,
 * nothing counts as purchased and [storeUnavailable] turns true.
 */
class BillingDataSource private constructor(
    internal val application: Application,
    private val scope: CoroutineScope,
    private val autoConsumeSkus: Array<String>
) : PurchasesUpdatedListener {

    /**
     * Maps every known SKU to SkuType.SUBS or INAPP; its keys decide which SKUs each query asks
     * for and which purchased flags a refresh resets.
     */
    private val skuTypes = HashMap<String, String>()
    /**
     * Holds one flow per known SKU, null until the store sends its details; addSkus creates each
     * entry together with its purchased entry.
     */
    private val skuDetails = HashMap<String, MutableStateFlow<SkuDetails?>>()
    private val purchased = HashMap<String, MutableStateFlow<Boolean>>()
    /**
     * replay = 1 hands the latest paid purchase to a collector that starts later; when collectors
     * are slow and the 1 + 8 slots are full, tryEmit in handlePurchase returns false and that
     * purchase is not delivered.
     */
    private val newPurchases = MutableSharedFlow<Purchase>(replay = 1, extraBufferCapacity = 8)
    /**
     * True from a successful launchBillingFlow until the store's next onPurchasesUpdated.
     */
    private val inProcess = MutableStateFlow(false)
    /**
     * Set by each connect that runs setup: true after a non-OK setup, false after an OK one.
     */
    private val unavailable = MutableStateFlow(false)
    /**
     * Makes concurrent callers such as start and refreshPurchases wait, so startConnection is not
     * called twice at once.
     */
    private val connecting = Mutex()
    /**
     * The billing library needs enablePendingPurchases before build; pending purchases then arrive
     * with a state other than PURCHASED, and the code below skips them.
     */
    private val billingClient: BillingClient =
        BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build()

    /** The details of the known subscriptions, once the store has sent them. */
    var subSkuDetailsList: List<SkuDetails>? = null
        /**
         * Replaced only by a successful SUBS details query.
         */
        private set

    /** Purchases the store reports as paid, new or found again; the last one is replayed. */
    val purchases: Flow<Purchase> = newPurchases
    val billingFlowInProcess: StateFlow<Boolean> = inProcess
    val storeUnavailable: StateFlow<Boolean> = unavailable

    private fun addSkus(type: String, skus: Array<String>) {
        for (sku in skus) {
            // put returns the previous type, so a SKU seen before keeps its flows and only has its
            // type overwritten, while a new SKU gets a null details flow and a false purchased
            // flag.
            if (skuTypes.put(sku, type) == null) {
                skuDetails[sku] = MutableStateFlow(null)
                purchased[sku] = MutableStateFlow(false)
            }
        }
    }

    /**
     * Null for a SKU never registered through getInstance; the same holds for isPurchased.
     */
    fun getSkuDetails(sku: String): StateFlow<SkuDetails?>? = skuDetails[sku]

    fun isPurchased(sku: String): StateFlow<Boolean>? = purchased[sku]

    /**
     * False for an unknown SKU; otherwise true while details are loaded and the SKU is not
     * purchased, recomputed whenever either flow changes.
     */
    fun canPurchase(sku: String): Flow<Boolean> {
        val details = skuDetails[sku] ?: return flowOf(false)
        // The !! holds because addSkus always creates the purchased entry together with the
        // details entry.
        return combine(details, purchased[sku]!!) { d, bought -> d != null && !bought }
    }

    /** Connects, then loads the details and purchases of the known SKUs. */
    private fun start() {
        // Runs on the scope given to the instance's first getInstance, not on the caller's scope.
        scope.launch {
            if (connect()) {
                // Each query suspends until its callback, so subscription details, in-app details
                // and purchases load one after another.
                querySkuDetails(SkuType.SUBS)
                querySkuDetails(SkuType.INAPP)
                refreshPurchases()
            }
        }
    }

    /**
     * Returns at once when the client is already ready; otherwise it suspends until the store
     * reports either setup or a disconnection.
     */
    private suspend fun connect(): Boolean = connecting.withLock {
        if (billingClient.isReady) return@withLock true
        val result = suspendCancellableCoroutine<BillingResult> { cont ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // isActive is false once resumed, so a second callback cannot resume the
                    // continuation again.
                    if (cont.isActive) cont.resume(result)
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect before setup finishes counts as a failed setup with
                    // SERVICE_DISCONNECTED.
                    if (cont.isActive) cont.resume(result(BillingResponseCode.SERVICE_DISCONNECTED))
                }
            })
        }
        Log.i(TAG, "billing setup: ${result.responseCode} ${result.debugMessage}")
        val ok = result.responseCode == BillingResponseCode.OK
        // On a non-OK code such as BILLING_UNAVAILABLE, storeUnavailable turns true, and
        // SubscriptionRepo rows switch to their unavailable text.
        unavailable.value = !ok
        ok
    }

    private suspend fun querySkuDetails(type: String) {
        // Takes only the SKUs registered under this type; with none, the store is not asked.
        val skus = skuTypes.filterValues { it == type }.keys.toList()
        if (skus.isEmpty()) return
        val params = SkuDetailsParams.newBuilder().setType(type).setSkusList(skus).build()
        // A non-OK answer yields null, and the elvis returns, so earlier details stay in place.
        val list = suspendCancellableCoroutine<List<SkuDetails>?> { cont ->
            billingClient.querySkuDetailsAsync(params) { result, details ->
                if (cont.isActive) cont.resume(if (result.responseCode == BillingResponseCode.OK) details else null)
            }
        } ?: return
        if (type == SkuType.SUBS) subSkuDetailsList = list
        // SKUs the store returns that were never registered are dropped by the ?.
        list.forEach { skuDetails[it.sku]?.value = it }
    }

    /** Asks the store which known SKUs are owned now; says so when the store does not answer. */
    suspend fun refreshPurchases() {
        // A failed connect has already set storeUnavailable; the toast shows on every failed
        // refresh.
        if (!connect()) {
            say(R.string.billing_store_unavailable)
            return
        }
        for (type in listOf(SkuType.SUBS, SkuType.INAPP)) {
            // A type whose query fails is skipped, and its SKUs keep their last flags.
            val owned = suspendCancellableCoroutine<List<Purchase>?> { cont ->
                billingClient.queryPurchasesAsync(type) { result, list ->
                    if (cont.isActive) cont.resume(if (result.responseCode == BillingResponseCode.OK) list else null)
                }
            } ?: continue
            val paid = owned.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            val paidSkus = paid.flatMap { it.skus }.toSet()
            // Example: the owned SUBS list holds a PURCHASED purchase of a, and the known SUBS are
            // a and b, so a becomes true and b false; pending purchases do not count.
            skuTypes.filterValues { it == type }.keys.forEach { purchased[it]?.value = it in paidSkus }
            // Every refresh emits each paid purchase again, and handlePurchase acknowledges any
            // that are still unacknowledged.
            paid.forEach { handlePurchase(it) }
        }
    }

    /** Starts the store's purchase screen for a SKU whose details the store has sent. */
    fun launchBillingFlow(activity: Activity, sku: String) {
        val details = skuDetails[sku]?.value
        // Needs loaded details and a ready client; otherwise it toasts, starts a new connection
        // and load in the background, and opens nothing.
        if (details == null || !billingClient.isReady) {
            say(R.string.billing_store_unavailable)
            start()
            return
        }
        val result = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build())
        // On OK, inProcess stays true until onPurchasesUpdated.
        if (result.responseCode == BillingResponseCode.OK) inProcess.value = true else say(R.string.billing_purchase_failed)
    }

    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {
        // Every answer to a purchase flow ends it, so inProcess drops before the code looks at the
        // result.
        inProcess.value = false
        when (result.responseCode) {
            // Only PURCHASED entries set the flags; pending ones wait for a later refresh.
            BillingResponseCode.OK -> list?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach {
                it.skus.forEach { sku -> purchased[sku]?.value = true }
                handlePurchase(it)
            }
            BillingResponseCode.USER_CANCELED -> Log.i(TAG, "purchase canceled")
            // The store already holds the SKU, so a refresh brings the flags and the purchase
            // stream up to date.
            BillingResponseCode.ITEM_ALREADY_OWNED -> scope.launch { refreshPurchases() }
            else -> say(R.string.billing_purchase_failed)
        }
    }

    /** Hands a paid purchase on, then acknowledges it (or consumes it, for an auto-consumed SKU). */
    private fun handlePurchase(purchase: Purchase) {
        // Emitted before consuming, so collectors see the purchase even when the SKU is consumed
        // right after.
        newPurchases.tryEmit(purchase)
        // A consumed SKU goes back to not purchased once the store confirms, so it can be bought
        // again.
        if (purchase.skus.any { it in autoConsumeSkus }) {
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { r, _ ->
                if (r.responseCode == BillingResponseCode.OK) purchase.skus.forEach { purchased[it]?.value = false }
            }
        } else if (!purchase.isAcknowledged) {
            // Only logs the outcome; purchases the store already marks as acknowledged are left
            // alone.
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken).build()) { r -> Log.i(TAG, "acknowledged: ${r.responseCode}") }
        }
    }

    /** The text after a price for the subscription's period, e.g. "/month"; empty when unknown. */
    fun getPeriod(details: SkuDetails?): String {
        // Only the six listed ISO periods get a suffix; any other period, or null details, returns
        // empty. Example: P1M gives the billing_per_month text.
        val id = when (details?.subscriptionPeriod) {
            "P1W" -> R.string.billing_per_week
            "P4W" -> R.string.billing_per_4_weeks
            "P1M" -> R.string.billing_per_month
            "P3M" -> R.string.billing_per_3_months
            "P6M" -> R.string.billing_per_6_months
            "P1Y" -> R.string.billing_per_year
            else -> return ""
        }
        return application.getString(id)
    }

    private fun say(text: Int) {
        // Uses the application context, so it works without an Activity.
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val TAG = "BillingDataSource"

        /**
         * Volatile so that current(), which reads without the lock, sees the latest instance.
         */
        @Volatile
        private var instance: BillingDataSource? = null

        /**
         * Builds the result that a disconnect before setup reports.
         */
        private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

        /** The connection of this application, made on first use; later calls add their SKUs to it. */
        @JvmStatic
        fun getInstance(
            application: Application, scope: CoroutineScope, knownInappSkus: Array<String>,
            knownSubscriptionSkus: Array<String>, autoConsumeSkus: Array<String>
        ): BillingDataSource = synchronized(this) {
            // Reuses the instance only for the same Application object; otherwise a new one
            // replaces it. A reused instance ignores the scope and autoConsumeSkus of later calls.
            val current = instance?.takeIf { it.application === application }
                ?: BillingDataSource(application, scope, autoConsumeSkus).also { instance = it }
            val before = current.skuTypes.size
            current.addSkus(SkuType.INAPP, knownInappSkus)
            current.addSkus(SkuType.SUBS, knownSubscriptionSkus)
            // Starts only when this call added SKUs. For example, 3 known SKUs plus one new
            // subscription makes 4 and triggers a reload, while a repeat call with the same SKUs
            // does not reconnect.
            if (current.skuTypes.size != before) current.start()
            current
        }

        /**
         * Reads without the lock; BillingManager compares the result with a repo's data source.
         */
        internal fun current(): BillingDataSource? = instance
    }
}
