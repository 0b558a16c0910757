/* Stand-in for Google Play Billing: PlayStore is the store; unpaid unless a test sets payment. */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK

object PlayStore {
    val products = listOf(SkuDetails("donate_large", "\$4.99", 4990000), SkuDetails("donate_small", "\$0.99", 990000))
    val purchases = mutableListOf<Purchase>()
    var payment: (SkuDetails) -> Purchase? = { null }
}

class BillingResult(val responseCode: Int)

class SkuDetails(val sku: String, val price: String, val priceAmountMicros: Long)

class Purchase(val sku: String, val purchaseToken: String) {
    class PurchasesResult(val purchasesList: List<Purchase>?)
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

typealias SkuDetailsParams = Params
typealias BillingFlowParams = Params
typealias AcknowledgePurchaseParams = Params

class Params {
    var skus = listOf<String>()
    lateinit var skuDetails: SkuDetails

    fun setSkusList(skus: List<String>) = apply { this.skus = skus }
    fun setType(type: String) = this
    fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
    fun setPurchaseToken(purchaseToken: String) = this
    fun build() = this

    companion object { fun newBuilder() = Params() }
}

class BillingClient {
    private lateinit var listener: PurchasesUpdatedListener

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object SkuType { const val INAPP = "inapp" }

    private fun answer(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)

    fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
    fun enablePendingPurchases() = this
    fun build() = this

    /**
     * Setup always reports OK here, unlike Play Billing, where setup can fail or disconnect.
     */
    fun startConnection(listener: BillingClientStateListener) = answer { listener.onBillingSetupFinished(BillingResult(OK)) }

    /**
     * skuType is ignored, and every recorded purchase is returned.
     */
    fun queryPurchases(skuType: String) = Purchase.PurchasesResult(PlayStore.purchases)

    fun querySkuDetailsAsync(params: Params, listener: (BillingResult, List<SkuDetails>?) -> Unit) =
        answer { listener(BillingResult(OK), PlayStore.products.filter { it.sku in params.skus }) }

    /**
     * No purchase screen is shown: PlayStore.payment decides at once.
     */
    fun launchBillingFlow(activity: Activity, params: Params): BillingResult {
        val purchase = PlayStore.payment(params.skuDetails)?.also { PlayStore.purchases += it }
        answer { listener.onPurchasesUpdated(BillingResult(if (purchase == null) BillingResponseCode.USER_CANCELED else OK), purchase?.let { mutableListOf(it) }) }
        return BillingResult(OK)
    }

    /**
     * Always reports OK without checking the token, whereas Play Billing can fail an
     * acknowledgement.
     */
    fun acknowledgePurchase(params: Params, listener: (BillingResult) -> Unit) = answer { listener(BillingResult(OK)) }

    companion object { fun newBuilder(context: Context) = BillingClient() }
}
