package com.eldedor.app.model.pin;

import com.eldedor.app.model.base.api.ServerResponse;
import com.eldedor.app.model.pin.bean.PayBean;
import com.eldedor.app.model.pin.bean.PinOrderConfirmBean;
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;
import com.eldedor.app.model.pin.bean.PinOrderListBean;
import com.eldedor.app.model.pin.bean.PinOrderListType;

import java.util.List;

import io.reactivex.Single;

public interface PinInterface {

    // Orders: confirm, pay, lists, details, cancel, refund, delivery.

    /** The confirm page for a ware (orderId 0) or an order; coupon types/ids are comma-joined. */
    Single<PinOrderConfirmBean> getPinOrderConfirm(int orderId, String wareId, String groupId, String couponTypes, String couponIds,
                                                   int addressId, boolean aloneBuy, boolean isFirstRequest, boolean useBp, String channel);

    /** Creates the order (orderId 0) and opens its payment. */
    Single<PayBean> payOrder(int orderId, String wareId, String count, String couponTypes, String couponIds, int payType,
                             int groupId, int addressId, String nature, boolean useBp, int source);

    List<PinOrderListType> getPinOrderListTypes();

    Single<List<PinOrderListBean>> getPinOrderList(PinOrderListType type, int page);

    Single<PinOrderDetailsBean> getPinOrderDetails(int orderId);

    Single<ServerResponse<?>> cancelOrder(int orderId);

    Single<ServerResponse<?>> refundOrder(int orderId);

    Single<DeliveryInfoModel> getDeliveryInfo(int orderId);
}
