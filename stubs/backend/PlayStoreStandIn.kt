// Stand-in replacement of the Play Store's in-app billing service (not the real store): the binder
// that Play Billing's BillingClient binds to (action com.android.vending.billing.InAppBillingService.BIND
// in the package com.android.vending), answering the calls of that service's protocol that the
// library makes for the app: the supported-API check of the connection, the purchases owned per
// product type, the product details and the buy intent. The store is reachable and holds no product
// and no purchase: every user is unpaid and nothing can be bought or restored, unless a test's own
// call adds a purchase with addPurchase. Kept in memory for the life of the object.
package backend

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import java.util.concurrent.CopyOnWriteArrayList

class PlayStoreStandIn : Binder() {

    private class OwnedPurchase(val type: String, val json: String)

    private val purchases = CopyOnWriteArrayList<OwnedPurchase>()

    /**
     * Gives the app's user the purchase of [productId] ([type] "subs" or "inapp"), as buying it on
     * the store would; [acknowledged] as the store reports it.
     */
    fun addPurchase(packageName: String, productId: String, type: String = "subs", acknowledged: Boolean = true) {
        val token = "token-$productId-${purchases.size + 1}"
        val json = org.json.JSONObject()
            .put("orderId", "order-${purchases.size + 1}")
            .put("packageName", packageName)
            .put("productId", productId)
            .put("purchaseTime", System.currentTimeMillis())
            .put("purchaseState", 0)
            .put("purchaseToken", token)
            .put("acknowledged", acknowledged)
            .put("autoRenewing", type == "subs")
        purchases += OwnedPurchase(type, json.toString())
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags)
        data.enforceInterface(DESCRIPTOR)
        val answer: Any = when (code) {
            IS_BILLING_SUPPORTED, IS_BILLING_SUPPORTED_EXTRA_PARAMS -> {
                data.readInt()
                data.readString()
                if (data.readString() in TYPES) OK else BILLING_UNAVAILABLE
            }
            GET_PURCHASES, GET_PURCHASES_EXTRA_PARAMS, GET_PURCHASE_HISTORY -> {
                data.readInt()
                data.readString()
                purchasesBundle(data.readString())
            }
            GET_SKU_DETAILS, GET_SKU_DETAILS_EXTRA_PARAMS ->
                // No product is offered in this store.
                Bundle().apply {
                    putInt(RESPONSE_CODE, OK)
                    putStringArrayList("DETAILS_LIST", ArrayList())
                }
            GET_BUY_INTENT, GET_BUY_INTENT_EXTRA_PARAMS -> Bundle().apply { putInt(RESPONSE_CODE, ITEM_UNAVAILABLE) }
            else -> return super.onTransact(code, data, reply, flags)
        }
        reply?.writeNoException()
        when (answer) {
            is Int -> reply?.writeInt(answer)
            is Bundle -> reply?.apply { writeInt(1); answer.writeToParcel(this, 0) }
        }
        return true
    }

    private fun purchasesBundle(type: String?): Bundle {
        val owned = purchases.filter { it.type == type }
        return Bundle().apply {
            putInt(RESPONSE_CODE, OK)
            putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(owned.map { org.json.JSONObject(it.json).getString("productId") }))
            putStringArrayList("INAPP_PURCHASE_DATA_LIST", ArrayList(owned.map { it.json }))
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(owned.map { "" }))
        }
    }

    companion object {
        const val ACTION = "com.android.vending.billing.InAppBillingService.BIND"
        const val PACKAGE = "com.android.vending"
        const val SERVICE = "com.android.vending.billing.InAppBillingService"
        private const val DESCRIPTOR = "com.android.vending.billing.IInAppBillingService"
        private val TYPES = setOf("subs", "inapp")

        // The transaction codes of the service's protocol.
        private const val IS_BILLING_SUPPORTED = 1
        private const val GET_SKU_DETAILS = 2
        private const val GET_BUY_INTENT = 3
        private const val GET_PURCHASES = 4
        private const val GET_BUY_INTENT_EXTRA_PARAMS = 8
        private const val GET_PURCHASES_EXTRA_PARAMS = 9
        private const val IS_BILLING_SUPPORTED_EXTRA_PARAMS = 10
        private const val GET_PURCHASE_HISTORY = 11
        private const val GET_SKU_DETAILS_EXTRA_PARAMS = 901

        private const val RESPONSE_CODE = "RESPONSE_CODE"
        private const val OK = 0
        private const val BILLING_UNAVAILABLE = 3
        private const val ITEM_UNAVAILABLE = 4
    }
}
