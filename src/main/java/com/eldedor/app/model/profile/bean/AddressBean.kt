package com.eldedor.app.model.profile.bean

/** A delivery address of the user. */
class AddressBean {
  var id: String? = null
  var name: String? = null
  var phone: String? = null
  var province: String? = null
  var city: String? = null
  var area: String? = null
  var detailAddress: String? = null
  var isDefault = false
}
