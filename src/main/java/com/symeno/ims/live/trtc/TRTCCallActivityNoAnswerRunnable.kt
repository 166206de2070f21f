/*
 * Runs later on the activity handler. If call_State is still 0, it shows a "may not be near the
 * phone" hint on the UI thread; otherwise it removes its own pending callbacks.
 */
package com.symeno.ims.live.trtc

import android.util.Log
import android.widget.TextView
import com.symeno.ims.R

class TRTCCallActivityNoAnswerRunnable(private val activity: TRTCCallActivity):Runnable {

    override fun run(){
        if (TRTCCallActivity.call_State==0) {
            activity.runOnUiThread{
                activity.findViewById<TextView>(R.id.tv_video_tag).text = "对方手机可能不在身边，建议稍后再次尝试"
            }
            Log.e("TRTC", "40000定时器启动了")
        } else {
            activity.handler.removeCallbacks(this)
            Log.e("TRTC", "40000定时器不启动了")
        }
    }
}
