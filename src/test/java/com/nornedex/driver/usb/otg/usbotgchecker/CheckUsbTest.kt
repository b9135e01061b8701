/*
 * Drives the USB check end to end under Robolectric: each test starts a screen, sets the USB host
 * feature on the shadow package manager, clicks a check button and waits for the result dialog.
 * checkUsb sets the feature before the click and returns once a dialog other than the progress one
 * has become the latest. assertResult then checks that dialog's title and message and waits for
 * its animation to load.
 */
package com.nornedex.driver.usb.otg.usbotgchecker

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CheckUsbTest {

    /** Idles the main looper until [done], while ProgressTask's worker thread and Lottie's loader run. */
    private fun idleUntil(done: () -> Boolean) {
        // Ten-second cap, so a check that never finishes fails the assert below instead of hanging
        // the run.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Sleeping lets off-main work move on; idling then runs whatever it posted to the main
            // looper.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /** Clicks the check button with the phone's USB host feature as given; returns the result dialog. */
    private fun checkUsb(activity: Activity, button: Int, usbHost: Boolean): AlertDialog {
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, usbHost)
        activity.findViewById<View>(button).performClick()
        // The click must show the progress dialog at once, so the latest dialog right after it is
        // that one.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // Compared by identity: only a different dialog instance counts as the result having
        // appeared.
        idleUntil { ShadowDialog.getLatestDialog() !== progress }
        assertFalse(progress.isShowing)
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun assertResult(dialog: AlertDialog, activity: Activity, title: Int, message: Int) {
        assertTrue(dialog.isShowing)
        // The !! fails the test if the dialog has no view with that id.
        val text = { id: Int -> dialog.findViewById<TextView>(id)!!.text.toString() }
        assertEquals(activity.getString(title), text(androidx.appcompat.R.id.alertTitle))
        assertEquals(activity.getString(message), text(android.R.id.message))
        // AppCompat places a setView view inside its custom frame, so child 0 is the view passed
        // to setView.
        val animation = dialog.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0)
        idleUntil { (animation as LottieAnimationView).composition != null }
    }

    @Test
    fun checkUsbWithHostSupportShowsSuccess() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = checkUsb(activity, R.id.checkUsb, true)
        assertResult(dialog, activity, R.string.success_title, R.string.success_message)
    }

    @Test
    fun checkUsb1WithoutHostSupportShowsFailAndItsButtonClosesIt() {
        val activity = Robolectric.buildActivity(MainActivity2::class.java).setup().get()
        // Host support off must lead to the fail title and message.
        val dialog = checkUsb(activity, R.id.checkUsb1, false)
        assertResult(dialog, activity, R.string.fail_title, R.string.fail_message)
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick())
        // Idling lets the dismissal that the click triggers run before the dialog is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
