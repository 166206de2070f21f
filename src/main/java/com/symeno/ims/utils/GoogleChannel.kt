/*
 * True only when the CHANNEL meta-data reads exactly google.
 */
package com.symeno.ims.utils

import com.symeno.ims.MyApplicationLink

fun isGoogleChannel(): Boolean {
    return MyApplicationLink.getAppMetaData(MyApplicationLink.appContext, "CHANNEL") == "google"
}
