package com.eldedor.app.model.pin;

import com.eldedor.app.model.base.api.ServerResponse;
import com.eldedor.app.model.pin.bean.PayBean;
import com.eldedor.app.model.pin.bean.PinOrderConfirmBean;
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;
import com.eldedor.app.model.pin.bean.PinOrderListBean;
import com.eldedor.app.model.pin.bean.PinOrderListType;
import com.eldedor.app.model.pin.bean.BargainGroupModel;
import com.eldedor.app.model.pin.bean.PinWareCollectionBean;
import com.eldedor.app.model.pin.bean.PinWareListBean;
import com.eldedor.app.model.pin.bean.PinWareListDetail;
import com.eldedor.app.model.pin.bean.PinWareSortListBean;

import java.util.List;

import io.reactivex.Single;

public interface PinInterface {

    // Orders: confirm, pay, lists, details, cancel, refund, delivery.

    /** The confirm page for a ware (orderId 0) or an order; coupon types/ids are comma-joined. */
    Single<PinOrderConfirmBean> getPinOrderConfirm(int orderId, String wareId, String groupId, String couponTypes, String couponIds,
                                                   int addressId, boolean aloneBuy, boolean isFirstRequest, boolean useBp, String channel);

    /** The coupons of the order last confirmed, for the coupon select page. */
    PinOrderConfirmBean.OrderItemBean.CouponListBean getLastCouponList();

    /** Creates the order (orderId 0) and opens its payment. */
    Single<PayBean> payOrder(int orderId, String wareId, String count, String couponTypes, String couponIds, int payType,
                             int groupId, int addressId, String nature, boolean useBp, int source);

    List<PinOrderListType> getPinOrderListTypes();

    Single<List<PinOrderListBean>> getPinOrderList(PinOrderListType type, int page);

    Single<PinOrderDetailsBean> getPinOrderDetails(int orderId);

    Single<ServerResponse<?>> cancelOrder(int orderId);

    Single<ServerResponse<?>> refundOrder(int orderId);

    Single<DeliveryInfoModel> getDeliveryInfo(int orderId);
    // Wares, collections, coupons of a ware, bargain groups.
    Single<PinWareListDetail> getWareDetail(int wareId);

    Single<PinWareSortListBean> getWareSortList();

    /** One page (from 1) of the ware list. */
    Single<List<PinWareSortListBean.WareSortBean.PinWareSortBean>> getWareList(int page, int size);

    /** Collects or uncollects; answers the collection id, 0 once uncollected. */
    Single<Integer> collectWare(int wareId, boolean collect);

    Single<List<PinWareCollectionBean>> getWareCollections();

    Single<ServerResponse<?>> deleteCollection(int collectionId);

    Single<PinWareListBean.CouponBean> receiveCoupon(int couponId);

    Single<BargainGroupModel> getBargainGroup(int groupId);

    /** Cuts the group's price once for the user; answers the amount cut. */
    Single<Float> cutBargain(int groupId);

    Single<List<BargainGroupModel.BargainModel.LogBean>> getBargainLog(int groupId);
}
