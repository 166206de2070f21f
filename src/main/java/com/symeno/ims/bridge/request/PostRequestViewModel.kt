/*
 * Loads one page of posts for a user, or for everyone when uid is null.
 */
package com.symeno.ims.bridge.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.symeno.ims.bean.PostBean

class PostRequestViewModel : ViewModel() {

    /** uid 为空时返回所有人的动态 */
    fun requestPosts(uid: String?, page: Int): LiveData<List<PostBean>> = requestList { postList(uid, page) }
}
