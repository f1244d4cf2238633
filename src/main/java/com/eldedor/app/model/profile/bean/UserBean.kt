package com.eldedor.app.model.profile.bean

/** The logged-in user as the backend answers it, with the session [token]. */
class UserBean {
  var userId: Long = 0
  var mobile: String? = null
  var nickName: String? = null
  var avatarURL: String? = null
  var token: String? = null
  /** When the new-user gift was granted (ms), 0 for none. */
  var registerGiftTime: Long = 0
  /** The bound WeChat account, null for none. */
  var unionId: String? = null
  /** Whether this login registered the user. */
  var newUser: Boolean = false
}
