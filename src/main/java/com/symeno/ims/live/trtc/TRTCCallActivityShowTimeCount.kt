/*
 * Drives the call timer once per second. Each run adds one to mTimeCount, shows it through
 * getShowTime on the UI thread, and posts mTimeRunnable again after 1000 ms. The loop continues
 * even if the time view is missing.
 */
package com.symeno.ims.live.trtc

import android.content.Intent
import android.widget.TextView
import com.symeno.ims.R

class TRTCCallActivityShowTimeCount(private val activity: TRTCCallActivity):Runnable {

    override fun run() {
        activity.mTimeCount = activity.mTimeCount +1

        if (activity.findViewById<TextView?>(R.id.tv_one2one_video_time)!= null){
            activity.runOnUiThread {
                activity.findViewById<TextView?>(R.id.tv_one2one_video_time)?.text = activity.getShowTime(activity.mTimeCount)

                // 每满一分钟按通话价格扣减本地余额（主播端除外）
                if (activity.mTimeCount % 60 ==0 && (activity.spUtils==null||activity.spUtils!!.anchor_status != 3)) {

                    // The price comes from mBeingCallUser's user when mCallType is 1, otherwise
                    // from mUserInfo; a missing user deducts 0. With a price of 5, mBalance drops
                    // by 5 at mTimeCount 60, 120 and so on.
                    activity.mBalance -= if (activity.mCallType == 1) activity.mBeingCallUser?.user?.price ?:0 else activity.mUserInfo?.price ?:0
                    val intent = Intent()
                    intent.action = "balance"
                    intent.putExtra("balance", activity.mBalance)
                    activity.sendBroadcast(intent)
                }
            }
        }

        activity.mTimeHandler!!.postDelayed(activity.mTimeRunnable, 1000)
    }

}
