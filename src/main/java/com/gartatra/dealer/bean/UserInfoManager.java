/*
 * Keeps the current user's login token, a blackBox string and the user profile in one process-wide
 * instance created lazily by getInstance. Login state depends only on whether the token is
 * non-empty, and login() also needs a loaded profile before it reports success. If either is
 * missing, login() opens the login screen and returns false.
 */
package com.gartatra.dealer.bean;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.gartatra.dealer.ui.Navigator;

public class UserInfoManager {

    private static UserInfoManager sUserInfoManager;

    @Nullable
    public static UserInfoBean userInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }

    public static UserInfoManager getInstance() {
        if (sUserInfoManager == null) {
            sUserInfoManager = new UserInfoManager();
        }
        return sUserInfoManager;
    }

    /**
     * Starts empty so that isLogin() is false until setToken stores a non-empty token.
     */
    private String token = "";
    private String blackBox = "";
    private UserInfoBean userInfo;

    public String getBlackBox() {
        return blackBox;
    }

    public void setBlackBox(String blackBox) {
        this.blackBox = blackBox;
    }



    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Nullable
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isLogin(){
        // TextUtils.isEmpty treats both null and "" as empty, so setToken(null) also logs the user
        // out.
        return !TextUtils.isEmpty(token);
    }

    public boolean login(Context context) {
        // A valid token alone is not enough: if the profile has not been set, the user is still
        // sent to the login screen.
        if (isLogin() && userInfo != null) {
            return true;
        }
        // not logged in: send the user to the login screen
        Navigator.Companion.toLogin(context);
        return false;
    }
}
