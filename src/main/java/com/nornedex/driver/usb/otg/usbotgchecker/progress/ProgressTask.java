/*
 * Shows a dialog via showDialog, asks OTGChecker.isOTGEnabled on a new background thread, then
 * posts back to the UI thread to hide that dialog and show a Lottie dialog with the success or
 * fail title and message. The worker sets result and message before posting, so the posted
 * runnable sees them.
 */
package com.nornedex.driver.usb.otg.usbotgchecker.progress;

import android.app.Activity;

import com.driver.usb.otg.checker.utils.OTGChecker;
import com.nornedex.driver.usb.otg.usbotgchecker.R;
import com.nornedex.driver.usb.otg.usbotgchecker.dialog.CustomDialog;

public class ProgressTask {

    Activity mActivity;

    private CustomDialog customDialog;
    private String message;
    private boolean result;

    public ProgressTask(Activity activity) {
        mActivity = activity;
        customDialog = new CustomDialog(mActivity);
    }

    public void getResult() {
        customDialog.showDialog();
        new Thread(() -> {
            // Runs off the UI thread; the runnable posted below reads result and message only
            // after both are set here.
            result = OTGChecker.isOTGEnabled(mActivity);
            if (result) {
                message = mActivity.getString(R.string.success_message);
            } else {
                message = mActivity.getString(R.string.fail_message);
            }
            if (mActivity != null)
                mActivity.runOnUiThread(() -> {
                    // A finished or destroyed activity (left or rotated) has no window to show on.
                    if (mActivity.isFinishing() || mActivity.isDestroyed())
                        return;
                    // Hides the dialog shown at the start before showing the outcome dialog.
                    customDialog.hideDialog();
                    if (result)
                        customDialog.showLottieDialog(mActivity.getString(R.string.success_title), message, mActivity, 1);
                    else
                        customDialog.showLottieDialog(mActivity.getString(R.string.fail_title), message, mActivity, 2);
                });
        }).start();
    }
}
