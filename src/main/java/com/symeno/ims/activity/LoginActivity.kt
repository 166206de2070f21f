/*
 * Runs the login screen and drives several ways to sign in: password or captcha login through
 * AccountRequestViewModel, one-tap number login through JVerificationInterface, and QQ or WeChat
 * authorization through ShareSDK. Every sign-in handler first checks the agreement flag held in
 * LoginViewModel. Results arriving on userLoginLiveData store the decrypted token and IM usig,
 * then call getUserInfo. getUserInfo caches the profile in SpUtils and the shared view model, then
 * routes to MainActivity or RegisterUserProfileActivity. ForgetActivity opened under request code
 * 2 reports back through onActivityResult, which saves any returned key and also ends in
 * getUserInfo.
 */
package com.symeno.ims.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.VerifyListener
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.kunminx.architecture.data.manager.NetState
import com.symeno.ims.BR
import com.symeno.ims.MyApplicationLink
import com.symeno.ims.R
import com.symeno.ims.bean.ConResponseBean
import com.symeno.ims.bean.LoadingDialogBean
import com.symeno.ims.bean.UsersBean
import com.symeno.ims.bridge.isShowLoadingDialog
import com.symeno.ims.bridge.request.AccountRequestViewModel
import com.symeno.ims.bridge.request.UserInfoRequestViewModel
import com.symeno.ims.bridge.state.LoginViewModel
import com.symeno.ims.data.SpUtils
import com.symeno.ims.data.bean.UserAccountBean
import com.symeno.ims.ui.base.BaseActivity
import com.symeno.ims.ui.base.DataBindingConfig
import com.symeno.ims.utils.AESUtils
import com.symeno.ims.utils.RegexUtils
import com.symeno.ims.utils.mobsms
import com.symeno.ims.views.TimeButton
import com.symeno.ims.views.TipDialogVIew
import com.tencent.imsdk.v2.V2TIMManager
import java.util.HashMap

class LoginActivity : BaseActivity() {
    lateinit var mLoginViewModel: LoginViewModel
    lateinit var mAccountRequestViewModel: AccountRequestViewModel
    private lateinit var mUserInfoRequestViewModel: UserInfoRequestViewModel
    /**
     * Set only in onActivityResult from a non-empty "key" extra and stays null otherwise. It is
     * passed to requestLogin when the IM login status equals 3.
     */
    private var apiKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the immersion bar setup only because it reads the launching intent; it
        // can show a tip dialog on top of the screen.
        initID()
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .init()
    }

    /**
     * addObserver, getDataBindingConfig and every handler read these lateinit fields, so this must
     * have run first, or Kotlin throws UninitializedPropertyAccessException. Activity scope makes
     * all of them share one instance of each view model.
     */
    override fun initViewModel() {
        mAccountRequestViewModel = getActivityViewModel(AccountRequestViewModel::class.java)
        mUserInfoRequestViewModel = getActivityViewModel(UserInfoRequestViewModel::class.java)
        mLoginViewModel = getActivityViewModel(LoginViewModel::class.java)
    }

    override fun addObserver() {
        //登录回调
        mAccountRequestViewModel.userLoginLiveData.observe(
            this,
            object : Observer<ConResponseBean<UserAccountBean>> {
                override fun onChanged(bean: ConResponseBean<UserAccountBean>) {
                    // The order matters: the login flag, the decrypted token and the usig are
                    // saved before the visitor-record deletion and the profile request are issued.
                    SpUtils.INSTANCE.setIsLogin(1)
                    SpUtils.INSTANCE.setToken(AESUtils.decryptToken(bean.data?.apikey!!))
                    SpUtils.INSTANCE.setTIMUsig(bean.data?.usig!!)
                    mAccountRequestViewModel.requestDeleteVisitorRecord()
                    getUserInfo()
                }

            }
        )

        // This LiveData is written by the one-tap button, the VerifyListener result, network
        // changes and getUserInfo. A bean with shouldShow set shows its tips text, and any other
        // bean dismisses the dialog.
        isShowLoadingDialog(mLoginViewModel).observe(
            this,
            object : Observer<LoadingDialogBean> {
                override fun onChanged(bean: LoadingDialogBean) {
                    if (bean.shouldShow) {
                        showLoadingDialog(bean.tips)
                    } else {
                        dismissLoadingDialog()
                    }
                }
            })
    }

    /**
     * Binds fragment_login to mLoginViewModel, so initViewModel must already have run when this is
     * called.
     */
    override fun getDataBindingConfig(): DataBindingConfig {

        // The two handlers are handed to the layout as its click and listener variables.
        val config = DataBindingConfig(R.layout.fragment_login, mLoginViewModel)
        config.addBindingParam(BR.click, ClickProxy())
        config.addBindingParam(BR.listener, RadioGroupCheckedHandler())
        return config
    }

    override fun onNetworkStateChanged(netState: NetState) {
        // On any network state change, the state's message is shown and a default
        // LoadingDialogBean is written, so that a pending dialog is not left on screen.
        showShortToast(netState.message)
        isShowLoadingDialog(mLoginViewModel).value = LoadingDialogBean()
    }

    /**
     * Click handlers bound to the layout's click variable. All of them except back and
     * toUserAgreement return with a toast unless isAgreeAgreement is exactly true, so a null value
     * blocks them too.
     */
    inner class ClickProxy {
        fun back() {
            finish()
        }

        //登录
        fun login() {
            if (mLoginViewModel.isAgreeAgreement.get() != true) {
                showShortToast("请先同意用户协议与隐私政策后再操作")
                return
            }
            mAccountRequestViewModel.userToLogin(mLoginViewModel)
            // Recorded as soon as the request is issued, not when it succeeds.
            loginMethod = "密码登录"
        }

        //一键登录
        fun oneKeyLogin() {
            if (mLoginViewModel.isAgreeAgreement.get() != true) {
                showShortToast("请先同意用户协议与隐私政策后再操作")
                return
            }
            // The dialog opened here is cleared by the first line of the VerifyListener result in
            // loginAuth.
            isShowLoadingDialog(mLoginViewModel).value = LoadingDialogBean(true, "正在加载中...")
            loginAuth()
        }


        // QQ登录
        fun loginByQQ() {
            if (mLoginViewModel.isAgreeAgreement.get() != true) {
                showShortToast("请先同意用户协议与隐私政策后再操作")
                return
            }
            // The package check runs before any ShareSDK call, so no authorization starts when the
            // QQ app is missing.
            if (!AppUtils.isAppInstalled("com.tencent.mobileqq")) {
                showShortToast("您还未安装QQ，请安装后重试")
                return
            }
            initThirdLogin(QQ.NAME, object : PlatformActionListener {
                override fun onComplete(
                    platform: Platform,
                    i: Int,
                    hashMap: HashMap<String, Any>
                ) {
                    // unionid is read from the platform's local db after authorization and
                    // encrypted with AESUtils.encryptToken before it is sent. sanfang_userinfo
                    // keeps the raw profile map for the fallback branch below.
                    sanfang_userinfo = hashMap
                    unionid = platform.db["unionid"]
                    // LiveData.observe must be called on the main thread, so the lookup and its
                    // observer are set up inside runOnUiThread.
                    runOnUiThread {
                        mAccountRequestViewModel.requestQQLogin(AESUtils.encryptToken(unionid))
                            .observe(
                                this@LoginActivity,
                                object : Observer<ConResponseBean<UserAccountBean>> {
                                    override fun onChanged(bean: ConResponseBean<UserAccountBean>) {
                                        // A successful lookup logs in with the returned user and
                                        // apikey. Otherwise the QQ binding values are stored and
                                        // ForgetActivity is opened with type 3 under request code
                                        // 2, and its result returns through onActivityResult.
                                        if (bean.isSuccess) {
                                            mAccountRequestViewModel.requestLogin(
                                                bean.data?.user,
                                                null, null, bean.data?.apikey
                                            )

                                        } else {
                                            // If sanfang_userinfo is null, let skips the whole
                                            // branch, including opening ForgetActivity. A missing
                                            // map key gives the text "null", since toString is
                                            // called on a nullable value.
                                            sanfang_userinfo?.let { userinfo ->
                                                SpUtils.INSTANCE.setBding(2)
                                                SpUtils.INSTANCE.setBingQQ(1)
                                                SpUtils.INSTANCE.setUnionid(unionid)
                                                SpUtils.INSTANCE.setHead(
                                                    userinfo["figureurl_qq"].toString()
                                                )
                                                SpUtils.INSTANCE.setNikeName(userinfo["nickname"].toString())
                                                startActivityForResult(
                                                    Intent(
                                                        this@LoginActivity, ForgetActivity::class.java
                                                    ).putExtra("type", 3), 2
                                                )
                                            }
                                        }

                                    }

                                }
                            )
                    }
                    // This runs on the callback's own thread right after the lookup is posted, so
                    // it is set before the server answer arrives.
                    loginMethod = "QQ登录"

                }

                // A cancel only shows a toast; no dialog or stored state is touched.
                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showShort("取消QQ登录")

                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable) {
                    // An error is only printed; the user gets no message.
                    throwable.printStackTrace()
                }
            })
        }

        //    微信登录
        fun loginByWechat() {
            if (mLoginViewModel.isAgreeAgreement.get() != true) {
                showShortToast("请先同意用户协议与隐私政策后再操作")
                return
            }
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                showShortToast("您还未安装微信，请安装后重试")
                return
            }

            //ShareSDK委托回调
            initThirdLogin(Wechat.NAME, object : PlatformActionListener {
                override fun onComplete(
                    platform: Platform,
                    i: Int,
                    hashMap: HashMap<String, Any>
                ) {
                    sanfang_userinfo = hashMap
                    unionid = platform.db["unionid"]
                    runOnUiThread {
                        mAccountRequestViewModel.requestWechatLogin(AESUtils.encryptToken(unionid))
                            .observe(
                                this@LoginActivity,
                                object : Observer<ConResponseBean<UserAccountBean>> {
                                    override fun onChanged(bean: ConResponseBean<UserAccountBean>) {
                                        if (bean.isSuccess) {
                                            mAccountRequestViewModel.requestLogin(
                                                bean.data?.user,
                                                null, null, bean.data?.apikey
                                            )

                                        } else {
                                            // This follows the same flow as the QQ branch, but it
                                            // stores setBding(1) and setBingWX(1) and takes the
                                            // avatar from the "headimgurl" field instead of
                                            // "figureurl_qq".
                                            sanfang_userinfo?.let { userinfo ->
                                                SpUtils.INSTANCE.setBding(1)
                                                SpUtils.INSTANCE.setBingWX(1)
                                                SpUtils.INSTANCE.setUnionid(unionid)
                                                SpUtils.INSTANCE.setHead(
                                                    userinfo["headimgurl"].toString()
                                                )
                                                SpUtils.INSTANCE.setNikeName(userinfo["nickname"].toString())
                                                startActivityForResult(
                                                    Intent(
                                                        this@LoginActivity, ForgetActivity::class.java
                                                    ).putExtra("type", 3), 2
                                                )
                                            }
                                        }

                                    }

                                }
                            )


                    }
                    // As in the QQ path, this is written before the lookup result arrives.
                    loginMethod = "微信登录"
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.showShort("取消微信登录")

                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable) {
                    throwable.printStackTrace()
                }
            })
        }

        fun toRegister() {
            if (mLoginViewModel.isAgreeAgreement.get() != true) {
                showShortToast("请先同意用户协议与隐私政策后再操作")
                return
            }
            // Opened for result under request code 2, so a RESULT_OK return goes through
            // onActivityResult to getUserInfo.
            startActivityForResult(
                Intent(this@LoginActivity, ForgetActivity::class.java).putExtra("type", 1),
                2
            )
        }

        fun toResetPassword() {
            if (mLoginViewModel.isAgreeAgreement.get() != true) {
                showShortToast("请先同意用户协议与隐私政策后再操作")
                return
            }
            // Plain startActivity, so unlike toRegister no result from this ForgetActivity reaches
            // onActivityResult.
            startActivity(
                Intent(this@LoginActivity, ForgetActivity::class.java).putExtra("type", 2)
            )
        }

        fun sendCaptcha() {
            if (mLoginViewModel.isAgreeAgreement.get() != true) {
                showShortToast("请先同意用户协议与隐私政策后再操作")
                return
            }
            // A null phone becomes an empty string before the RegexUtils.isMobileNO check.
            val phone: String = mLoginViewModel.phone.get() ?: ""
            if (RegexUtils.isMobileNO(phone)) {
                // Only a number that passes the check is handed to mobsms and starts the btn_time
                // countdown; an invalid number only shows a toast.
                mobsms.submitPrivacyGrantResult(true, this@LoginActivity, phone)
                val time = findViewById<TimeButton>(R.id.btn_time)
                time.start()
            } else {
                ToastUtils.showShort("请输入正确的手机号")
                return
            }

        }

        fun toUserAgreement(type: Int) {
            // type is passed to AgreementActivity unchanged. Reading the agreements needs no prior
            // consent, so there is no agreement check here.
            startActivity(Intent(this@LoginActivity, AgreementActivity::class.java).putExtra("type", type))
        }

    }

    /**
     * Bound as the layout's listener variable. It maps rb_password to false and rb_code to true on
     * isCaptchaLogin, and any other id leaves the flag as it is.
     */
    inner class RadioGroupCheckedHandler : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
            when (checkedId) {
                R.id.rb_password -> mLoginViewModel.isCaptchaLogin.set(false)

                R.id.rb_code -> mLoginViewModel.isCaptchaLogin.set(true)

                else -> {
                }
            }
        }
    }


    /**
     * Profile map from the most recent completed QQ or WeChat authorization, read by the lookup
     * fallback.
     */
    var sanfang_userinfo: HashMap<String, Any>? = null
    /**
     * Label of the most recently started login path; this class only writes it.
     */
    var loginMethod = ""
    /**
     * unionid from the most recent third-party authorization; it starts as an empty string.
     */
    var unionid = ""
    var name: String? = ""
    /**
     * Called from the userLoginLiveData observer and from onActivityResult. It copies each profile
     * field into SpUtils, publishes the bean and the loginSuccess flag on the shared view model,
     * and then decides where to go.
     */
    private fun getUserInfo() {
        mUserInfoRequestViewModel.requestUserInfo().observe(this, Observer { bean: UsersBean? ->
            SpUtils.INSTANCE.saveUserInfo(bean!!)
            SpUtils.INSTANCE.setIsLogin(1)
            sharedViewModel.currentUserInfo.set(bean)
            val loginUserBean = bean.me
            SpUtils.INSTANCE.setPhone(loginUserBean.user!!)
            // head and nick are saved only when they are not blank, so a blank server value keeps
            // whatever was stored earlier, such as a QQ or WeChat avatar and nickname.
            if (loginUserBean.head.isNotBlank()) SpUtils.INSTANCE.setHead(
                loginUserBean.head!!
            )
            if (loginUserBean.nick.isNotBlank()) SpUtils.INSTANCE.setNikeName(loginUserBean.nick!!)
            SpUtils.INSTANCE.setBirthday(loginUserBean.birthday!!)
            SpUtils.INSTANCE.setHeight(loginUserBean.height!!)
            SpUtils.INSTANCE.setWeight(loginUserBean.weight!!)
            SpUtils.INSTANCE.setId(loginUserBean.id.toString())
            SpUtils.INSTANCE.setSex(loginUserBean.sex.toString())
            SpUtils.INSTANCE.setStatement(loginUserBean.statement!!)
            SpUtils.INSTANCE.setOccupation(loginUserBean.occupation!!)
            SpUtils.INSTANCE.setVipdate(loginUserBean.vipdate.toString())
            SpUtils.INSTANCE.setViplevel(loginUserBean.viplevel.toString())
            SpUtils.INSTANCE.setWages(loginUserBean.wages!!)
            SpUtils.INSTANCE.setIsreally(loginUserBean.isreally.toString())
            SpUtils.INSTANCE.setWechat(loginUserBean.wechat!!)
            SpUtils.INSTANCE.setInformation(loginUserBean.information!!)
            SpUtils.INSTANCE.setMoney(loginUserBean.money!!)
            SpUtils.INSTANCE.setProvince(loginUserBean.province!!)
            SpUtils.INSTANCE.setCity(loginUserBean.city!!)
            SpUtils.INSTANCE.setArea(loginUserBean.area!!)
            SpUtils.INSTANCE.setBingWX(loginUserBean.bindwx)
            SpUtils.INSTANCE.setBingQQ(loginUserBean.bindqq)
            SpUtils.INSTANCE.setIsPush(loginUserBean.ispush)
            SpUtils.INSTANCE.setIsMessContent(loginUserBean.isdetail)
            // The login time is stored as the current epoch milliseconds.
            SpUtils.INSTANCE.setLoginTime(System.currentTimeMillis())
            SpUtils.INSTANCE.setanchor_status(loginUserBean.anchor_status)
            sharedViewModel.loginSuccess.setValue(true)

            // When the IM SDK reports loginStatus 3, another requestLogin is sent with the
            // encrypted stored phone, the fixed code "6666" and apiKey, and this emission skips
            // navigation.
            if (V2TIMManager.getInstance().loginStatus == 3) {
                mAccountRequestViewModel.requestLogin(
                    AESUtils.encryptToken(SpUtils.INSTANCE.getPhone())
                    , null, "6666", apiKey
                )
                return@Observer
            } else {
                // MainActivity is opened only when the stored head and nickname are non-empty and
                // sex parses to a non-zero integer; for example, sex "0" with both set still goes
                // to profile setup. getSex() must hold an integer string, or toInt throws
                // NumberFormatException.
                if (SpUtils.INSTANCE.getHead() != "" && SpUtils.INSTANCE.getNikeName() != "" && SpUtils.INSTANCE.getSex().toInt() != 0) {
                    startActivity(
                        Intent(this@LoginActivity, MainActivity::class.java)
                    )
                    // Only this branch writes a default LoadingDialogBean before finishing.
                    isShowLoadingDialog(mLoginViewModel).value = LoadingDialogBean()
                    finish()
                } else {
                    startActivity(
                        Intent(this@LoginActivity, RegisterUserProfileActivity::class.java)
                    )
                    finish()
                }
            }
        })
    }

    /**
     * Keys for savedLoginState, which sits in the companion object. It is therefore one Bundle
     * shared by every LoginActivity instance and holds the last one-tap code, content and
     * operator.
     */
    companion object {
        const val LOGIN_CODE = "login_code"
        const val LOGIN_CONTENT = "login_content"
        const val LOGIN_OPERATOR = "login_operator"
        val savedLoginState = Bundle()
    }

    private fun initID() {
        // Only a "zt" extra equal to 1 shows the dialog that asks the user to log in again after a
        // login elsewhere. A missing extra reads as 0 and shows nothing.
        if (intent.getIntExtra("zt", 0) == 1) {
            TipDialogVIew(this).showDialog(1, "异地登录,请重新登录")
        }
    }

    private fun initThirdLogin(platformName: String, listener: PlatformActionListener) {
        val platform = ShareSDK.getPlatform(platformName)
        platform.removeAccount(true) //移除授权状态和本地缓存，下次授权会重新授权
        platform.SSOSetting(false)
        // The listener is attached before showUser starts the flow, so onComplete, onCancel and
        // onError reach the handler passed in.
        platform.platformActionListener = listener
        ShareSDK.setActivity(this)
        platform.showUser(null) // 要功能不要数据用authorize(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 with RESULT_OK is handled. A non-empty "key" extra is kept in apiKey
        // and its decrypted form is stored as the token, and getUserInfo runs even when no key
        // came back.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("key") != null && data.getStringExtra("key")!!
                    .isNotEmpty()
            ) {
                apiKey = data.getStringExtra("key")
                apiKey?.let {
                    SpUtils.INSTANCE.setToken(AESUtils.decryptToken(it))
                }
            }
            getUserInfo()
        }
    }


    private fun loginAuth() {
        // The custom auth page is configured before loginAuth so that the page uses this layout.
        setUIConfig()
        JVerificationInterface.loginAuth(this, true, object : VerifyListener {
            override fun onResult(code: Int, content: String?, operator: String?) {
                // Each result first clears the loading dialog, then records code, content and
                // operator in savedLoginState before branching.
                isShowLoadingDialog(mLoginViewModel).value = LoadingDialogBean()
                // on success the content is the login token, which is kept out of the log
                Log.d("JGuang", "[$code]message=${if (code == 6000) "***" else content}, operator=$operator")
                savedLoginState.putInt(LOGIN_CODE, code)
                savedLoginState.putString(LOGIN_CONTENT, content)
                savedLoginState.putString(LOGIN_OPERATOR, operator)
                when (code) {
                    // 6000 is the code whose content is the login token, as the log line shows.
                    // The dialog reopens with a new text and the token is exchanged through
                    // requestOneClickLogin. 6001 and 2016 only show hints about the SIM card and
                    // mobile data; any other code ends with no message.
                    6000 -> {
                        isShowLoadingDialog(mLoginViewModel).value =
                            LoadingDialogBean(true, "登录中")
                        mAccountRequestViewModel.requestOneClickLogin(content!!).observe(
                            this@LoginActivity
                        ) { userAccountBean ->
                            mAccountRequestViewModel.requestLogin(
                                userAccountBean.user,
                                null, null, userAccountBean.apikey
                            )
                        }
                        loginMethod = "本机号码一键登录"
                    }
                    6001 -> showShortToast("一键登录失败，请检查您的手机是否有手机卡")
                    2016 -> showShortToast("一键登录失败，请检查您的手机数据网是否连接")

                }
            }
        })
    }

    private fun setUIConfig() {
        val config = getPortraitConfig()
        JVerificationInterface.setCustomUIWithConfig(config)
    }

    /**
     * Builds the one-tap authorization page: a transparent nav bar, a hidden logo, fixed Y offsets
     * (number 150, slogan 210, button 284, privacy 35), the privacy checkbox preset to checked,
     * and a custom button labelled for login with another phone number, added through
     * addCustomView.
     */
    private fun getPortraitConfig(): JVerifyUIConfig {
        val uiConfigBuilder = JVerifyUIConfig.Builder()
        val iv_loading = ImageView(applicationContext)
        iv_loading.setImageResource(R.drawable.umcsdk_load_dot_white)
        val loadingLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        iv_loading.layoutParams = loadingLayoutParams
        val tv_otherLogin = TextView(this)
        tv_otherLogin.text = "其他手机号码登陆"
        tv_otherLogin.setTextColor(resources.getColor(R.color.text_black_low))
        tv_otherLogin.gravity = Gravity.CENTER
        tv_otherLogin.background = resources.getDrawable(R.mipmap.bg_bt_login2)
        // MyApplicationLink.screenWidth is treated as a dp value. For example, a width of 360 at
        // density 2 gives 720 px minus 60 px for 30 dp, so 660 px.
        val width = dp2Pix(
            tv_otherLogin.context,
            MyApplicationLink.screenWidth.toFloat()
        ) - dp2Pix(
            tv_otherLogin.context, 30f
        )
        val height = dp2Pix(applicationContext, 50f)
        val otherLoginLayoutParams = RelativeLayout.LayoutParams(width, height)
        // The margins are 45 dp on the left and right and 330 dp from the top, with no bottom
        // margin.
        otherLoginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        otherLoginLayoutParams.setMargins(
            dp2Pix(tv_otherLogin.context, 45f),
            dp2Pix(tv_otherLogin.context, 330f),
            dp2Pix(tv_otherLogin.context, 45f),
            0
        )
        tv_otherLogin.layoutParams = otherLoginLayoutParams
        AnimationUtils.loadAnimation(applicationContext, R.anim.umcsdk_anim_loading)
        return uiConfigBuilder
            .setAuthBGImgPath("main_bg")
            .setAuthBGImgPath(resources.getResourceEntryName(R.mipmap.login_bg3)) //背景
            .setNavText("") //标题
            .setNavReturnImgPath(resources.getResourceEntryName(R.mipmap.back)) //返回图标
            .setNavTransparent(true)
            .setLogoHidden(true)
            .setNumberColor(resources.getColor(R.color.text_black_low)) //手机号码颜色
            .setNumberSize(31)
            .setNumFieldOffsetY(150)
            .setLogBtnText("本机号码一键登录") //登录按钮文字
            .setLogBtnTextColor(resources.getColor(R.color.text_black_low)) //登录按钮文字颜色
            .setLogBtnImgPath(resources.getResourceEntryName(R.mipmap.bg_bt_login)) //登录按钮图片
            .setSloganTextColor(resources.getColor(R.color.text_time))
            .setSloganOffsetY(210)
            .setAppPrivacyOne(
                "\n用户隐私协议",
                "http://privacy-host.example/html/privacy.html"
            )
            .setAppPrivacyColor(
                resources.getColor(R.color.text_time),
                resources.getColor(R.color.text_black_low)
            )
            .setUncheckedImgPath("umcsdk_uncheck_image")
            .setCheckedImgPath("umcsdk_check_image")
            .setLogBtnOffsetY(284)
            .setPrivacyState(true)
            .setPrivacyOffsetY(35)
            .addCustomView(tv_otherLogin, true, object : JVerifyUIClickCallback {
                override fun onClicked(context: Context?, view: View?) {}
            }).build()
    }

    /**
     * Dp 到 Px 转换
     *
     * @param context
     * @param dp
     * @return
     */
    private fun dp2Pix(context: Context, dp: Float): Int {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel; for example,
        // 50 dp at density 2.75 gives 137.5 + 0.5 = 138. If reading the density throws, the dp
        // value itself is truncated and returned.
        var px: Float = dp
        try {
            val scale: Float = context.resources.displayMetrics.density
            px = dp * scale + 0.5f
        } catch (e: Exception) {
        }
        return px.toInt()
    }
}
