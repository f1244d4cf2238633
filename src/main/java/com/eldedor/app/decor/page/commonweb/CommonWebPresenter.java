/*
 * The presenter is an EventBus subscriber from its constructor until destroy. On the first start
 * it reads an optional title from the url, formats the url and hands it to the view with a map of
 * user parameters.
 */
package com.eldedor.app.decor.page.commonweb;

import android.net.Uri;

import androidx.collection.ArrayMap;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.commonweb.event.ReserveSucceedEvent;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.BaseLogic;
import com.eldedor.app.model.profile.bean.UserBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * Loads one url into a CommonWebFragment: with the app's url parameters, and the user's for a
 * logged-in user. A reservation made on the page asks for notifications.
 */
public class CommonWebPresenter extends BasePresenter implements CommonWebContract.Presenter {

    private final CommonWebContract.View mView;
    private final String mUrl;

    public CommonWebPresenter(CommonWebContract.View view, String url) {
        mView = view;
        mUrl = url;
        // destroy unregisters; until it runs, the bus keeps a reference to this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        // For example, a url ending in ?title=Deals shows Deals, while an absent or empty title
        // leaves the view's title alone.
        String title = Uri.parse(mUrl).getQueryParameter("title");
        if (Empty.isNotEmpty(title)) mView.showTitle(title);
        mView.showWebView(Format.urlFormat(mUrl), userParams());
    }

    private Map<String, String> userParams() {
        UserBean user = ModelFactory.getProfileService().getLoginUserBean();
        // A logged-out user gives the view a null map rather than an empty one.
        if (user == null) return null;
        Map<String, String> params = new ArrayMap<>();
        params.put("user_id", String.valueOf(user.getUserId()));
        // The token is keyed by the request token header name, beside user_id.
        params.put(BaseLogic.TOKEN_HEADER, user.getToken());
        return params;
    }

    @Subscribe
    public void onReserveSucceed(ReserveSucceedEvent event) {
        // The dialog shows only while the view is active; otherwise the event is dropped.
        if (!mView.noActive()) mView.showEnableNotificationDialog();
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        super.destroy();
    }
}
