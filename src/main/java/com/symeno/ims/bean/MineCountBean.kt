/*
 * Holds three read-only counts: visitors, follows and fans, each defaulting zero.
 */
package com.symeno.ims.bean

data class MineCountBean(val visitor: Int = 0, val follow: Int = 0, val fans: Int = 0)
