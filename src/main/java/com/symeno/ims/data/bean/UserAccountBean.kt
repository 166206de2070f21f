/*
 * Holds user, apikey and usig strings, each empty by default.
 */
package com.symeno.ims.data.bean

data class UserAccountBean(var user: String = "", var apikey: String = "", var usig: String = "")
