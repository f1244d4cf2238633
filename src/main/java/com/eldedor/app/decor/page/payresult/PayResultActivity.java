package com.eldedor.app.decor.page.payresult;

import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * native://PayResult: the result of a payment. Its page comes with the order screens; web pages
 * only name the order it is about.
 */
public class PayResultActivity extends EldedorActivity {

    private static int sOrderId;

    public static void setOrderId(int orderId) {
        sOrderId = orderId;
    }
}
