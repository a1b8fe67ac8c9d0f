package com.evnovex

import com.android.billingclient.api.Purchase
import com.blankj.utilcode.util.SPStaticUtils

/**
 * Billing state kept on the device: the billing user, whether a paid order is currently valid, the
 * family account and the orders already reported to the server.
 */
object Utils {
    private const val BILLING_USER_ID = "BILLING_USER_ID"
    private const val ORDER_LOCAL_VALID = "ORDER_LOCAL_VALID"
    private const val USER_ACCOUNT = "BILLING_USER_ACCOUNT"
    private const val MAX_MEMBER = "BILLING_MAX_MEMBER"
    private const val REPORTED_ORDERS = "BILLING_REPORTED_ORDERS"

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

    fun saveUserAccount(account: String?) {
        SPStaticUtils.put(USER_ACCOUNT, account ?: "")
    }

    fun saveMaxMember(maxMember: String) {
        SPStaticUtils.put(MAX_MEMBER, maxMember)
    }

    fun getMaxMember(): Int = SPStaticUtils.getString(MAX_MEMBER, "0").toIntOrNull() ?: 0

    fun cryptMd5(value: String?): String = com.vallaria.freetubi.flimbox.utils.Utils.cryptMd5(value ?: "")

    /** Whether the server already has this order, so it is not posted again. */
    fun isReportOrderInfo(purchase: Purchase): Boolean =
        SPStaticUtils.getStringSet(REPORTED_ORDERS, emptySet()).contains(purchase.orderId)

    fun setReportOrderInfo(purchase: Purchase) {
        SPStaticUtils.put(REPORTED_ORDERS, SPStaticUtils.getStringSet(REPORTED_ORDERS, emptySet()) + purchase.orderId)
    }
}
