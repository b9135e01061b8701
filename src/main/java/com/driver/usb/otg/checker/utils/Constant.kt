package com.driver.usb.otg.checker.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.nornedex.driver.usb.otg.usbotgchecker.R

/**
 * Addresses and the intents that the settings menu opens.
 */
object Constant {
    // Placeholders: the real policy address and publisher name are not in the code.
    const val PRIVACY_POLICY_URL = "https://example.com/privacy-policy"
    const val PUBLISHER_NAME = "Publisher"

    const val STORE_APP_URL = "market://details?id="
    const val STORE_WEB_URL = "https://play.google.com/store/apps/details?id="
    const val STORE_PUBLISHER_URL = "https://play.google.com/store/apps/developer?id="

    @JvmStatic
    fun openURL(mActivity: Activity, url: String) {
        mActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Opens the store app on this app's page, or the store's web page when no store app is there.
     */
    @JvmStatic
    fun rateApp(mActivity: Activity) {
        try {
            openURL(mActivity, STORE_APP_URL + mActivity.packageName)
        } catch (e: ActivityNotFoundException) {
            openURL(mActivity, STORE_WEB_URL + mActivity.packageName)
        }
    }

    @JvmStatic
    fun shareApp(mActivity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            mActivity.getString(R.string.share_text) + STORE_WEB_URL + mActivity.packageName
        )
        mActivity.startActivity(Intent.createChooser(intent, mActivity.getString(R.string.share_app)))
    }

    @JvmStatic
    fun moreApps(mActivity: Activity) {
        openURL(mActivity, STORE_PUBLISHER_URL + PUBLISHER_NAME)
    }
}
