/*
 * Holds a banner's image address and an optional link address.
 */
package com.symeno.ims.bean

data class BannerBean(var img: String = "", var url: String? = null)
