package com.nornedex.driver.usb.otg.usbotgchecker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The start: does the phone launcher's part under Robolectric, the app's host here. It finds the
 * app's MAIN/LAUNCHER screens, starts each and saves what it draws to target/<screen>.png.
 * Run with `mvn -B test -Dtest=Launcher`; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launcher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        for (info in app.packageManager.queryIntentActivities(launcher, 0)) {
            val intent = Intent(launcher).setClassName(app, info.activityInfo.name)
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(info.activityInfo.name) as Class<Activity>
            val decor = Robolectric.buildActivity(screen, intent).setup().visible().get().window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            val png = "target/${screen.simpleName}.png"
            FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("started ${screen.simpleName}, drawn to $png")
        }
    }
}
