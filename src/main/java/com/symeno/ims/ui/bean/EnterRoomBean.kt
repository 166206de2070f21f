/*
 * Balance and room id; initVideoRoom shows money as the balance.
 */
package com.symeno.ims.ui.bean

data class EnterRoomBean(var money: Double = 0.0, var room_id: String = "")
