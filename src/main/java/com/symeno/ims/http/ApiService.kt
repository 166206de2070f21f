/*
 * Declares the app's HTTP endpoints for Retrofit as suspend functions, grouped into account, user,
 * anchor, list, membership, wallet and call requests. Every call returns a ConResponseBean
 * wrapping a typed payload. Paths are relative, so Retrofit resolves them against the base URL it
 * is built with. @FormUrlEncoded methods send their @Field or @FieldMap arguments as a form body,
 * and every @GET or bare @POST method takes no parameters.
 */
package com.symeno.ims.http

import com.symeno.ims.bean.BannerBean
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.bean.MineCountBean
import com.symeno.ims.bean.OpenVipBean
import com.symeno.ims.bean.PostBean
import com.symeno.ims.bean.RechargeBean
import com.symeno.ims.bean.UserInfoBean
import com.symeno.ims.bean.UsersBean
import com.symeno.ims.bean.VersionBean
import com.symeno.ims.bean.VipOpenBean
import com.symeno.ims.bean.WalletRecordBean
import com.symeno.ims.data.bean.UserAccountBean
import com.symeno.ims.ui.bean.CallUserBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit implements this interface at runtime. Each method suspends, so calls must run inside a
 * coroutine.
 */
interface ApiService {

    //账号
    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(
        @Field("user") user: String?, @Field("password") password: String?,
        @Field("code") code: String?, @Field("apikey") apikey: String?
    ): ConResponseBean<UserAccountBean>

    /**
     * qqLogin and wechatLogin send only a unionid and return the same account payload as password
     * login.
     */
    @FormUrlEncoded
    @POST("user/qqLogin")
    suspend fun qqLogin(@Field("unionid") unionid: String): ConResponseBean<UserAccountBean>

    @FormUrlEncoded
    @POST("user/wxLogin")
    suspend fun wechatLogin(@Field("unionid") unionid: String): ConResponseBean<UserAccountBean>

    /**
     * Sends a single token field and returns a UserAccountBean, like the other login calls.
     */
    @FormUrlEncoded
    @POST("user/oneClick")
    suspend fun oneClickLogin(@Field("token") token: String): ConResponseBean<UserAccountBean>

    /**
     * Takes no arguments, so no form annotation is needed.
     */
    @POST("user/delVisitor")
    suspend fun deleteVisitorRecord(): ConResponseBean<String>

    @FormUrlEncoded
    @POST("user/register")
    suspend fun register(
        @Field("phone") phone: String, @Field("code") code: String, @Field("password") password: String
    ): ConResponseBean<UserAccountBean>

    @FormUrlEncoded
    @POST("user/resetPwd")
    suspend fun resetPassword(
        @Field("phone") phone: String, @Field("code") code: String, @Field("password") password: String
    ): ConResponseBean<String>

    /**
     * bding is sent as an Int together with unionid, phone and code. Like the login calls, this
     * returns a UserAccountBean.
     */
    @FormUrlEncoded
    @POST("user/bindPhone")
    suspend fun bindPhone(
        @Field("phone") phone: String, @Field("code") code: String,
        @Field("unionid") unionid: String, @Field("bding") bding: Int
    ): ConResponseBean<UserAccountBean>

    @FormUrlEncoded
    @POST("user/editPhone")
    suspend fun editPhone(@Field("phone") phone: String, @Field("code") code: String): ConResponseBean<String>

    //用户
    @GET("user/info")
    suspend fun userInfo(): ConResponseBean<UsersBean>

    @FormUrlEncoded
    @POST("user/update")
    suspend fun updateUserInfo(@FieldMap fields: Map<String, String>): ConResponseBean<String>

    @GET("user/count")
    suspend fun mineCount(): ConResponseBean<MineCountBean>

    @FormUrlEncoded
    @POST("user/relation")
    suspend fun relationList(@Field("type") type: String): ConResponseBean<List<UserInfoBean>>

    @POST("user/onlineTime")
    suspend fun setOnlineTime(): ConResponseBean<String>

    @GET("config/vipTip")
    suspend fun vipTip(): ConResponseBean<String>

    /**
     * Returns a list of VersionBean, not a single entry.
     */
    @GET("config/version")
    suspend fun versionConfig(): ConResponseBean<List<VersionBean>>

    //主播
    @FormUrlEncoded
    @POST("anchor/apply")
    suspend fun applyAnchor(@FieldMap fields: Map<String, String>): ConResponseBean<String>

    @FormUrlEncoded
    @POST("anchor/video")
    suspend fun uploadCertifiedVideo(@Field("video") video: String): ConResponseBean<String>

    @GET("anchor/certStatus")
    suspend fun certifiedVideoStatus(): ConResponseBean<String>

    /**
     * The online status goes as an Int form field, not a Boolean.
     */
    @FormUrlEncoded
    @POST("anchor/online")
    suspend fun setAnchorOnlineStatus(@Field("online") online: Int): ConResponseBean<String>

    @POST("anchor/status")
    suspend fun updateAnchorStatus(): ConResponseBean<String>

    //列表
    @FormUrlEncoded
    @POST("index/list")
    suspend fun indexList(
        @Field("address") address: Int, @Field("isreally") isreally: Int, @Field("isvip") isvip: Int,
        @Field("wages") wages: String, @Field("occupation") occupation: String,
        @Field("page") page: Int, @Field("order") order: Int
    ): ConResponseBean<List<UserInfoBean>>

    /**
     * Pages with an Int page field, as indexList and postList do.
     */
    @FormUrlEncoded
    @POST("anchor/list")
    suspend fun anchorList(@Field("page") page: Int): ConResponseBean<List<UserInfoBean>>

    /**
     * Returns a MutableList, unlike the other list endpoints, so callers can change the banners in
     * place.
     */
    @FormUrlEncoded
    @POST("banner/list")
    suspend fun bannerList(@Field("type") type: Int): ConResponseBean<MutableList<BannerBean>>

    @FormUrlEncoded
    @POST("post/list")
    suspend fun postList(@Field("uid") uid: String?, @Field("page") page: Int): ConResponseBean<List<PostBean>>

    //会员
    @GET("vip/list")
    suspend fun vipList(): ConResponseBean<List<OpenVipBean>>

    /**
     * The count comes back as a String, not a number.
     */
    @GET("vip/count")
    suspend fun vipCount(): ConResponseBean<String>

    /**
     * Takes no arguments and returns the same VipOpenBean type as openVip.
     */
    @POST("vip/trial")
    suspend fun openOneDayVip(): ConResponseBean<VipOpenBean>

    @FormUrlEncoded
    @POST("vip/open")
    suspend fun openVip(@Field("way") way: Int): ConResponseBean<VipOpenBean>

    //钱包
    @GET("wallet/rechargeList")
    suspend fun rechargeList(): ConResponseBean<List<RechargeBean>>

    /**
     * wxPay and aliPay send the same three fields; a null uid is left out of the form.
     */
    @FormUrlEncoded
    @POST("pay/wx")
    suspend fun wxPay(
        @Field("typeId") typeId: String, @Field("uid") uid: String?, @Field("type") type: Int
    ): ConResponseBean<String>

    @FormUrlEncoded
    @POST("pay/ali")
    suspend fun aliPay(
        @Field("typeId") typeId: String, @Field("uid") uid: String?, @Field("type") type: Int
    ): ConResponseBean<String>

    @FormUrlEncoded
    @POST("wallet/records")
    suspend fun walletRecords(@Field("type") type: Int): ConResponseBean<List<WalletRecordBean>>

    /**
     * money is sent as a String, exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("wallet/withdraw")
    suspend fun withdrawal(@Field("money") money: String): ConResponseBean<String>

    //通话
    @FormUrlEncoded
    @POST("call/user")
    suspend fun callUser(@Field("uid") uid: String): ConResponseBean<CallUserBean>

    /**
     * Takes the call's cid, while callUser takes the other user's uid.
     */
    @FormUrlEncoded
    @POST("call/enterRoom")
    suspend fun enterRoom(@Field("cid") cid: String): ConResponseBean<String>
}
