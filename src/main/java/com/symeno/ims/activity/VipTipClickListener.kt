/*
 * Dialog click handler that opens VipActivity from the activity held by the observer.
 */
package com.symeno.ims.activity

import android.content.Intent
import com.symeno.ims.views.ButtomTipDialogView

internal class VipTipClickListener(private val observer: VipTipDialogObserver) : ButtomTipDialogView.Click_event {
    override fun Click() {
        observer.activity.startActivity(Intent(observer.activity, VipActivity::class.java))
    }
}
