/*
 * Keeps the login session and an address cache in front of ProfileApi. The user is restored from
 * SharedPreferences JSON at construction. Successful logins, binds, refreshes and avatar uploads
 * pass through keep, which sets the in-memory user and the preference together. Addresses live
 * only in memory, from getAddressList until cleanAddressStorage. A gift time stored at code login
 * or mobile bind is consumed once by checkRegisterGiftTime.
 */
package com.eldedor.app.model.profile

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData
import com.eldedor.app.model.profile.bean.AddressBean
import com.eldedor.app.model.profile.bean.UserBean
import io.reactivex.Single

/** The session: the logged-in user and its token, kept in SharedPreferences. */
class ProfileService(context: Context) : ProfileInterface {
  private val prefs = context.getSharedPreferences("profile", Context.MODE_PRIVATE)
  private val gson = BaseLogic.getDefaultGson()
  private val api get() = BaseLogic.createApi(ProfileApi::class.java)

  /**
   * Volatile because the doOnSuccess callbacks write it on whatever thread the Single emits on,
   * while other threads read it.
   */
  @Volatile
  private var user: UserBean? = prefs.getString(KEY_USER, null)?.let { gson.fromJson(it, UserBean::class.java) }

  override fun isUserLogin() = user != null

  override fun getLoginUserBean() = user

  @Volatile
  private var addresses: List<AddressBean> = emptyList()

  override fun cleanAddressStorage() {
    addresses = emptyList()
  }

  override fun getAddressList(): Single<List<AddressBean>> =
    api.getAddressList().toHttpSingle().doOnSuccess { addresses = it }

  /**
   * Matches with ==, so a null id finds the first kept address that has no id.
   */
  override fun getStoredAddress(id: String?) = addresses.firstOrNull { it.id == id }

  override fun saveAddress(address: AddressBean): Single<AddressBean> = with(address) {
    api.saveAddress(id, name, phone, province, city, area, detailAddress).toHttpSingle()
  }

  override fun deleteAddress(id: String): Single<ServerResponse<*>> = api.deleteAddress(id).toHttpSingleWithNullableData()

  override fun setDefaultAddress(id: String): Single<ServerResponse<*>> =
    api.setDefaultAddress(id).toHttpSingleWithNullableData()

  override fun logout() {
    user = null
    prefs.edit().remove(KEY_USER).apply()
  }

  override fun untieDeviceToken(registrationId: String?) {
    if (registrationId.isNullOrEmpty()) return
    // Both handlers are empty, so errors are dropped, and the Disposable is not kept.
    api.untieDeviceToken(registrationId).toHttpSingleWithNullableData().subscribe({ }, { })
  }

  override fun checkRegisterGiftTime(now: Long): Boolean {
    val time = prefs.getLong(KEY_GIFT_TIME, 0)
    // A stored 0 means no gift is pending. For example, with 5000 stored, now 4999 gives false;
    // now 5000 gives true and removes the key, so the next call gives false.
    if (time == 0L || now < time) return false
    prefs.edit().remove(KEY_GIFT_TIME).apply()
    return true
  }

  override fun sendLoginCode(mobile: String): Single<ServerResponse<*>> =
    api.sendLoginCode(mobile).toHttpSingleWithNullableData()

  override fun loginWithCode(mobile: String, code: String, deviceToken: String?): Single<UserBean> =
    api.login(mobile, code, deviceToken).toHttpSingle().doOnSuccess(::keepLogin)

  /**
   * Null data gives false with nothing kept. A returned user goes through keep rather than
   * keepLogin, so no gift time is stored.
   */
  override fun loginWithWechat(unionId: String): Single<Boolean> =
    api.loginWithWechat(unionId).toHttpSingleWithNullableData().map { (it.data as UserBean?)?.also(::keep) != null }

  override fun bindMobile(unionId: String?, mobile: String, code: String): Single<UserBean> =
    api.bindMobile(unionId, mobile, code).toHttpSingle().doOnSuccess(::keepLogin)

  override fun bindWechat(unionId: String): Single<UserBean> =
    api.bindWechat(unionId).toHttpSingle().doOnSuccess(::keep)

  private fun keepLogin(bean: UserBean) {
    keep(bean)
    if (bean.registerGiftTime > 0) prefs.edit().putLong(KEY_GIFT_TIME, bean.registerGiftTime).apply()
  }

  /**
   * Keeps the answer only if a user is still logged in, so a logout during the request is not
   * undone.
   */
  override fun refreshLoginUser(): Single<UserBean> =
    api.getUserInfo().toHttpSingle().doOnSuccess { if (user != null) keep(it) }

  override fun uploadAvatar(avatar: Bitmap): Single<UserBean> {
    val jpeg = ByteArrayOutputStream().also { avatar.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    return api.uploadAvatar(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP)).toHttpSingle().doOnSuccess(::keep)
  }

  private fun keep(bean: UserBean) {
    user = bean
    prefs.edit().putString(KEY_USER, gson.toJson(bean)).apply()
  }

  private companion object {
    const val KEY_USER = "login_user"
    const val KEY_GIFT_TIME = "register_gift_time"
  }
}
