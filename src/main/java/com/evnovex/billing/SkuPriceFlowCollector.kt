/*
 * Emits each SkuDetails' formatted price followed by whatever billingDataSource.getPeriod returns
 * for it. A null SKU still emits, and the text then starts with "null".
 */
package com.evnovex.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.FlowCollector

class SkuPriceFlowCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val billingDataSource: BillingDataSource
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as SkuDetails?).run {
            "${this?.price}${billingDataSource.getPeriod(this)}"
        }.let { collector.emit(it) }
    }
}
