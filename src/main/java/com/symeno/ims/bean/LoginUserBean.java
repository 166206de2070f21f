/*
 * Parcelable holder of the signed-in user's profile, read-only through getters. Text fields
 * default to "", except vipdate and money, which default to "0". Integer fields default to 0.
 * writeToParcel packs the sixteen strings into one array and the nine integers into a second
 * array, and the Parcel constructor unpacks them by index, so both methods must keep the same
 * order.
 */
package com.symeno.ims.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user's profile ("me" of the user info reply).
 */
public class LoginUserBean implements Parcelable {

    private String user = "";
    private String head = "";
    private String nick = "";
    private String birthday = "";
    private String height = "";
    private String weight = "";
    private String statement = "";
    private String occupation = "";
    private String vipdate = "0";
    private String wages = "";
    private String wechat = "";
    private String information = "";
    private String money = "0";
    private String province = "";
    private String city = "";
    private String area = "";
    private int id;
    private int sex;
    private int viplevel;
    private int isreally;
    private int bindwx;
    private int bindqq;
    private int ispush;
    private int isdetail;
    private int anchor_status;

    public LoginUserBean() {
    }

    /**
     * Reads the arrays in the order writeToParcel wrote them. Example: money is string index 12
     * and anchor_status is int index 8. A new field needs the same index in both places, or values
     * shift into the wrong fields.
     */
    protected LoginUserBean(Parcel in) {
        String[] s = in.createStringArray();
        user = s[0]; head = s[1]; nick = s[2]; birthday = s[3]; height = s[4]; weight = s[5];
        statement = s[6]; occupation = s[7]; vipdate = s[8]; wages = s[9]; wechat = s[10];
        information = s[11]; money = s[12]; province = s[13]; city = s[14]; area = s[15];
        // The int array must hold at least nine entries, indices 0 to 8, or this throws.
        int[] i = in.createIntArray();
        id = i[0]; sex = i[1]; viplevel = i[2]; isreally = i[3]; bindwx = i[4]; bindqq = i[5];
        ispush = i[6]; isdetail = i[7]; anchor_status = i[8];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{user, head, nick, birthday, height, weight, statement,
                occupation, vipdate, wages, wechat, information, money, province, city, area});
        dest.writeIntArray(new int[]{id, sex, viplevel, isreally, bindwx, bindqq, ispush, isdetail,
                anchor_status});
    }

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild beans from a parcel.
     */
    public static final Creator<LoginUserBean> CREATOR = new Creator<LoginUserBean>() {
        @Override
        public LoginUserBean createFromParcel(Parcel in) {
            return new LoginUserBean(in);
        }

        @Override
        public LoginUserBean[] newArray(int size) {
            // The array comes back filled with nulls for the caller to populate.
            return new LoginUserBean[size];
        }
    };

    public String getUser() { return user; }
    public String getHead() { return head; }
    public String getNick() { return nick; }
    public String getBirthday() { return birthday; }
    public String getHeight() { return height; }
    public String getWeight() { return weight; }
    public String getStatement() { return statement; }
    public String getOccupation() { return occupation; }
    public String getVipdate() { return vipdate; }
    public String getWages() { return wages; }
    public String getWechat() { return wechat; }
    public String getInformation() { return information; }
    public String getMoney() { return money; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getArea() { return area; }
    public int getId() { return id; }
    public int getSex() { return sex; }
    public int getViplevel() { return viplevel; }
    public int getIsreally() { return isreally; }
    public int getBindwx() { return bindwx; }
    public int getBindqq() { return bindqq; }
    public int getIspush() { return ispush; }
    public int getIsdetail() { return isdetail; }
    public int getAnchor_status() { return anchor_status; }
}
