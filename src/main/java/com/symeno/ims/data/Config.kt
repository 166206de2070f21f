package com.symeno.ims.data

object Config {
    /** Server address, set with the system property "ims.api". */
    val BASE_URL: String
        get() = System.getProperty("ims.api", "https://api.example")

    /** Host of the banner images and pages, set with the system property "ims.media". */
    val MEDIA_URL: String
        get() = System.getProperty("ims.media", "https://go.media-host.example")

    const val TIM_APPID = 0
}
