package com.eldedor.app.model.pin;

import com.eldedor.app.model.base.api.ServerResponse;
import com.eldedor.app.model.pin.bean.BargainGroupModel;
import com.eldedor.app.model.pin.bean.PinWareCollectionBean;
import com.eldedor.app.model.pin.bean.PinWareListBean;
import com.eldedor.app.model.pin.bean.PinWareListDetail;
import com.eldedor.app.model.pin.bean.PinWareSortListBean;

import java.util.List;

import io.reactivex.Single;

public interface PinInterface {

    // Wares, collections, coupons of a ware, bargain groups (issue 15).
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
