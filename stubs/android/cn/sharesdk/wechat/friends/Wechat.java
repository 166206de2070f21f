// Stands in for MobTech ShareSDK's wechat.friends.Wechat (not served): the platform name only.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
