/*
 * Holds one recharge option: coin count and its money price as text.
 */
package com.symeno.ims.bean

data class RechargeBean(var id: Int = 0, var title: String = "", var coin: Int = 0, var money: String = "")
