/*
 * Stores the signed-in user's session and profile as key-value pairs in shared preferences, with
 * one getter and setter per key. Each call resolves the preferences afresh through sp(), using the
 * held context or, for INSTANCE, the application context. String reads fall back to a per-key
 * default and int reads to 0. saveUserInfo copies a whole server profile into these keys.
 */
package com.symeno.ims.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.symeno.ims.MyApplicationLink;
import com.symeno.ims.bean.LoginUserBean;
import com.symeno.ims.bean.UsersBean;

/**
 * The user's stored state, in the "ims" preferences of the application. Every instance reads the
 * same file, so INSTANCE and new SpUtils(context) always agree.
 */
public class SpUtils {

    /**
     * Built without a context, so every access goes through the application context from
     * MyApplicationLink.
     */
    public static SpUtils INSTANCE = new SpUtils();

    private Context context;

    public SpUtils() {
    }

    public SpUtils(Context context) {
        this.context = context;
    }

    /**
     * Static accessor that returns the same shared INSTANCE field.
     */
    public static final class Companion {
        public static SpUtils getINSTANCE() {
            return INSTANCE;
        }
    }

    private SharedPreferences sp() {
        // A held context wins; otherwise the application context is fetched on each call.
        Context c = context != null ? context : MyApplicationLink.Companion.getAppContext();
        return c.getSharedPreferences("ims", Context.MODE_PRIVATE);
    }

    private String get(String key, String def) {
        // The caller supplies the default, so each string key picks its own, such as "0" for sex
        // or money.
        return sp().getString(key, def);
    }

    private int get(String key) {
        // Every int key falls back to 0 when unset.
        return sp().getInt(key, 0);
    }

    private void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // already sees the value. Each setter is its own separate edit.
        sp().edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /**
     * Stores the profile fields of bean.me. Head and nick are kept when the new ones are blank.
     */
    public void saveUserInfo(UsersBean bean) {
        // A null bean or a null profile returns before any write, leaving all stored values as
        // they were.
        if (bean == null || bean.getMe() == null) return;
        LoginUserBean me = bean.getMe();
        // The profile's user field is what gets stored under the phone key.
        setPhone(me.getUser());
        // A nick or head of "  " trims to empty and is skipped, so the stored one is kept.
        if (me.getHead() != null && !me.getHead().trim().isEmpty()) setHead(me.getHead());
        if (me.getNick() != null && !me.getNick().trim().isEmpty()) setNikeName(me.getNick());
        // The remaining fields are written unconditionally. A null string removes its key, so the
        // getter then falls back to its default.
        setBirthday(me.getBirthday());
        setHeight(me.getHeight());
        setWeight(me.getWeight());
        setId(String.valueOf(me.getId()));
        // sex is an int on the bean (UserInfoViewModel compares it with 1 and 2) and is stored as
        // text, so sex 2 reads back from getSex() as "2".
        setSex(String.valueOf(me.getSex()));
        setStatement(me.getStatement());
        setOccupation(me.getOccupation());
        setVipdate(me.getVipdate());
        // Stored as text, the same form VipViewModel writes after a trial opening.
        setViplevel(String.valueOf(me.getViplevel()));
        setWages(me.getWages());
        setIsreally(String.valueOf(me.getIsreally()));
        setWechat(me.getWechat());
        setInformation(me.getInformation());
        setMoney(me.getMoney());
        setProvince(me.getProvince());
        setCity(me.getCity());
        setArea(me.getArea());
        // The bean's bindwx and bindqq are stored under the bingWX and bingQQ keys, and isdetail
        // under isMessContent.
        setBingWX(me.getBindwx());
        setBingQQ(me.getBindqq());
        setIsPush(me.getIspush());
        setIsMessContent(me.getIsdetail());
        // anchor_status stays an int and reads back as 0 when never saved.
        setanchor_status(me.getAnchor_status());
    }

    public String getToken() { return get("token", ""); }
    public void setToken(String token) { put("token", token); }

    public String getTIMUsig() { return get("usig", ""); }
    public void setTIMUsig(String usig) { put("usig", usig); }

    /**
     * Reads 0 until setIsLogin is called.
     */
    public int getIsLogin() { return get("isLogin"); }
    public void setIsLogin(int isLogin) { put("isLogin", isLogin); }

    public String getPhone() { return get("phone", ""); }
    public void setPhone(String phone) { put("phone", phone); }

    public String getId() { return get("id", ""); }
    public void setId(String id) { put("id", id); }

    public String getHead() { return get("head", ""); }
    public void setHead(String head) { put("head", head); }

    public String getNikeName() { return get("nikeName", ""); }
    public void setNikeName(String nikeName) { put("nikeName", nikeName); }

    /**
     * Defaults to "0", which matches neither 1 nor 2 as compared in UserInfoViewModel.
     */
    public String getSex() { return get("sex", "0"); }
    public void setSex(String sex) { put("sex", sex); }

    public String getBirthday() { return get("birthday", ""); }
    public void setBirthday(String birthday) { put("birthday", birthday); }

    public String getHeight() { return get("height", ""); }
    public void setHeight(String height) { put("height", height); }

    public String getWeight() { return get("weight", ""); }
    public void setWeight(String weight) { put("weight", weight); }

    public String getStatement() { return get("statement", ""); }
    public void setStatement(String statement) { put("statement", statement); }

    public String getOccupation() { return get("occupation", ""); }
    public void setOccupation(String occupation) { put("occupation", occupation); }

    public String getWages() { return get("wages", ""); }
    public void setWages(String wages) { put("wages", wages); }

    public String getProvince() { return get("province", ""); }
    public void setProvince(String province) { put("province", province); }

    public String getCity() { return get("city", ""); }
    public void setCity(String city) { put("city", city); }

    public String getArea() { return get("area", ""); }
    public void setArea(String area) { put("area", area); }

    public String getWechat() { return get("wechat", ""); }
    public void setWechat(String wechat) { put("wechat", wechat); }

    public String getInformation() { return get("information", ""); }
    public void setInformation(String information) { put("information", information); }

    public String getVipdate() { return get("vipdate", "0"); }
    public void setVipdate(String vipdate) { put("vipdate", vipdate); }

    public String getViplevel() { return get("viplevel", "0"); }
    public void setViplevel(String viplevel) { put("viplevel", viplevel); }

    public String getIsreally() { return get("isreally", "0"); }
    public void setIsreally(String isreally) { put("isreally", isreally); }

    public String getMoney() { return get("money", "0"); }
    public void setMoney(String money) { put("money", money); }

    public int getBingWX() { return get("bingWX"); }
    public void setBingWX(int bingWX) { put("bingWX", bingWX); }

    public int getBingQQ() { return get("bingQQ"); }
    public void setBingQQ(int bingQQ) { put("bingQQ", bingQQ); }

    /**
     * bding and unionid are written only through their own setters; saveUserInfo leaves them
     * alone.
     */
    public int getBding() { return get("bding"); }
    public void setBding(int bding) { put("bding", bding); }

    public String getUnionid() { return get("unionid", ""); }
    public void setUnionid(String unionid) { put("unionid", unionid); }

    public int getIsPush() { return get("isPush"); }
    public void setIsPush(int isPush) { put("isPush", isPush); }

    public int getIsMessContent() { return get("isMessContent"); }
    public void setIsMessContent(int isMessContent) { put("isMessContent", isMessContent); }

    /**
     * Long values bypass the helpers, which handle only String and int.
     */
    public long getLoginTime() { return sp().getLong("loginTime", 0L); }
    public void setLoginTime(long loginTime) { sp().edit().putLong("loginTime", loginTime).apply(); }

    public int getAnchor_status() { return get("anchor_status"); }
    public void setanchor_status(int anchor_status) { put("anchor_status", anchor_status); }

    /**
     * Reads 0 until a version code is saved.
     */
    public int getAppServerVersionCode() { return get("appServerVersionCode"); }
    public void setAppServerVersionCode(int code) { put("appServerVersionCode", code); }

    /**
     * The four list keys hold whatever text was passed in and are empty until set.
     */
    public String getHomeAllList() { return get("homeAllList", ""); }
    public void setHomeAllList(String json) { put("homeAllList", json); }

    public String getHomeTJList() { return get("homeTJList", ""); }
    public void setHomeTJList(String json) { put("homeTJList", json); }

    public String getVipList() { return get("vipList", ""); }
    public void setVipList(String json) { put("vipList", json); }

    public String getRechargeList() { return get("rechargeList", ""); }
    public void setRechargeList(String json) { put("rechargeList", json); }
}
