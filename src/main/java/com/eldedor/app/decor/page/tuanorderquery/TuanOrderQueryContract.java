package com.eldedor.app.decor.page.tuanorderquery;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.tuan.bean.OrderQueyBean;

import java.util.List;

/** One tab of the festival orders. */
public interface TuanOrderQueryContract {

    /** The tabs, in the server's type codes (ALL 0, ORDERED 1, CHARGEBACK 2). */
    enum OrderType { ALL, ORDERED, CHARGEBACK }

    interface View extends BaseView<Presenter> {
        void showEmpty();

        void render(@NonNull List<OrderQueyBean> orderQueyBeans, OrderType type);
    }

    interface Presenter extends BasePresenterInterface {
    }
}
