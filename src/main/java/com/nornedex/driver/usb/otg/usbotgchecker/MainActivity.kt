/*
 * Main screen that shows brand, model and OS information and offers a USB check button and a
 * settings popup menu. init sets up the toolbar, creates one ProgressTask bound to this activity
 * and attaches click handlers: the check button calls getResult on that task, and the settings
 * icon opens the home menu anchored to fakeView with a font loaded from assets. The OS text is
 * built by matching Build.VERSION_CODES constants against the running SDK level.
 */
package com.nornedex.driver.usb.otg.usbotgchecker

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

class MainActivity : AppCompatActivity() {
    /**
     * Null only until init assigns it during onCreate, so clicks reach it through a safe call.
     */
    var task: ProgressTask? = null
    var TAG: String = "MainActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        init()
    }

    private fun init() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)


        task = ProgressTask(this)


        findViewById<Button>(R.id.checkUsb).setOnClickListener {
            task?.getResult()
        }

        findViewById<ImageView>(R.id.imgSettings).setOnClickListener {
            // The typeface is loaded from assets again on every tap rather than kept.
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
                    // Static field read, so the receiver is ignored; a failed read keeps -1 and
                    // never matches.
                    fieldValue = field.getInt(Any())
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
                if (fieldValue == Build.VERSION.SDK_INT) {
                    operatingSystem.append("OS : ").append(fieldName).append(", ")
                    operatingSystem.append("android : ").append(Build.VERSION.RELEASE)
                }
            }
            // For example, on SDK 33 this reads "OS : TIRAMISU, android : 13"; with no match it
            // stays empty.
            findViewById<TextView>(R.id.imeNumber).text = operatingSystem.toString()
        } catch (e: Exception) {
            findViewById<TextView>(R.id.imeNumber).text = ""
        }
    }


}
