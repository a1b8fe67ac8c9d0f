/*
 * Emits, for each incoming SkuDetails, the whole-number percent it saves against the cheapest
 * same-family subscription's daily rate scaled to its own period. Null input emits 0.
 */
package com.evnovex.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.FlowCollector

class SkuDiscountRateFlowCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val billingDataSource: BillingDataSource,
    private val sku: String
) : FlowCollector<Any?> {
    /**
     * For example, a cheapest P1W at 7,000,000 micros is 1,000,000 a day, so a P1M scales to
     * 30,000,000. A P1M priced 24,000,000 then gives 100*(30,000,000-24,000,000)/30,000,000 = 20,
     * and Long division drops any fraction.
     */
    override suspend fun emit(value: Any?) {
        (value as SkuDetails?).run {
            // This is null if the list is null or nothing matches the family, which leaves
            // minPrice at 1.
            val min = billingDataSource.subSkuDetailsList?.filter {
                // The constructor's sku picks the family: ids starting with "fam" are compared
                // only with other "fam" ids, and all others only with non-"fam" ids.
                if (sku.startsWith("fam"))
                    it.sku.startsWith("fam")
                else
                    !it.sku.startsWith("fam")
            }?.minByOrNull { it.priceAmountMicros }

            // Daily price of the cheapest subscription of the same family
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

            (if (this != null) 100 * (price - this.priceAmountMicros) / price else 0L)
        }.let { collector.emit(it) }
    }
}
