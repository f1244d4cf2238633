package com.eldedor.app.decor.bridge;

import com.eldedor.app.decor.bridge.bean.AliMallClass;
import com.eldedor.app.decor.bridge.bean.ConsultationClass;
import com.eldedor.app.decor.bridge.bean.CopyTextClass;
import com.eldedor.app.decor.bridge.bean.ShareClass;

/**
 * What a page hosting the bridge does for the JS handlers; the latest registered one serves them.
 */
public interface JsBridgeCallback {

    void onLogin(String loginSource, LoginCallBack callBack);

    void onLocation(String url);

    void onShare(ShareClass shareData, ShareCallback callback);

    void onCopy(CopyTextClass copyText);

    void onConsultation(ConsultationClass consultation);

    void showShareButton(OnClickShareListener listener);

    void openAliMall(AliMallClass aliMall);

    void toast(String message);
}
