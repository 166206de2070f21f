/*
 * Holds one wallet record row: title, money text and time text.
 */
package com.symeno.ims.bean

data class WalletRecordBean(val title: String = "", val money: String = "", val time: String = "")
