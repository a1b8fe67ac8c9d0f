/*
 * Turns each incoming SkuDetails into a price string. The cheapest subscription in
 * billingDataSource sets a per-day rate, and that rate is scaled to the incoming SKU's billing
 * period. A string is emitted for every value, null included.
 */
package com.evnovex.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.FlowCollector

class SkuDiscountFlowCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val billingDataSource: BillingDataSource
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as SkuDetails?).run {
            // This is null when the list is null or empty, so minPrice falls back to 1.
            val min = billingDataSource.subSkuDetailsList?.minByOrNull { it.priceAmountMicros }

            // Daily price of the cheapest subscription
            val minPrice: Long = when (min?.subscriptionPeriod) {
                "P1W" -> min!!.priceAmountMicros / 7
                "P4W" -> min!!.priceAmountMicros / 28
                "P1M" -> min!!.priceAmountMicros / 30
                "P3M" -> min!!.priceAmountMicros / 90
                "P6M" -> min!!.priceAmountMicros / 180
                "P1Y" -> min!!.priceAmountMicros / 365
                else -> 1
            }

            // That daily price scaled up to this SKU's period
            val price: Long = when (this?.subscriptionPeriod) {
                "P1W" -> minPrice * 7
                "P4W" -> minPrice * 28
                "P1M" -> minPrice * 30
                "P3M" -> minPrice * 90
                "P6M" -> minPrice * 180
                "P1Y" -> minPrice * 365
                else -> 1
            }

            // The first character of the store's formatted price becomes the currency prefix.
            val currency = this?.price?.first()
            // Null input shows the daily rate. For example, a cheapest P1W at 7,000,000 micros
            // gives 1,000,000 a day, so a P1M SKU shows 30,000,000 micros, formatted as 30.00.
            val result = if (this != null) price else minPrice

            "${currency}${String.format("%.2f", result.toFloat() / 1000000f)}"
        }.let { collector.emit(it) }
    }
}
