package com.symeno.ims.views

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.symeno.ims.R

/**
 * Message with confirm and cancel. Confirm runs callBack, which closes the dialog itself;
 * cancel only closes it. code tells the callback which question was asked.
 */
class DoubleButtonDialog(context: Context, message: String, val code: Int) : Dialog(context) {
    var callBack: Runnable? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_tip)
        findViewById<TextView>(R.id.tv_dialog_msg).text = message
        findViewById<TextView>(R.id.tv_dialog_ok).setOnClickListener { callBack?.run() ?: dismiss() }
        findViewById<TextView>(R.id.tv_dialog_cancel).apply {
            visibility = View.VISIBLE
            setOnClickListener { dismiss() }
        }
    }
}
