/*
 * Static Glide helpers for image binding: a plain or circle-cropped load, and a blurred load
 * through one shared transformation.
 */
package com.symeno.ims.ui.binding

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

object CommonBindingAdapter {

    @JvmStatic
    fun loadImageUrl(view: ImageView, url: String?, isCircle: Boolean?) {
        val request = Glide.with(view).load(url)
        // Only true crops to a circle; false and null load the picture as it is.
        if (isCircle == true) request.circleCrop().into(view) else request.into(view)
    }

    @JvmStatic
    fun loadBlurImage(view: ImageView, url: String?) {
        Glide.with(view).load(url).transform(BlurTransformation).into(view)
    }

    /** Blurs by shrinking the picture to a sixteenth and stretching it back. */
    private object BlurTransformation : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val small = Bitmap.createScaledBitmap(
                toTransform,
                (toTransform.width / 16).coerceAtLeast(1),
                (toTransform.height / 16).coerceAtLeast(1),
                true
            )
            return Bitmap.createScaledBitmap(small, outWidth, outHeight, true)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // A fixed key lets Glide cache blurred results apart from plain ones, so any change to
            // the blur needs a new key.
            messageDigest.update("blur16".toByteArray())
        }
    }
}
