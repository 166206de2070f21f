/*
 * Carries whether a loading dialog should show, plus optional tip text.
 */
package com.symeno.ims.bean

data class LoadingDialogBean(var shouldShow: Boolean = false, var tips: String? = null)
