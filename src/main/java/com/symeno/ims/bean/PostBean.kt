/*
 * Holds one post. An empty img means the post has no picture.
 */
package com.symeno.ims.bean

data class PostBean(
    val id: Int = 0,
    val uid: String = "",
    val nick: String = "",
    val head: String = "",
    val content: String = "",
    val img: String = "",
    val time: String = ""
)
