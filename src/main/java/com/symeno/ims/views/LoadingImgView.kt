package com.symeno.ims.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Shows the picture or the first frame of the video at path; null clears it.
 */
class LoadingImgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {
    var path: String? = null
        set(value) {
            field = value
            if (value == null) setImageDrawable(null) else Glide.with(this).load(value).centerCrop().into(this)
        }
}
