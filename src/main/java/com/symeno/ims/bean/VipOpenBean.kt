/*
 * Holds VIP state: vipdate as text, viplevel as an integer, defaults zero.
 */
package com.symeno.ims.bean

data class VipOpenBean(val vipdate: String = "0", val viplevel: Int = 0)
