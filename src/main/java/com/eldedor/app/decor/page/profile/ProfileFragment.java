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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's profile: the avatar and name. Tapping the avatar opens the album; the picture cropped
 * there comes back as a CropImageEvent, shows at once and is uploaded.
 */
public class ProfileFragment extends BaseFragment<ProfileContract.Presenter> implements ProfileContract.View {

    private ImageView mImgAvatar;
    private TextView mTvNickName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ((TogoToolbar) view.findViewById(R.id.toolbar)).setOnLeftImg1Listener(this::goBack);
        mImgAvatar = view.findViewById(R.id.img_avatar);
        mImgAvatar.setOnClickListener(v -> jumpTo("native://PhotoAlbum"));
        mTvNickName = view.findViewById(R.id.tv_nick_name);
        return view;
    }

    @Override
    public void showUser(UserBean user) {
        mTvNickName.setText(user.getNickName());
        // The picture shown stays until the new one has loaded.
        Glide.with(mImgAvatar).load(user.getAvatarURL())
                .apply(new RequestOptions().circleCrop().placeholder(mImgAvatar.getDrawable()))
                .into(mImgAvatar);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CropImageEvent event) {
        if (event.getBitmap() == null) return;
        mImgAvatar.setImageBitmap(event.getBitmap());
        mPresenter.uploadAvatar(event.getBitmap());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @NonNull
    @Override
    public String getPageName() {
        return "个人资料";
    }
}
