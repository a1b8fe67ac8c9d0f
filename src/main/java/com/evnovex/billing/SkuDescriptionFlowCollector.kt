/*
 * Takes each incoming SkuDetails, pulls out its description and passes it downstream; a null value
 * or null description emits nothing.
 */
package com.evnovex.billing

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.FlowCollector

class SkuDescriptionFlowCollector<T>(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as SkuDetails?)?.description?.apply { collector.emit(this) }
    }
}
