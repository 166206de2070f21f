/*
 * Click handler for the VIP tip dialog's certification action. It either checks the
 * certified-video status through the activity's view model or sends the user to complete their
 * profile first.
 */
package com.symeno.ims.activity

import android.content.Intent
import com.symeno.ims.views.ButtomTipDialogView

internal class VipTipCertificationListener(internal val activity: MainActivity) : ButtomTipDialogView.Click_event {
    override fun Click() {
        if (isUserInfoCompleted()) {
            // Each click adds a new observer on the returned value, tied to the activity's
            // lifecycle.
            activity.mUserInfoRequestViewModel
                .requestIsUploadCertifiedVideo()
                .observe(activity, VipTipCertificationObserver(this))
        } else {
            // An incomplete profile opens the profile editor with key_entrance set to 2.
            activity.startActivity(
                Intent(activity, UserProfileEditActivity::class.java).putExtra(
                    "key_entrance",
                    2
                )
            )
        }
    }
}
