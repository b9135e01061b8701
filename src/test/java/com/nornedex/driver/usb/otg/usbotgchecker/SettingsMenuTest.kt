/*
 * Opens the settings popup from the settings icon and checks its items and the intents they start.
 * openMenu idles the looper, takes the latest popup window and returns its list; clickItem finds
 * an item by its title and clicks it on a fresh MainActivity unless one is given. Each started
 * intent is read back from the shadow activity instead of being launched. The rate test with no
 * store app turns on activity checking so the first view intent fails and Constant.rateApp falls
 * back to the web page.
 */
package com.nornedex.driver.usb.otg.usbotgchecker

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.text.Spanned
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import com.driver.usb.otg.checker.utils.Constant
import com.nornedex.driver.usb.otg.usbotgchecker.utils.CustomTypefaceSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsMenuTest {
    /**
     * Holds only while the app's package name is this literal.
     */
    private val storePage = Constant.STORE_WEB_URL + "com.nornedex.driver.usb.otg.usbotgchecker"

    /** Clicks the settings icon and returns the list of the popup menu that it shows. */
    private fun openMenu(activity: Activity): ListView {
        activity.findViewById<View>(R.id.imgSettings).performClick()
        // Idling lets the popup that the click posts actually show.
        shadowOf(Looper.getMainLooper()).idle()
        val popup = shadowOf(activity.application).latestPopupWindow
        assertTrue(popup.isShowing)
        return popup.contentView as ListView
    }

    private fun ListView.item(position: Int) = adapter.getItem(position) as MenuItem

    /** Clicks the menu item with [title] on MainActivity and returns the intent that it starts. */
    private fun clickItem(title: Int, activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()): Intent {
        val list = openMenu(activity)
        // first throws NoSuchElementException if no item has the title, which fails the test.
        val position = (0 until list.adapter.count).first { list.item(it).title.toString() == activity.getString(title) }
        // Uses the visible child at the same index, which matches the position only while the
        // whole list is visible.
        list.performItemClick(list.getChildAt(position), position, list.adapter.getItemId(position))
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun settingsIconShowsTheFourItemsInTheAssetFont() {
        for (screen in listOf(MainActivity::class.java, MainActivity2::class.java)) {
            val list = openMenu(Robolectric.buildActivity(screen).setup().get())
            val titles = (0 until list.adapter.count).map { list.item(it).title }
            assertEquals(listOf("Privacy policy", "Rate app", "Share app", "More apps"), titles.map { it.toString() })
            for (title in titles) {
                // Each title must carry exactly one CustomTypefaceSpan over its whole length.
                assertEquals(1, (title as Spanned).getSpans(0, title.length, CustomTypefaceSpan::class.java).size)
            }
        }
    }

    @Test
    fun privacyPolicyViewsThePolicyAddress() {
        val intent = clickItem(R.string.privacy_policy)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Constant.PRIVACY_POLICY_URL, intent.dataString)
    }

    @Test
    fun rateAppOpensThisAppInTheStoreApp() {
        val intent = clickItem(R.string.rate_app)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Activity checking is off by default, so starting the market link succeeds and no
        // fallback happens.
        assertEquals("market://details?id=com.nornedex.driver.usb.otg.usbotgchecker", intent.dataString)
    }

    @Test
    fun rateAppFallsBackToTheWebPageWithoutAStoreApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which the market link now does.
        shadowOf(activity.application).checkActivities(true)
        val browser = ComponentName("test.browser", "test.browser.Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        // Registers a browser for https so the web link resolves; without it the fallback would
        // throw as well.
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        assertEquals(storePage, clickItem(R.string.rate_app, activity).dataString)
    }

    @Test
    fun shareAppSharesTheStoreLinkThroughAChooser() {
        val chooser = clickItem(R.string.share_app)
        // The share intent is wrapped in a chooser and travels as its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val intent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("text/plain", intent.type)
        // endsWith, since share_text comes first in the shared text.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(storePage))
    }

    @Test
    fun moreAppsOpensThePublisherPage() {
        val intent = clickItem(R.string.more_apps)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Constant.STORE_PUBLISHER_URL + Constant.PUBLISHER_NAME, intent.dataString)
    }
}
