/*
 * Routes the certified-video status string to the next screen. "-1" opens ApplyAnchor3Activity,
 * and "1" opens AuthenticationActivity for a result.
 */
package com.symeno.ims.activity

import android.content.Intent
import androidx.lifecycle.Observer

internal class VipTipCertificationObserver(private val listener: VipTipCertificationListener) : Observer<String> {
    override fun onChanged(value: String?) {
        // Null and any other value leave the user where they are.
        when (value) {
            "-1" -> {
                listener.activity.startActivity(Intent(listener.activity, ApplyAnchor3Activity::class.java))
            }

            "1" -> {
                // Request code 233 identifies this launch when the result comes back to the
                // activity.
                listener.activity.startActivityForResult(
                    Intent(listener.activity, AuthenticationActivity::class.java),
                    233
                )
            }
        }
    }
}
