/*
 * Screen that shows the device brand, model and Android version on startup and closes through the
 * back icon. The OS line is found by reflection: each public field of Build.VERSION_CODES is read
 * as an int and compared with the running SDK level, so the text shows the matching constant's
 * name plus the release string. Any failure while building that text leaves the version view
 * empty.
 */
package com.nornedex.driver.usb.otg.usbotgchecker

import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class DeviceInfoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_info)

        setDeviceInfo()
        setOperatingSystem()

        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
    }

    private fun setDeviceInfo() {
        findViewById<TextView>(R.id.brand).text = "Brand : ${Build.BRAND}"
        findViewById<TextView>(R.id.model).text = "Model : ${Build.MODEL}"
        findViewById<TextView>(R.id.nameDevice).text = Build.BRAND
    }

    private fun setOperatingSystem() {
        try {
            val operatingSystem = StringBuilder()
            val fields = Build.VERSION_CODES::class.java.fields
            for (field in fields) {
                val fieldName = field.name
                var fieldValue = -1
                try {
                    // The fields are static, so the receiver object is ignored; a read that fails
                    // keeps -1, which matches no real SDK level.
                    fieldValue = field.getInt(Any())
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }

                // If no constant equals the running level, nothing is appended and the view shows
                // an empty string.
                if (fieldValue == Build.VERSION.SDK_INT) {
                    operatingSystem.append("OS : ").append(fieldName).append(", \n")
                    operatingSystem.append("Version : android ").append(Build.VERSION.RELEASE)
                }
            }
            findViewById<TextView>(R.id.version).text = operatingSystem.toString()
        } catch (e: Exception) {
            findViewById<TextView>(R.id.version).text = ""
        }
    }
}
