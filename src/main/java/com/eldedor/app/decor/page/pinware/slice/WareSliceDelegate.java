package com.eldedor.app.decor.page.pinware.slice;

import com.eldedor.app.model.pin.bean.PinWareListDetail;

/** What the slices of the ware page ask of it. */
public interface WareSliceDelegate {
    PinWareListDetail getWareDetail();

    /** Opens a route or a web URL. */
    void navigate(String url);

    /** Shows the ware of another spec. */
    void selectSpec(int wareId);

    void receiveCoupon(int couponId);
}
