/*
 * Holds one VIP package: ids, level, title and money as text.
 */
package com.symeno.ims.bean

data class OpenVipBean(
    var id: Int = 0,
    var cid: String = "",
    var level: Int = 0,
    var title: String = "",
    var money: String = ""
)
