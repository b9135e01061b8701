/*
 * Second main screen with the same brand, model and OS display, USB check and settings menu as
 * MainActivity, bound to activity_main2 and its checkUsb1 button, plus a button that opens
 * DeviceInfoActivity. init sets up the toolbar, creates one ProgressTask for this activity,
 * registers the click handlers and then fills the info text views.
 */
package com.nornedex.driver.usb.otg.usbotgchecker

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.driver.usb.otg.checker.utils.Utils
import com.nornedex.driver.usb.otg.usbotgchecker.progress.ProgressTask

class MainActivity2 : AppCompatActivity() {
    var task: ProgressTask? = null
    var TAG: String = "MainActivity2"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        init()
    }

    private fun init() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)


        // Created once per activity instance; every tap on the check button reuses this same task.
        task = ProgressTask(this)


        findViewById<Button>(R.id.checkUsb1).setOnClickListener {
            task?.getResult()
        }

        findViewById<Button>(R.id.checkDeviceInfo).setOnClickListener {
            // Explicit intent, so each tap starts a new DeviceInfoActivity, and its back icon
            // returns to this screen.
            val intent = Intent(this@MainActivity2, DeviceInfoActivity::class.java)
            startActivity(intent)
        }

        findViewById<ImageView>(R.id.imgSettings).setOnClickListener {
            // fakeView serves only as the anchor that positions the popup on screen.
            Utils.showHomeMenuList(
                this, findViewById<View>(R.id.fakeView),
                Typeface.createFromAsset(assets, "font/myriad_roman.otf")
            )
        }

        setDeviceInfo()
        setOperatingSystem()
    }

    private fun setDeviceInfo() {
        findViewById<TextView>(R.id.deviceName).text = "Brand : ${Build.BRAND}"
        findViewById<TextView>(R.id.deviceModel).text = "Model : ${Build.MODEL}"
    }

    private fun setOperatingSystem() {
        try {
            val operatingSystem = StringBuilder()
            val fields = Build.VERSION_CODES::class.java.fields
            for (field in fields) {
                val fieldName = field.name
                var fieldValue = -1
                try {
                    // Any receiver works for a static field; a failed read keeps -1, which matches
                    // no SDK level.
                    fieldValue = field.getInt(Any())
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
                // Only the constant equal to the running level adds text, e.g. "OS : TIRAMISU,
                // android : 13" on SDK 33; with no match the view is left empty.
                if (fieldValue == Build.VERSION.SDK_INT) {
                    operatingSystem.append("OS : ").append(fieldName).append(", ")
                    operatingSystem.append("android : ").append(Build.VERSION.RELEASE)
                }
            }
            findViewById<TextView>(R.id.imeNumber).text = operatingSystem.toString()
        } catch (e: Exception) {
            findViewById<TextView>(R.id.imeNumber).text = ""
        }
    }


}
