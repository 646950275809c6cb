package com.jallarel.recordloan.module.mine;

import com.jallarel.recordloan.module.bill.BillWarnSetting;

import java.util.ArrayList;
import java.util.List;

public class UserInfoBean {
    public String token;
    public String avatar;
    public String phone;
    public String nickname;
    public String company;
    public String job;
    public String industry;
    /** Null until the server sends the user's reminder settings. */
    public BillWarnSetting.BillWarnSettingBean bill_warn_setting;
    /** The server's own entries of the "Mine" menu. */
    private List<AppMenus> appMenus;

    public List<AppMenus> getAppMenus() {
        return appMenus == null ? new ArrayList<>() : appMenus;
    }
}
