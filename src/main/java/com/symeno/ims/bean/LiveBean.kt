/*
 * Holds one live entry: id, nickname, head image and integer price.
 */
package com.symeno.ims.bean

data class LiveBean(var id: String = "", var nick: String = "", var head: String = "", var price: Int = 0)
