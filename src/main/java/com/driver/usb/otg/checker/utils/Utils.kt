/*
 * Builds and shows the home popup menu, restyles each top-level item and submenu item title with a
 * given typeface, and routes clicks to Constant helpers for the privacy policy, rating, sharing
 * and more apps. showHomeMenuList inflates the menu, walks the items calling applyFontToMenuItem
 * on each, then sets the click listener before showing the popup.
 */
package com.driver.usb.otg.checker.utils

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.nornedex.driver.usb.otg.usbotgchecker.R
import com.nornedex.driver.usb.otg.usbotgchecker.utils.CustomTypefaceSpan

object Utils {
    @JvmStatic
    fun showHomeMenuList(mActivity: Activity, view: View, font: Typeface) {
        val popup = PopupMenu(mActivity, view)
        popup.menuInflater.inflate(R.menu.menu_home, popup.menu)

        val menuSize = popup.menu.size()
        for (i in 0 until menuSize) {
            val miGroup = popup.menu.getItem(i) // Get the main menu item
            val subMenu = miGroup.subMenu // Check if it has a submenu

            // Submenu children are styled before their parent item, and only one level of nesting
            // is walked.
            if (subMenu != null && subMenu.size() > 0) {
                for (j in 0 until subMenu.size()) {
                    val miChild = subMenu.getItem(j) // Get each submenu item
                    applyFontToMenuItem(miChild, font)
                }
            }

            applyFontToMenuItem(miGroup, font) // Apply font to the main menu item itself
        }

        popup.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.action_policy -> {
                    Constant.openURL(mActivity, Constant.PRIVACY_POLICY_URL)
                }

                R.id.action_rate_apps -> {
                    Constant.rateApp(mActivity)
                }

                R.id.action_share_apps -> {
                    Constant.shareApp(mActivity)
                }

                R.id.action_more_apps -> {
                    Constant.moreApps(mActivity)
                }
            }
            // Every click is reported as handled, including ids not matched above.
            true
        }
        popup.show()
    }

    @JvmStatic
    fun applyFontToMenuItem(mi: MenuItem, normalFont: Typeface) {
        val mNewTitle = SpannableString(mi.title)
        // The span runs from 0 to the title's length, so the typeface applies to every character.
        mNewTitle.setSpan(
            CustomTypefaceSpan("", normalFont),
            0,
            mNewTitle.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        mi.title = mNewTitle
    }
}
