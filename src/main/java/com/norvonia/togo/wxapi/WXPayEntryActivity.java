/*
 * Receives the WeChat SDK's callback after a WeChat Pay attempt and sends the result either back
 * to the JavaScript bridge or to a native pay result page. onCreate registers on EventBus first,
 * which stores the sticky WxPayEvent in mWxPayEvent, and then hands the launching intent to the
 * SDK, which calls onResp. onNewIntent repeats that hand-off when the activity is reused. onResp
 * takes the top of the application's prepay stack to choose the route. On the native route it
 * records a purchase statistic only when the response's prepay id matches the stored event.
 */
package com.norvonia.togo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norvonia.dream.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldedor.app.core.helper.Statistics;
import com.eldedor.app.decor.DecorApplication;
import com.eldedor.app.decor.bridge.JsBridge;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.payresult.PayResultActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;
    private Statistics.WxPayEvent mWxPayEvent;

    /**
     * Source tags stored as the second value of each prepay stack entry. Only FROM_WEB_TO_BRIDGE
     * is compared in this class.
     */
    public static final int FROM_NATIVE = 0;
    public static final int FROM_WEB_TO_NATIVE = 1;
    /**
     * bridge 返回 微信支付结果
     */
    public static final int FROM_WEB_TO_BRIDGE = 2;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // Must come before handleIntent. The sticky MAIN handler runs during register on the main
        // thread, so mWxPayEvent is set before onResp reads it.
        EventBus.getDefault().register(this);
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWxApi.handleIntent(this.getIntent(), this);
    }

    @Override @Instrumented protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);

        // Replaces the stored intent so that getIntent reflects the latest delivery.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Statistics.WxPayEvent event) {
        mWxPayEvent = event;
    }

    @Override public void onReq(BaseReq baseReq) {

    }

    @Override public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            boolean isPayEntry = baseResp instanceof PayResp;
            // The top entry is popped whenever a pay response arrives and the stack is not empty,
            // even when it does not match. For example, a top entry of (p1, 2) with response
            // prepayId p1 goes to the bridge, while (p1, 1) falls through to the result page.
            if (isPayEntry && Empty.isNotEmpty(DecorApplication.getSWxPrepayStack())) {
                Pair<String, Integer> entry = DecorApplication.getSWxPrepayStack().pop();
                PayResp payResp = (PayResp) baseResp;
                if (TextUtils.equals(entry.first, payResp.prepayId) && entry.second == FROM_WEB_TO_BRIDGE) {
                    JsBridge.notifyWxPayResp(baseResp);
                    this.finish();
                    return;
                }
            }

            Bundle bundle = new Bundle();
            // errCode 0 maps to pay_result 1, and any other code maps to 0.
            if (baseResp.errCode == 0) {
                bundle.putInt("pay_result", 1);

                if (isPayEntry && ((PayResp) baseResp).prepayId.equals(mWxPayEvent.getPrepayId())) {
                    Statistics.INSTANCE.onElectricitySupplierSuccessPay(this, mWxPayEvent.getOrderId(), mWxPayEvent.getTitle(), mWxPayEvent.getAmount());
                }
            } else {
                bundle.putInt("pay_result", 0);
            }

            // Clears the sticky event so that a later instance of this activity does not pick up
            // this order's data.
            EventBus.getDefault().removeStickyEvent(mWxPayEvent);
            Intent intent = new Intent(this, PayResultActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
        }
    }

    @Override protected void onDestroy() {
        // Unregisters to match the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
