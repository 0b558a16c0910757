/*
 * Runs the in-app donation flow over Play Billing, starting with setupBillingClient, which builds
 * and connects the client. When setup succeeds, the listener first hears whether a donation
 * product is already owned and then gets the product details. makePurchase opens checkout, and
 * each returned purchase is acknowledged before the listener is told it was bought.
 * setupBillingClient must be called before any other method because it initialises billingClient.
 */
package com.norvolor.manga.mangareader.production.inapppurchase

import android.app.Activity
import com.android.billingclient.api.*
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.SkuType.INAPP

class DonateClient(private val activity: Activity, private val listener: DonateClientListener) :
    PurchasesUpdatedListener, BillingClientStateListener {

    interface DonateClientListener {
        fun skuDetailsResult(skuDetailsList: List<SkuDetails>)
        fun acknowledgedPurchase(isBought: Boolean)
    }

    private val skuList = listOf("donate_small", "donate_large")

    private lateinit var billingClient: BillingClient

    fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // If setup fails, the listener hears nothing: no ownership result and no product list.
        if (billingResult.responseCode != OK) return
        val purchases = billingClient.queryPurchases(INAPP).purchasesList
        // A null purchase list counts as not bought, and owning a product outside skuList does not
        // count.
        listener.acknowledgedPurchase(purchases?.any { it.sku in skuList } == true)
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(INAPP).build()
        billingClient.querySkuDetailsAsync(params) { _, skuDetailsList -> listener.skuDetailsResult(skuDetailsList.orEmpty()) }
    }

    override fun onBillingServiceDisconnected() {}

    fun makePurchase(skuDetails: SkuDetails) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        for (purchase in purchases.orEmpty()) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            // Only a successful acknowledgement reports true; a failed one reports nothing. Two
            // purchases in one update give two calls.
            billingClient.acknowledgePurchase(params) { if (it.responseCode == OK) listener.acknowledgedPurchase(true) }
        }
    }
}
