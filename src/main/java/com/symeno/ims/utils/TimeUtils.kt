/*
 * Formats a VIP expiry given in Unix seconds.
 */
package com.symeno.ims.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimeUtils {
    /**
     * Text for a VIP expiry in seconds, e.g. "将于2025-01-31到期，剩余3天".
     */
    fun setinday(time: Long): String {
        // Adding 86399 rounds part days up: 90000 s left gives 2 days, while a past expiry gives 0
        // or less.
        val days = (time - System.currentTimeMillis() / 1000 + 86399) / 86400
        if (days <= 0) return "已到期"
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(time * 1000))
        return "将于${date}到期，剩余${days}天"
    }
}
