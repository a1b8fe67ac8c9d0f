/*
 * Takes each incoming SkuDetails, pulls out its subscription period and passes it downstream; a
 * null value or null period emits nothing.
 */
package com.evnovex.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.FlowCollector

class SkuPeriodFlowCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as SkuDetails?)?.subscriptionPeriod?.apply { collector.emit(this) }
    }
}
