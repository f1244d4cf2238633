/*
 * Shows the result screen after registration or login and lets the user bind WeChat or skip. The
 * presenter calls render to pick the register or login image, and calls showTip to show a dialog
 * whose button closes the screen. Here, close goes back through goBack. Tapping bind starts WeChat
 * authorization through UMShareAPI, and the listener passes the returned unionid to the
 * presenter's bindWechat; skip is handed straight to the presenter.
 */
package com.eldedor.app.decor.page.bindwechat;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.dialog.CommentDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class BindWechatFragment extends BaseFragment<BindWechatContract.Presenter> implements BindWechatContract.View {

    @BindView(R.id.iv_success)
    ImageView mImage;
    /**
     * Obtained in onCreateView, so clickBind relies on the view having been created.
     */
    private UMShareAPI mUmShareAPI;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.register_success, container, false);
        // Setting mUnbinder here makes noActive report this fragment as active until onDestroyView
        // unbinds it.
        mUnbinder = ButterKnife.bind(this, view);
        mUmShareAPI = UMShareAPI.get(getActivity());
        return view;
    }

    @Override
    public void render(boolean isRegister) {
        if (isRegister) {
            Glide.with(this).load(R.drawable.register_success).into(mImage);
        } else {
            Glide.with(this).load(R.drawable.login_success).into(mImage);
        }
    }

    @Override
    public void showTip() {
        // Inflated without a parent because the text view is handed to the dialog as its header,
        // not added to a layout.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_text, null, false);
        TextView header = view.findViewById(R.id.tv_header);
        header.setText("如有需要，您可至个人中心，点开头像后，进行微信绑定。");
        final CommentDialog dialog = new CommentDialog(getActivity());
        dialog.setOnButtonClickListener(new CommentDialog.OnButtonClick() {
            @Override
            public void onClick() {
                dialog.dismiss();
                // The dialog is dismissed before close, which here goes back through goBack.
                close();
            }
        });
        dialog.setSureTextColor(Color.parseColor("#FF444444"));
        dialog.setSureTextSize(14);
        dialog.setHeader(view);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @Override
    public void close() {
        // Overrides the base close so this screen leaves through goBack, which starts MainActivity
        // first if it is not running.
        goBack();
    }

    @OnClick(R.id.tv_skip)
    public void clickSkip() {
        mPresenter.skip();
    }

    @OnClick(R.id.tv_bind)
    public void clickBind() {
        mUmShareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, mUmAuthListener);
    }

    @NonNull
    @Override
    public String getPageName() {
        return "绑定微信";
    }

    private UMAuthListener mUmAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
            String unionId = map.get("unionid");
            // Without a unionid, nothing reaches the presenter and no message is shown.
            if (unionId == null) return;
            mPresenter.bindWechat(unionId);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
            showMessage("微信授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int action) {

        }
    };
}
