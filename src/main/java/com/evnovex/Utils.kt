package com.evnovex

import com.blankj.utilcode.util.SPStaticUtils

/**
 * Billing state kept on the device: the billing user and whether a paid order is currently valid.
 */
object Utils {
    private const val BILLING_USER_ID = "BILLING_USER_ID"
    private const val ORDER_LOCAL_VALID = "ORDER_LOCAL_VALID"

    fun saveBillingUserId(userId: String?) {
        SPStaticUtils.put(BILLING_USER_ID, userId ?: "")
    }

    /**
     * fromBilling: the result comes from the billing client rather than from the server's user info.
     */
    fun setOrderLocalValidResult(valid: Boolean, fromBilling: Boolean) {
        SPStaticUtils.put(ORDER_LOCAL_VALID, valid)
    }

    fun getOrderLocalValidResult(): Boolean = SPStaticUtils.getBoolean(ORDER_LOCAL_VALID, false)
}
