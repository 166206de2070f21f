/*
 * Call target read from JSON: id, room credentials and an optional user; the all-default
 * parameters give Gson a no-argument constructor.
 */
package com.symeno.ims.ui.bean

import com.symeno.ims.bean.UserInfoBean

data class CallUserBean(
    var cid: String = "",
    var roomParams: RoomParamsBean = RoomParamsBean(),
    var user: UserInfoBean? = null
)

data class RoomParamsBean(var user_id: String = "", var user_sig: String = "", var room_id: String = "")
