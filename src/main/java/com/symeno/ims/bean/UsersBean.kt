/*
 * Wraps the signed-in profile as me, defaulting to an empty LoginUserBean.
 */
package com.symeno.ims.bean

data class UsersBean(var me: LoginUserBean = LoginUserBean())
