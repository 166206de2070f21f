/*
 * Holds a version's name and version text, both empty by default.
 */
package com.symeno.ims.bean

data class VersionBean(val name: String = "", val version: String = "")
