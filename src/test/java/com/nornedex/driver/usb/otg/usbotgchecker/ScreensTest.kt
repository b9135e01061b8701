/*
 * Starts each screen under Robolectric and checks the device texts it shows, against Build values
 * and fixed strings. One test asks the package manager for MAIN/LAUNCHER activities and starts
 * each one. The two main screens share assertDeviceTexts; the device info screen has its own
 * fields and a back button.
 */
package com.nornedex.driver.usb.otg.usbotgchecker

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.widget.TextView
import com.driver.usb.otg.checker.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * setup() moves the activity through create, start and resume and makes it visible, so its
     * views exist when read.
     */
    private fun <T : Activity> start(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun assertDeviceTexts(activity: Activity) {
        assertEquals("Brand : ${Build.BRAND}", text(activity, R.id.deviceName))
        assertEquals("Model : ${Build.MODEL}", text(activity, R.id.deviceModel))
        // A literal, so it matches only when Robolectric runs at the SDK named VANILLA_ICE_CREAM,
        // Android 15.
        assertEquals("OS : VANILLA_ICE_CREAM, android : 15", text(activity, R.id.imeNumber))
    }

    @Test
    fun launcherStartsBothMainScreensInTheApp() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val names = app.packageManager.queryIntentActivities(launcher, 0).map { it.activityInfo.name }
        // Compared as sets: order does not matter and the two screens must be the only launcher
        // entries.
        assertEquals(setOf(MainActivity2::class.java.name, MainActivity::class.java.name), names.toSet())
        for (name in names) {
            val intent = Intent(launcher).setClassName(app, name)
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            // The decor view is shown only if setup made the window visible.
            assertTrue(activity.window.decorView.isShown)
        }
    }

    @Test
    fun mainScreenShowsDeviceTexts() {
        assertDeviceTexts(start(MainActivity::class.java))
    }

    @Test
    fun mainScreen2ShowsDeviceTexts() {
        assertDeviceTexts(start(MainActivity2::class.java))
    }

    @Test
    fun deviceInfoButtonOpensDeviceInfoScreen() {
        val activity = start(MainActivity2::class.java)
        activity.findViewById<android.view.View>(R.id.checkDeviceInfo).performClick()
        // The shadow records the started intent instead of launching it, so only its target class
        // is checked.
        assertEquals(DeviceInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun deviceInfoScreenShowsTextsAndGoesBack() {
        val activity = start(DeviceInfoActivity::class.java)
        assertEquals("Brand : ${Build.BRAND}", text(activity, R.id.brand))
        assertEquals("Model : ${Build.MODEL}", text(activity, R.id.model))
        assertEquals(Build.BRAND, text(activity, R.id.nameDevice))
        // Unlike the main screens, this line has a line break before the version.
        assertEquals("OS : VANILLA_ICE_CREAM, \nVersion : android 15", text(activity, R.id.version))
        activity.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
