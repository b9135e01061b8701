/*
 * Both span hooks route to one helper that sets the paint's typeface to newType without calling
 * the base class, so the family string handed to TypefaceSpan is never applied here.
 */
package com.nornedex.driver.usb.otg.usbotgchecker.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Draws and measures the text it spans in the given typeface.
 */
class CustomTypefaceSpan(family: String, private val newType: Typeface) : TypefaceSpan(family) {

    override fun updateDrawState(ds: TextPaint) {
        applyCustomTypeFace(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint)
    }

    private fun applyCustomTypeFace(paint: Paint) {
        paint.typeface = newType
    }
}
