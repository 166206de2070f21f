/*
 * Observer that shows the VIP tip bottom dialog only when the value is "1". The dialog's click
 * handler opens the VIP screen.
 */
package com.symeno.ims.activity

import androidx.lifecycle.Observer
import com.symeno.ims.views.ButtomTipDialogView

internal class VipTipDialogObserver(internal val activity: MainActivity) : Observer<String> {
    override fun onChanged(value: String?) {
        if (value == "1") {
            val vipTipView = ButtomTipDialogView(activity)
            vipTipView.showDialog(3)
            // The click handler is attached after showDialog returns.
            vipTipView.setClick_event(VipTipClickListener(this))
        }
    }
}
