package com.symeno.ims.data

object Config {
    /** Server address, set with the system property "ims.api". */
    val BASE_URL: String
        get() = System.getProperty("ims.api", "https://api.example")

    const val TIM_APPID = 0
}
