package com.nornedex.driver.usb.otg.usbotgchecker.dialog

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import com.airbnb.lottie.LottieAnimationView
import com.nornedex.driver.usb.otg.usbotgchecker.R

/**
 * The progress dialog shown while the USB check runs, and the result dialog after it.
 */
class CustomDialog(private val mActivity: Activity) {
    private var progressDialog: AlertDialog? = null

    fun showDialog() {
        progressDialog = AlertDialog.Builder(mActivity)
            .setMessage(R.string.checking)
            .setView(ProgressBar(mActivity))
            .setCancelable(false)
            .show()
    }

    fun hideDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Type 1 plays the success animation, type 2 the fail one; the button closes the dialog.
     */
    fun showLottieDialog(title: String, message: String, activity: Activity, type: Int) {
        val animationView = LottieAnimationView(activity)
        animationView.setAnimation(if (type == 1) R.raw.success else R.raw.fail)
        animationView.playAnimation()
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setView(animationView)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
