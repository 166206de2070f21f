package com.symeno.ims.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

class GlideUtil private constructor() {

    /**
     * Loads a head image; dontAnimate for views that can't cross-fade, such as CircleImageView.
     */
    fun loadImagehead(context: Context, view: ImageView, url: String?, dontAnimate: Boolean) {
        val request = Glide.with(context).load(url)
        (if (dontAnimate) request.dontAnimate() else request).into(view)
    }

    companion object {
        private val instance = GlideUtil()

        fun getInstance(): GlideUtil = instance
    }
}
