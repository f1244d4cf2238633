package com.eldedor.app.model.tuan;

import com.eldedor.app.model.tuan.bean.OrderQueyBean;

import java.util.List;

import io.reactivex.Single;

/** The festival (家装节) orders. */
public interface TuanInterface {

    /** The user's festival orders: type 0 all, 1 ordered, 2 charged back; pages from 1. */
    Single<List<OrderQueyBean>> getOrders(int type, int page);
}
