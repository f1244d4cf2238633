/*
 * Shows the user's nickname and round avatar and starts the two changes the page offers. The
 * EventBus registration lasts from onCreate to onDestroy, so a crop result posted while the album
 * page is in front still reaches onEventMainThread, which displays the bitmap and passes it to
 * mPresenter.uploadAvatar. The WeChat row runs the share SDK's OAuth, and mAuthListener hands the
 * returned union id to mPresenter.bindWechat. showUser is the single place the page is drawn from
 * a user bean, both on start and after either change.
 */
package com.eldedor.app.decor.page.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.cropimage.event.CropImageEvent;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.profile.bean.UserBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * The user's profile: the avatar and name. Tapping the avatar opens the album; the picture cropped
 * there comes back as a CropImageEvent, shows at once and is uploaded. The WeChat row signs in to
 * WeChat and binds the account.
 */
public class ProfileFragment extends BaseFragment<ProfileContract.Presenter> implements ProfileContract.View {

    private ImageView mImgAvatar;
    private TextView mTvNickName;
    private TextView mTvWechat;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so the subscription stays active while other
        // pages such as the album are on top; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ((TogoToolbar) view.findViewById(R.id.toolbar)).setOnLeftImg1Listener(this::goBack);
        mImgAvatar = view.findViewById(R.id.img_avatar);
        // Opens the album through the app router; the cropped picture comes back by event, not as
        // an activity result.
        mImgAvatar.setOnClickListener(v -> jumpTo("native://PhotoAlbum"));
        mTvNickName = view.findViewById(R.id.tv_nick_name);
        mTvWechat = view.findViewById(R.id.tv_wechat);
        // The result of the WeChat authorization arrives asynchronously in mAuthListener, not in
        // this click handler.
        mTvWechat.setOnClickListener(v -> UMShareAPI.get(getActivity()).doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, mAuthListener));
        return view;
    }

    @Override
    public void showUser(UserBean user) {
        mTvNickName.setText(user.getNickName());
        // Binding is offered while no WeChat account is bound.
        mTvWechat.setVisibility(user.getUnionId() == null ? View.VISIBLE : View.GONE);
        // The picture shown stays until the new one has loaded.
        Glide.with(mImgAvatar).load(user.getAvatarURL())
                .apply(new RequestOptions().circleCrop().placeholder(mImgAvatar.getDrawable()))
                .into(mImgAvatar);
    }

    /**
     * Only completion and error are handled; start and cancel do nothing, so a cancelled sign-in
     * leaves the page unchanged without a message.
     */
    private final UMAuthListener mAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The union id is read from the SDK's result map under the key "unionid"; if the map
            // lacks it, nothing is bound and no message is shown.
            String unionId = data.get("unionid");
            if (unionId != null) mPresenter.bindWechat(unionId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            showMessage("微信授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CropImageEvent event) {
        // A crop event without a bitmap is ignored, so neither the avatar nor the server changes.
        if (event.getBitmap() == null) return;
        // The local bitmap is shown right away; when the upload returns, showUser replaces it with
        // the server's avatar URL and keeps this picture as the placeholder.
        mImgAvatar.setImageBitmap(event.getBitmap());
        mPresenter.uploadAvatar(event.getBitmap());
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no crop event is delivered to a fragment being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @NonNull
    @Override
    public String getPageName() {
        return "个人资料";
    }
}
