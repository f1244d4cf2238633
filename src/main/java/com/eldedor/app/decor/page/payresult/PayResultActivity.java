/*
 * Shows whether the last payment went through and, when an order id was set beforehand, fetches
 * that order and shows its number and status. The order id is a static field, so callers must call
 * setOrderId before opening the page, and the value stays set until the next call. The payment
 * flag is read from the intent extras. The order lookup is held in a subscription that onDestroy
 * disposes. After a paid installment payment with is_grading_auth=1, the lookup's result also
 * opens the authorisation dialog.
 */
package com.eldedor.app.decor.page.payresult;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;
import com.eldedor.app.decor.page.payresult.view.CheckAuthDialog;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;

import io.reactivex.disposables.Disposable;

/**
 * The pay result page (native://PayResult?pay_result=1|0[&is_grading_auth=1]) of the order last
 * paid: what the payment said, and the order's state on the server.
 */
public class PayResultActivity extends EldedorActivity {
    /**
     * Read in onCreate and again when the order button or the dialog's go-to-auth button is
     * tapped. A value of 0 means no order: the server lookup is skipped.
     */
    private static int sOrderId;
    /**
     * The order lookup. It is disposed in onDestroy so a late answer never writes into a destroyed
     * page.
     */
    private Disposable mDisposable;
    /**
     * Created only when the dialog is shown, so it stays null otherwise; onDestroy checks for null
     * for that reason.
     */
    private CheckAuthDialog mCheckAuthDialog;

    public static void setOrderId(int orderId) {
        sOrderId = orderId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        Bundle extras = getIntent().getExtras();
        // The WeChat entry hands an int, a route a String.
        boolean paid = extras != null && "1".equals(String.valueOf(extras.get("pay_result")));
        ((TextView) findViewById(R.id.tv_pay_result)).setText(paid ? "支付成功" : "支付未完成");
        findViewById(R.id.btn_pay_result_home).setOnClickListener(v -> jumpTo("native://Main"));
        // sOrderId is read when the button is tapped, not when it is set up, so with no order the
        // link carries order_id=0.
        findViewById(R.id.btn_pay_result_order).setOnClickListener(v -> jumpTo("native://PinOrderDetail?order_id=" + sOrderId));
        // With no order there is no order line, and the dialog never opens.
        if (sOrderId == 0) return;
        // Success and failure both write into the same text view: the order line on success, the
        // error message on failure.
        mDisposable = ModelFactory.getPinService().getPinOrderDetails(sOrderId).subscribe(order -> {
            ((TextView) findViewById(R.id.tv_pay_result_order)).setText(String.format("定单%s：%s", order.getOrderId(), order.getMainStatusText()));
            // Both conditions must hold: pay_result=1&is_grading_auth=1 opens the dialog, but
            // pay_result=0 with the flag does not; a missing flag defaults to "0".
            if (paid && "1".equals(getStringArgument("is_grading_auth", "0"))) showCheckAuth(order);
        }, e -> ((TextView) findViewById(R.id.tv_pay_result_order)).setText(e.getMessage()));
    }

    /** After an installment payment: asks to authorise the installments, unless the order has. */
    private void showCheckAuth(PinOrderDetailsBean order) {
        // Only an exact match with the installment pay-kind text counts as authorised; any other
        // text, or null, does not.
        boolean authorised = "免息分期".equals(order.getPayKindText());
        mCheckAuthDialog = new CheckAuthDialog(this);
        // All three buttons dismiss the dialog; only go-to-auth moves on, to the installment
        // result page for the same order.
        mCheckAuthDialog.setCheckAuthDialogListener(new CheckAuthDialog.CheckAuthDialogListener() {
            @Override
            public void onNextTimeClick(CheckAuthDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onGotoAuthClick(CheckAuthDialog dialog) {
                dialog.dismiss();
                jumpTo("native://InstallmentResult?order_id=" + sOrderId);
            }

            @Override
            public void onOkClick(CheckAuthDialog dialog) {
                dialog.dismiss();
            }
        });
        // Both the message and the second argument follow the authorised flag.
        mCheckAuthDialog.show(authorised ? "分期授权已完成" : "完成授权后即可享受免息分期", authorised);
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) mDisposable.dispose();
        // The dialog is dismissed before super.onDestroy while the window it belongs to still
        // exists.
        if (mCheckAuthDialog != null && mCheckAuthDialog.isShowing()) mCheckAuthDialog.dismiss();
        super.onDestroy();
    }
}
