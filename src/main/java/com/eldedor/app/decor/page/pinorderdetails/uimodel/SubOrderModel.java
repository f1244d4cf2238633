/*
 * Wraps one sub-order bean and exposes its fields under the names the details page uses. of builds
 * one model per sub-order, in the order the server lists them.
 */
package com.eldedor.app.decor.page.pinorderdetails.uimodel;

import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;

import java.util.ArrayList;
import java.util.List;

/** A row of the sub-orders: a part of the order paid on its own, its deduction lines and its button. */
public class SubOrderModel {
    private final PinOrderDetailsBean.SubOrderBean mBean;

    private SubOrderModel(PinOrderDetailsBean.SubOrderBean bean) {
        mBean = bean;
    }

    /**
     * Never returns null: a null sub-order list gives an empty list.
     */
    public static List<SubOrderModel> of(PinOrderDetailsBean order) {
        List<SubOrderModel> models = new ArrayList<>();
        if (order.getSubOrders() != null) {
            for (PinOrderDetailsBean.SubOrderBean bean : order.getSubOrders()) models.add(new SubOrderModel(bean));
        }
        return models;
    }

    public String getPrimaryTitle() {
        return mBean.getTitle();
    }

    public float getMoney() {
        return mBean.getMoney();
    }

    public boolean isCreditType() {
        return mBean.isCreditType();
    }

    public float getPrimaryMoney() {
        return mBean.getPrimaryMoney();
    }

    /**
     * Null means no intro; clickOrderIntro skips such rows.
     */
    public String getOrderIntro() {
        return mBean.getIntro();
    }

    public List<PinOrderDetailsBean.ListBean> getOrderItemPairs() {
        return mBean.getList();
    }

    /**
     * clickSubOrderButton acts through the first entry of this list.
     */
    public List<PinOrderDetailsBean.ButtonListBean> getOrderButtons() {
        return mBean.getButtons();
    }

    public int getStatus() {
        return mBean.getStatus();
    }
}
