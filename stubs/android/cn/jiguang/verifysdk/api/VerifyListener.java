// Stands in for JiGuang JVerification's VerifyListener (not served).
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
