/*
 * Plays the default ringtone through a singleton that keeps only the application context. Each
 * call builds a new MediaPlayer, which releases itself when the sound ends.
 */
package com.symeno.ims.utils

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager

class MediaSoundUtil private constructor(private val context: Context?) {

    /**
     * Plays the default ringtone once; does nothing where there is no sound.
     */
    fun playRingSound() {
        try {
            val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE) ?: return
            // create returns null when the sound can't be prepared, and then nothing plays.
            MediaPlayer.create(context ?: return, uri)?.apply {
                setOnCompletionListener { it.release() }
                start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private var instance: MediaSoundUtil? = null

        @Synchronized
        fun getInstance(context: Context?): MediaSoundUtil {
            // The instance is rebuilt while it holds no context, so a first call made with null
            // can be made good later.
            if (instance == null || instance!!.context == null) {
                instance = MediaSoundUtil(context?.applicationContext)
            }
            return instance!!
        }
    }
}
