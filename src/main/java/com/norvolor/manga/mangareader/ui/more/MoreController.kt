/*
 * Builds the "more" menu, whose entries open the download queue, migration and settings screens,
 * open the privacy page, rate the app, send feedback, or start the ad-removal billing flow. It
 * also serves as the DonateClient's listener. skuDetailsResult either buys the only offered SKU at
 * once or lets the user pick one from a price list. acknowledgedPurchase then reads
 * preferences.removedAds before updating it, so the message shown depends on whether the flag was
 * already set.
 */
package com.norvolor.manga.mangareader.ui.more

import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceScreen
import com.android.billingclient.api.SkuDetails
import com.norvolor.manga.mangareader.R
import com.norvolor.manga.mangareader.production.inapppurchase.DonateClient
import com.norvolor.manga.mangareader.production.rateApp
import com.norvolor.manga.mangareader.production.callback.YesNoCallback
import com.norvolor.manga.mangareader.production.utils.openFeedback
import com.norvolor.manga.mangareader.production.utils.showDialogRestart
import com.norvolor.manga.mangareader.ui.base.controller.RootController
import com.norvolor.manga.mangareader.ui.base.controller.withFadeTransaction
import com.norvolor.manga.mangareader.ui.download.DownloadController
import com.norvolor.manga.mangareader.ui.migration.MigrationController
import com.norvolor.manga.mangareader.ui.setting.SettingsController
import com.norvolor.manga.mangareader.ui.setting.SettingsMainController
import com.norvolor.manga.mangareader.util.preference.*
import com.norvolor.manga.mangareader.util.system.getResourceColor
import com.norvolor.manga.mangareader.util.system.openInBrowser
import com.norvolor.manga.mangareader.util.system.toast

class MoreController : SettingsController(), RootController, DonateClient.DonateClientListener {

    /**
     * Created on first access. If no activity is attached at that moment, the null result is
     * cached by lazy and every later tap does nothing.
     */
    private val donateClient by lazy {
        activity?.let { DonateClient(it, this) }
    }

    override fun setupPreferenceScreen(screen: PreferenceScreen) = with(screen) {
        titleRes = R.string.label_more

        // The accent colour is resolved once from the theme and reused to tint every icon on this
        // screen.
        val colorAccent = screen.context.getResourceColor(R.attr.colorAccent)

        preference {
            titleRes = R.string.label_download_queue
            iconRes = R.drawable.ic_file_download_black_24dp
            iconTint = colorAccent

            onClick {
                router.pushController(DownloadController().withFadeTransaction())
            }
        }

        preference {
            titleRes = R.string.label_migration
            iconRes = R.drawable.ic_compare_arrows_black_24dp
            iconTint = colorAccent

            onClick {
                router.pushController(MigrationController().withFadeTransaction())
            }
        }

        preferenceCategory {
            preference {
                titleRes = R.string.remove_ads
                iconRes = R.drawable.ic_remove_ads
                iconTint = colorAccent

                onClick {
                    // This only asks the client to set up billing, and nothing is bought at this
                    // point.
                    donateClient?.setupBillingClient()
                }
            }


            preference {
                titleRes = R.string.label_settings
                iconRes = R.drawable.ic_settings_24dp
                iconTint = colorAccent

                onClick {
                    router.pushController(SettingsMainController().withFadeTransaction())
                }
            }


            preference {
                iconRes = R.drawable.ic_info_24dp
                iconTint = colorAccent
                titleRes = R.string.label_privacy_police
                onClick {
                    activity?.apply {
                        openInBrowser(context.getString(R.string.link_police))
                    }
                }
            }

            preference {
                titleRes = R.string.rate_now
                iconRes = R.drawable.ic_help_24dp
                iconTint = colorAccent
                onClick {
                    rateApp(context)
                }
            }
            preference {
                titleRes = R.string.feedback
                iconRes = R.drawable.ic_chrome_reader_mode_24dp
                iconTint = colorAccent
                onClick {
                    activity?.openFeedback()
                }
            }
        }
    }

    override fun skuDetailsResult(skuDetailsList: List<SkuDetails>) {
        // An empty list does nothing at all. A single SKU is purchased directly, with no dialog.
        if (skuDetailsList.isNotEmpty()) {
            if (skuDetailsList.size == 1) {
                donateClient?.makePurchase(skuDetailsList[0])
            } else {
                // The SKUs are sorted ascending by micros, so the cheapest is listed first. For
                // example, 3,000,000 and 1,000,000 become 1,000,000 then 3,000,000. The dialog
                // index which points into this same sorted list, so prices and sortedSkuDetails
                // must keep the same order.
                val sortedSkuDetails = skuDetailsList.sortedBy {
                    it.priceAmountMicros
                }
                val prices = sortedSkuDetails.map { it.price }
               // The dialog is shown only while an activity is attached. The -1 passed to
               // setSingleChoiceItems leaves no item preselected.
               activity?.let {
                   AlertDialog.Builder(it)
                       .setTitle(R.string.donate_me)
                       .setSingleChoiceItems(prices.toTypedArray(), -1) { dialog, which ->
                           donateClient?.makePurchase(sortedSkuDetails[which])
                           dialog.dismiss()
                       }.setNegativeButton(android.R.string.cancel, null)
                       .show()
               }
            }
        }
    }

    override fun acknowledgedPurchase(isBought: Boolean) {
        Log.d("DonateClient", "purchased : $isBought")
        if (isBought){
            // The flag is still the old value here, because it is written afterwards. The first
            // successful purchase prompts a restart, and a repeated acknowledgement only shows a
            // toast.
            if (preferences.removedAds){
                activity?.apply {
                    toast(getString(R.string.bought))
                }
            }else {
                activity?.let {
                    it.showDialogRestart(it.getString(R.string.please_restart), object : YesNoCallback{
                        // Declining keeps the app running, and the flag is still saved below.
                        override fun no() {
                        }

                        override fun yes() {
                            // Agreeing only finishes the activity. The restart itself is left to
                            // the user.
                            activity?.finish()
                        }
                    })
                }
            }
            // This is written after either branch runs, so the restart prompt is not shown twice
            // for the same purchase.
            preferences.removedAds = true
        }else{
            // A false result clears the flag, even if an earlier purchase had set it.
            preferences.removedAds = false
        }
    }
}
