package com.symeno.ims.activity

import android.os.Bundle
import com.symeno.ims.data.Config

/** A page the server serves under html/. */
internal fun htmlUrl(page: String): String = Config.BASE_URL.removeSuffix("/") + "/html/" + page

/**
 * type 1 shows the user agreement, 2 the privacy policy.
 */
class AgreementActivity : WebActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        intent.putExtra("url", htmlUrl(if (intent.getIntExtra("type", 1) == 2) "privacy.html" else "agreement.html"))
        super.onCreate(savedInstanceState)
    }
}
