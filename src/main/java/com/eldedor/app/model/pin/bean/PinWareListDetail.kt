package com.eldedor.app.model.pin.bean

/** A ware's detail page: the ware and, when the user has collected it, the collection's id. */
class PinWareListDetail(val ware: PinWareListBean, val collectionId: Int) {
  companion object {
    /** Kind of a promotion paid partly with credits. */
    const val KIND_CREDIT = 2

    @JvmStatic
    fun isCreditWare(kind: Int) = kind == KIND_CREDIT
  }
}

class PinWareListBean(
  val id: Int,
  val title: String?,
  val images: List<String>?,
  val price: Float,
  val normalPrice: Float,
  val unit: String?,
  val sold: Int,
  /** 0: a group ware that can also be bought alone. */
  val wareType: Int,
  val pinButton: String?,
  val buttonLabelBean: ButtonLabelBean,
  val promotionWare: PromotionWareBean?,
  val tuan: TuanBean?,
  val coupons: List<CouponBean>?,
  /** This ware's spec name, and the wares of its other specs. */
  val nature: String?,
  val specs: List<SpecBean>?,
  val services: List<ServiceBean>?,
  val productAttributeBean: List<ProductAttributeBean>?,
  val addressList: List<AddressListBean>?,
  val tuanAddressList: List<TuanAddressBean>?,
  val detailUrl: String?,
  val shareUrl: String?,
  val packet: PacketModel?
) {
  class ButtonLabelBean(val enableClick: Int, val stateDescription: String?, val remark: String?)

  /** [endTime] in ms; once past it the ware can still be bought as [originWareId]. */
  class PromotionWareBean(val kind: Int, val title: String?, val endTime: Long, val originWareId: Int)

  class TuanBean(val groupSize: Int, val groupPrice: Float, val joined: Int)

  class CouponBean(val id: Int, val title: String?, val money: Float, val description: String?, val received: Boolean)

  class SpecBean(val wareId: Int, val name: String?, val price: Float)

  class ServiceBean(val title: String?, val description: String?)

  class AddressListBean(val name: String?, val description: String?)

  class TuanAddressBean(val tuanDate: String?, val tuanAddress: String?)
}

class ProductAttributeBean(val title: String?, val description: String?)

/** The floating layer of the ware page: its image and where a tap leads. */
class PacketModel(val image: String?, val url: String?)

class PinWareSortListBean(
  /** 0: categories, 1: a horizontal ware list, 2: a vertical ware list. */
  val style: Int,
  val sortList: List<WareSortBean>?
) {
  class WareSortBean(val pinTitle: String?, val pinWares: List<PinWareSortBean>?) {
    class PinWareSortBean(
      val wareId: Int,
      val brand: String?,
      val titleFormat: String?,
      val price: String?,
      val unit: String?,
      val sold: String?,
      val imgUrl: String?,
      val bannerTag: String?,
      val tag: List<String>?
    )
  }
}

class PinWareCollectionBean(
  val collectionId: Int,
  val pinWareId: Int,
  val title: String?,
  val price: Float,
  val priceUnit: String?,
  val coverImageURL: String?
)

class BargainGroupModel(val bargain: BargainModel, val bargainUser: Int, val recommend: List<RecommendBean>?) {
  class BargainModel(
    val id: Int,
    val wareId: Int,
    val wareImageUrl: String?,
    val title: String?,
    val wareUnit: String?,
    val lowPrice: Float,
    val normalPrice: Float,
    val currentPrice: Float,
    /** When the group ends (ms), and whether the user may still cut. */
    val endTime: Long,
    val canCut: Boolean,
    val shareUrl: String?,
    val log: List<LogBean>
  ) {
    class LogBean(val nickName: String?, val avatar: String?, val money: Float)
  }

  class RecommendBean(val wareId: Int, val wareImageUrl: String?, val title: String?, val lowPrice: Float, val normalPrice: Float)
}
