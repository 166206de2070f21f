/*
 * An amount and a gift id, both with defaults for parsing.
 */
package com.symeno.ims.ui.bean

data class GiftMsgBean(var money: Double = 0.0, var gid: String = "")
