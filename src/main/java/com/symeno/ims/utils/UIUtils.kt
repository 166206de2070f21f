/*
 * Stateless view helpers in a companion object that turn numeric or string codes into icons and
 * text on a given TextView or ImageView, and read VIP, verification and login flags from SpUtils.
 * VIP checks compare a stored expiry in seconds with the current clock divided by 1000, so an
 * expiry equal to now already counts as lapsed. Codes a method does not handle either clear the
 * view or leave it unchanged, as noted per method. Each SpUtils check builds a fresh SpUtils from
 * the passed context, so nothing is cached between calls.
 */
package com.symeno.ims.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import com.symeno.ims.R
import com.symeno.ims.data.SpUtils

class UIUtils {


    companion object {


        /**
         * While vipdate is still in the future, this puts a badge as tv's right-hand compound
         * drawable: level 1 picks bt_vip3, level 2 picks bt_vip and level 3 picks bt_vip2, while
         * level 0 or an expired date clears all four drawables. A viplevel outside 0 to 3 on an
         * unexpired date leaves tv's existing drawables untouched.
         */
        public fun setVipIcon(context: Context, tv: TextView, vipdate: Int, viplevel: Int) {
            if (vipdate > System.currentTimeMillis() / 1000) {
                when (viplevel) {
                    0 -> tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    1 -> {
                        val drawable = context.resources.getDrawable(R.mipmap.bt_vip3)
                        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

                    }
                    2 -> {
                        val drawable = context.resources.getDrawable(R.mipmap.bt_vip)
                        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)


                    }
                    3 -> {
                        val drawable = context.resources.getDrawable(R.mipmap.bt_vip2)
                        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

                    }

                }
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
        /**
         * Follows the same rules as the TextView overload, but the badge becomes the ImageView's
         * image and clearing sets it to null.
         */
        public fun setVipIcon(context: Context, tv: ImageView, vipdate: Int, viplevel: Int) {
            if (vipdate > System.currentTimeMillis() / 1000) {
                when (viplevel) {
                    0 -> tv.setImageDrawable(null)
                    1 -> {
                        val drawable = context.resources.getDrawable(R.mipmap.bt_vip3)
                        tv.setImageDrawable(drawable)

                    }
                    2 -> {
                        val drawable = context.resources.getDrawable(R.mipmap.bt_vip)
                        tv.setImageDrawable(drawable)


                    }
                    3 -> {
                        val drawable = context.resources.getDrawable(R.mipmap.bt_vip2)
                        tv.setImageDrawable(drawable)

                    }

                }
            } else {
                tv.setImageDrawable(null)
            }
        }

        /**
         * True when the stored vipdate, narrowed to Int, is later than now in seconds; e.g. a
         * vipdate 60 seconds ahead gives true until that minute passes.
         */
        public fun isVip(context: Context): Boolean {
            val sp = SpUtils(context)
            return sp.vipdate.toInt() > System.currentTimeMillis() / 1000
        }

        /**
         * Only the exact string "1" counts; any other value gives false.
         */
        public fun isReally(context: Context): Boolean {
            val sp = SpUtils(context)
            return sp.isreally == "1"
        }
        /**
         * Login state is stored as a number, and only 1 means logged in.
         */
        public fun isLogint(context: Context): Boolean {
            val sp = SpUtils(context)
            return sp.isLogin == 1
        }

        /**
         * Uses the same "1" test as isReally: only then is bt_renzheng shown at the right, and
         * anything else removes all compound drawables.
         */
        public fun setisreally(context: Context, tv: TextView, isreally: String) {
            if (isreally == "1") {
                val drawable = context.resources.getDrawable(R.mipmap.bt_renzheng)
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }

        }
        /**
         * Maps event type codes 1 to 12 to their icons; any other code leaves the ImageView's
         * current image in place.
         */
        public fun setEvenImage(type: Int, iv_image: ImageView, context: Context) {
            when (type) {
                1 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_dianying)
                    iv_image.setImageDrawable(drawable)
                }
                2 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_chifian)
                    iv_image.setImageDrawable(drawable)
                }
                3 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_youxi)
                    iv_image.setImageDrawable(drawable)
                }
                4 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_lvxing)
                    iv_image.setImageDrawable(drawable)
                }
                5 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_yundong)
                    iv_image.setImageDrawable(drawable)
                }
                6 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_gouwu)
                    iv_image.setImageDrawable(drawable)
                }
                7 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_qichuang)
                    iv_image.setImageDrawable(drawable)
                }
                8 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_shuijiao)
                    iv_image.setImageDrawable(drawable)
                }
                9 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_douwoxiao)
                    iv_image.setImageDrawable(drawable)
                }
                10 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_xinli)
                    iv_image.setImageDrawable(drawable)
                }
                11 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_jianggushi)
                    iv_image.setImageDrawable(drawable)
                }
                12 -> {
                    val drawable = context.resources.getDrawable(R.mipmap.wode3_huodong_qingghudong)
                    iv_image.setImageDrawable(drawable)
                }
            }
        }
        /**
         * Sets a label for types 1 to 6 only, made of a shared prefix plus an activity word; types
         * 7 to 12, which do have icons in setEvenImage, and any other code leave tv's text
         * unchanged.
         */
        public fun setEventTypeName(type: Int, tv: TextView) {
            when (type) {
                1 -> tv.text = "与您一起" + "看电影"
                2 -> tv.text = "与您一起" + "吃饭"
                3 -> tv.text = "与您一起" + "玩游戏"
                4 -> tv.text = "与您一起" + "旅游"
                5 -> tv.text = "与您一起" + "运动"
                6 -> tv.text = "与您一起" + "购物"
            }
        }

        /**
         * Returns the preview text for a message: type 2 keeps mess as it is, types 3, 4, 5, 7 and
         * 11 become fixed bracketed labels, and all other types choose between a generic label and
         * a recall notice.
         */
        public fun setMSgTypeBody(type: Int, mess: String, isSend: Boolean): String {
            var mess1 = mess
            if (type != 2) {
                if (type == 3) {
                    mess1 = "[图片]"
                } else if (type == 4) {
                    mess1 = "[语音]"
                } else if (type == 5) {
                    mess1 = "[视频]"
                } else if (type == 7) {
                    mess1 = "[即焚图片]"
                } else if (type == 11) {
                    mess1 = "[红包图片]"
                } else if (102 > type || 113 < type) {
                    mess1 = "[其他]"
                } else if (isSend) {
                    mess1 = "你撤回了一条消息"
                } else {
                    mess1 = "对方撤回了一条消息"
                }
            }
            return mess1
        }


    }
}
