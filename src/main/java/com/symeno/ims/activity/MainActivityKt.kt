package com.symeno.ims.activity

import com.symeno.ims.data.SpUtils

/**
 * Sex "1" needs wages and "2" needs occupation; both also need statement, height, weight, birthday
 * and province. Any other sex counts as incomplete.
 */
fun isUserInfoCompleted(): Boolean {
    return when (SpUtils.INSTANCE.sex) {
        "1" -> {
            SpUtils.INSTANCE.statement.isNotBlank() && SpUtils.INSTANCE.height.isNotBlank() && SpUtils.INSTANCE.weight.isNotBlank() && SpUtils.INSTANCE.birthday.isNotBlank() && SpUtils.INSTANCE.province.isNotBlank() && SpUtils.INSTANCE.wages.isNotBlank()
        }

        "2" -> {
            SpUtils.INSTANCE.statement.isNotBlank() && SpUtils.INSTANCE.height.isNotBlank() && SpUtils.INSTANCE.weight.isNotBlank() && SpUtils.INSTANCE.birthday.isNotBlank() && SpUtils.INSTANCE.province.isNotBlank() && SpUtils.INSTANCE.occupation.isNotBlank()
        }

        else -> {
            false
        }
    }
}
