// Stands in for MobTech ShareSDK's tencent.qq.QQ (not served): the platform name only.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
