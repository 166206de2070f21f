package com.symeno.ims.bean

/**
 * A user or host in the home and 1v1 lists.
 */
data class UserInfoBean(
    var id: String = "",
    var nick: String = "",
    var head: String = "",
    var sex: Int = 0,
    var age: Int = 0,
    var city: String = "",
    var price: Int = 0,
    var isvip: Int = 0,
    var viplevel: Int = 0,
    var vipdate: Int = 0,
    var isreally: String = "0",
    var anchor_status: Int = 0,
    var statement: String = "",
    var occupation: String = "",
    var online: Int = 0
)
