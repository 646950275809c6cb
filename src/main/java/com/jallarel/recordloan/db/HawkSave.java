package com.jallarel.recordloan.db;

import com.jallarel.recordloan.module.mine.UserInfoBean;
import com.orhanobut.hawk.Hawk;

import java.util.UUID;

/**
 * The values the app keeps between starts, stored through Hawk (MyApplication initialises it).
 */
public class HawkSave {
    private static final String TOKEN = "token";
    private static final String DEVICE = "device";
    private static final String AVATAR = "avatar";
    private static final String USER_INFO = "user_info";
    private static final String DELETE_VALUE = "delete_value";
    private static final String PROFESSION_POSITION = "profession_position";
    private static HawkSave instance;

    public static HawkSave getInstance() {
        if (instance == null) {
            instance = new HawkSave();
        }
        return instance;
    }

    public void saveToken(String token) {
        Hawk.put(TOKEN, token);
    }

    public String getToken() {
        return Hawk.get(TOKEN);
    }

    /**
     * The id the server keeps captcha and SMS codes under, sent as uuid. Made once and kept.
     */
    public String getDevice() {
        String device = Hawk.get(DEVICE);
        if (device == null) {
            device = UUID.randomUUID().toString();
            Hawk.put(DEVICE, device);
        }
        return device;
    }

    public void saveAvatar(String avatar) {
        Hawk.put(AVATAR, avatar);
    }

    public String getAvatar() {
        return Hawk.get(AVATAR);
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        Hawk.put(USER_INFO, userInfo);
    }

    /** An empty bean while none is stored. */
    public UserInfoBean getUserInfo() {
        return Hawk.get(USER_INFO, new UserInfoBean());
    }

    /** 1 after a bill was added or deleted, until the report page reloads. */
    public void saveDeleteValue(int value) {
        Hawk.put(DELETE_VALUE, value);
    }

    public int getDeleteValue() {
        return Hawk.get(DELETE_VALUE, 0);
    }

    public void saveProfessionPosition(int position) {
        Hawk.put(PROFESSION_POSITION, position);
    }

    public int getProfessionPosition() {
        return Hawk.get(PROFESSION_POSITION, 0);
    }
}
