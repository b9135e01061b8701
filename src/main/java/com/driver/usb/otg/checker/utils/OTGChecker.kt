package com.driver.usb.otg.checker.utils

import android.app.Activity
import android.content.pm.PackageManager

/**
 * Tells whether the phone supports USB OTG, i.e. USB host mode.
 */
object OTGChecker {
    @JvmStatic
    fun isOTGEnabled(mActivity: Activity): Boolean =
        mActivity.packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST)
}
