package com.symeno.ims.views

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import com.symeno.ims.R

/**
 * One-button tip. Type 0 reports a success, any other type a failure or a notice; both show the
 * same box. Callers on a worker thread or with the application context are served too: the tip
 * is shown on the main thread, and without an activity it falls back to a toast.
 */
class TipDialogVIew(private val context: Context?) {
    var click_event: Click_event? = null

    interface Click_event {
        fun Click(content: String?)
    }

    fun showDialog(type: Int, content: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { showDialog(type, content) }
            return
        }
        val ctx = context ?: return
        if (ctx !is Activity) {
            Toast.makeText(ctx, content, Toast.LENGTH_SHORT).show()
            return
        }
        if (ctx.isFinishing) return
        val dialog = Dialog(ctx)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_tip)
        dialog.findViewById<TextView>(R.id.tv_dialog_msg).text = content
        dialog.findViewById<TextView>(R.id.tv_dialog_ok).setOnClickListener {
            dialog.dismiss()
            click_event?.Click(content)
        }
        dialog.show()
    }
}
