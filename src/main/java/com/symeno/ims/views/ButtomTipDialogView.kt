package com.symeno.ims.views

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import com.symeno.ims.R

/**
 * Tip that rises from the bottom of the screen. Type 1 asks for the certification, type 3
 * offers the VIP membership. The button closes the tip and runs the click event.
 */
class ButtomTipDialogView(private val context: Context) {
    private var clickEvent: Click_event? = null

    interface Click_event {
        fun Click()
    }

    fun setClick_event(click_event: Click_event) {
        clickEvent = click_event
    }

    fun showDialog(type: Int) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_tip)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.findViewById<TextView>(R.id.tv_dialog_msg).text = when (type) {
            1 -> "完善资料并完成视频认证，让更多人看到你"
            3 -> "开通会员，解锁更多特权"
            else -> ""
        }
        dialog.findViewById<TextView>(R.id.tv_dialog_ok).apply {
            text = if (type == 3) "立即开通" else "去认证"
            setOnClickListener {
                dialog.dismiss()
                clickEvent?.Click()
            }
        }
        dialog.show()
    }
}
