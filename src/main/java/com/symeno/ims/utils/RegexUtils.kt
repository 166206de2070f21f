package com.symeno.ims.utils

object RegexUtils {
    /** A mainland mobile number: 11 digits, starting with 13 to 19. */
    fun isMobileNO(mobile: String): Boolean {
        return Regex("^1[3-9]\\d{9}$").matches(mobile)
    }
}
