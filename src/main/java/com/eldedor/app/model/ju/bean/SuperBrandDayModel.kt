package com.eldedor.app.model.ju.bean

/** The super brand day card of the redeem tab: one product per date tab. */
data class SuperBrandDayModel(val productList: List<Product> = emptyList()) {
  /** [status]: 0 ended, 1 sold out, 3 reminded, 4 can remind, 5 can redeem. */
  data class Product(
    val id: Int = 0,
    val wareId: Int = 0,
    val startDateInMills: Long = 0,
    val statusText: String = "",
    val productImageUrl: String = "",
    val productTitle: String = "",
    val boughtCount: Int = 0,
    val totalCount: Int = 0,
    val inventoryCount: Int = 0,
    val needRedeemCount: Int = 0,
    val originPrice: Float = 0f,
    val status: Int = 0
  )
}
