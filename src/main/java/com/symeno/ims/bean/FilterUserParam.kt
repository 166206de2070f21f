/*
 * Holds user-list filter settings: numeric flags, wage and occupation text, ordering.
 */
package com.symeno.ims.bean

data class FilterUserParam(
    var address: Int = 0,
    var isreally: Int = 0,
    var isvip: Int = 0,
    var wages: String = "",
    var occupation: String = "",
    var order: Int = 0
)
