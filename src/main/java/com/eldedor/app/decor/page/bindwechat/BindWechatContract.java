/*
 * The bind-WeChat page: the view renders for a new or returning user, and the presenter binds by
 * union id or skips.
 */
package com.eldedor.app.decor.page.bindwechat;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

public interface BindWechatContract {

    interface View extends BaseView<Presenter> {

        void render(boolean isRegister);

        void showTip();
    }

    interface Presenter extends BasePresenterInterface {

        void skip();

        void bindWechat(String unionId);
    }
}
