package com.eldedor.app.model.profile;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.eldedor.app.model.base.api.ServerResponse;
import com.eldedor.app.model.profile.bean.AddressBean;
import com.eldedor.app.model.profile.bean.UserBean;

import java.util.List;

import io.reactivex.Single;

public interface ProfileInterface {

    boolean isUserLogin();

    /** The logged-in user, null when logged out. */
    @Nullable
    UserBean getLoginUserBean();

    /** Clears the addresses kept on the device for the user. */
    void cleanAddressStorage();

    /** Clears the session kept on the device. */
    void logout();

    /** Unbinds the push registration id from its user on the server; fire-and-forget. */
    void untieDeviceToken(String registrationId);

    /** True, once, when the new-user gift granted at login is due by {@code now}. */
    boolean checkRegisterGiftTime(long now);

    /** The server sends a login code to {@code mobile}. */
    Single<ServerResponse<?>> sendLoginCode(String mobile);

    /** Logs in with the code; the user and token are kept on the device. */
    Single<UserBean> loginWithCode(String mobile, String code, @Nullable String deviceToken);

    /** Logs in the user bound to the WeChat account: false when none is, and a mobile must be bound. */
    Single<Boolean> loginWithWechat(String unionId);

    /** Logs in with the mobile and its code and binds the WeChat account to that user. */
    Single<UserBean> bindMobile(@Nullable String unionId, String mobile, String code);

    /** Binds the WeChat account to the logged-in user. */
    Single<UserBean> bindWechat(String unionId);

    /** Reloads the logged-in user from the server and keeps it. */
    Single<UserBean> refreshLoginUser();

    /** Uploads the picture as the logged-in user's avatar and keeps the user the server answers. */
    Single<UserBean> uploadAvatar(Bitmap avatar);

    /** The user's addresses from the server; they are kept until cleanAddressStorage. */
    Single<List<AddressBean>> getAddressList();

    /** A kept address by id, null when none is kept. */
    @Nullable
    AddressBean getStoredAddress(String id);

    /** Adds the address, or updates it when it has an id. */
    Single<AddressBean> saveAddress(AddressBean address);

    Single<ServerResponse<?>> deleteAddress(String id);

    Single<ServerResponse<?>> setDefaultAddress(String id);
}
