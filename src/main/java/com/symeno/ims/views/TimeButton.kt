/*
 * Counts 60 seconds down in its own text while disabled, one main-looper post per second, then
 * restores the text saved by start() and re-enables itself.
 */
package com.symeno.ims.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.TextView

/**
 * Send-code button: start() disables it and counts 60 seconds down in its text, then restores
 * the text it had.
 */
class TimeButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs), Runnable {
    private val mHandler = Handler(Looper.getMainLooper())
    private var time = 0
    private var label: CharSequence? = null

    fun start() {
        // Ignored mid-countdown, so label never captures a countdown value such as "42s".
        if (time > 0) return
        label = text
        time = 60
        isEnabled = false
        run()
    }

    override fun run() {
        if (time > 0) {
            text = "${time}s"
            // The first tick shows 60s and the last 1s; the next post finds time at 0 and restores
            // the text.
            time--
            mHandler.postDelayed(this, 1000)
        } else {
            text = label
            isEnabled = true
        }
    }

    override fun onDetachedFromWindow() {
        mHandler.removeCallbacks(this)
        super.onDetachedFromWindow()
    }
}
