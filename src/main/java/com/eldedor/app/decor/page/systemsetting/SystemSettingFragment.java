/*
 * Drives the settings screen as a passive view of mPresenter. It inflates and binds the layout,
 * forwards toolbar-back, row, dialog-confirm and logo-burst taps to the presenter, and offers show
 * methods that the presenter calls to fill in version text, cache size, update tip, progress and
 * logout visibility. Those show methods touch bound views, so they only work between onCreateView
 * and onDestroyView. The download dialog and the logo tap subscription follow that same view
 * lifetime.
 */
package com.eldedor.app.decor.page.systemsetting;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.rxview.RxView;
import com.eldedor.app.decor.widget.dialog.NormalDialog;
import com.eldedor.app.decor.widget.layout.HorizontalItemLayout;
import com.eldedor.app.decor.widget.view.TogoToolbar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SystemSettingFragment extends BaseFragment<SystemSettingContract.Presenter>
        implements SystemSettingContract.View {

    @BindView(R.id.ac_setting_toolbar)
    TogoToolbar mTogoToolbar;

    @BindView(R.id.tv_version)
    TextView mTextVersion;


    @BindView(R.id.img_logo)
    AppCompatImageView mImgLogo;

    @BindView(R.id.layout_check_version)
    HorizontalItemLayout mCheckForUpdateLayout;

    @BindView(R.id.layout_about_us)
    HorizontalItemLayout mAboutUsLayout;

    @BindView(R.id.layout_mark)
    HorizontalItemLayout mRateLayout;

    @BindView(R.id.layout_clear_ram)
    HorizontalItemLayout mClearCacheLayout;

    @BindView(R.id.ac_setting_tv_logout)
    TextView mTvLogout;

    @BindView(R.id.view_tip)
    View mViewTip;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * Built anew in each onCreateView; showDownloadDialog assumes it already exists.
     */
    NormalDialog mDownLoadDialog;

    /**
     * Holds the logo tap subscription from showDebugViews; onDestroyView calls clear rather than
     * dispose, so the container still accepts subscriptions for a later view.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    HorizontalItemLayout mFeedBackLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Log.d("SystemSettingFragment", "OnCreateView");
        View root = inflater.inflate(R.layout.fragment_system_setting, container, false);
        // Fills the annotated fields and click methods from views inside root; the returned
        // Unbinder is kept in mUnbinder so the bindings can be released later.
        mUnbinder = ButterKnife.bind(this, root);
        mTogoToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                mPresenter.clickGoBack();
            }
        });
        // The dialog is built once per view. Its confirm button calls clickDownload, which does
        // nothing until a manual update check has stored a download link.
        mDownLoadDialog = new NormalDialog(getActivity(), "当当当~有新版本可供下载啦！"
                , "马上更新", "取消");
        mDownLoadDialog.setDialogWidthAndHeight(0.75f, 0)
                .setCancelTextColor(Color.parseColor("#999999"))
                .setConfirmTextColor(Color.parseColor("#FF7D27"))
                .setTitleColor(Color.parseColor("#1B1D1D"))
                .setConfirmClickListener(new NormalDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        mPresenter.clickDownload();
                    }
                });

        // Outline clipping needs API 21; on older versions the logo is drawn with square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mImgLogo.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                @TargetApi(21)
                public void getOutline(View view, Outline outline) {
                    // 8dp 圆角
                    outline.setRoundRect(0, 0, view.getWidth(),
                            view.getHeight(), DimensionKit.dp2px(
                                    view.getContext(), 8));
                    outline.setAlpha(0.3f);
                }
            });
            // Clips the image to the rounded rectangle above, so pixels outside the 8 dp corners
            // are not drawn.
            mImgLogo.setClipToOutline(true);
        }


        return root;

    }

    @Override
    public void render(String currentVersion) {
        mTextVersion.setText(String.format("当前版本：%s", currentVersion));
        mTogoToolbar.setOnMiddleTextListener(new TogoToolbar.OnMiddleTextClickListener() {
            @Override
            public void onMiddleTextClick() {

            }
        });
    }

    @Override
    public void showCacheSize(String cacheSize) {
        mClearCacheLayout.setRightText(cacheSize);
    }

    @Override
    public void showCheckingForUpdateProgress(boolean loading) {

        // Starting a check hides the tip dot and blanks the row's right text; finishing with false
        // only hides the progress bar and leaves tip and text for showNewUpdate to set.
        if (loading) {
            mViewTip.setVisibility(View.GONE);
            mCheckForUpdateLayout.setRightText("");
        }


        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLogout(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nearby views keep
        // their positions after logout.
        if (visible) {
            mTvLogout.setVisibility(View.VISIBLE);
        } else {
            mTvLogout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNewUpdate(boolean visible, String message) {
        // The tip dot follows visible, while the message is always written, so passing an empty
        // message clears earlier text.
        mViewTip.setVisibility(visible ? View.VISIBLE : View.GONE);
        mCheckForUpdateLayout.setRightText(message);
    }

    @Override
    public void gotoRate() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage("未找到应用市场");
        }
    }

    @OnClick(R.id.layout_check_version)
    void clickCheckForUpdate() {
        mPresenter.clickCheckForUpdate();
    }

    @OnClick(R.id.layout_about_us)
    void clickAboutUs() {
        mPresenter.clickAboutUs();
    }

    @OnClick(R.id.layout_mark)
    void clickToRate() {
        mPresenter.clickToRate();
    }

    @OnClick(R.id.layout_clear_ram)
    void clickClearCache() {
        mPresenter.clickClearCache();
    }

    @OnClick(R.id.ac_setting_tv_logout)
    void clickLogout() {
        mPresenter.clickLogout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the logo tap subscription so it cannot reach the presenter once the views are gone;
        // a new view subscribes again.
        mDisposable.clear();
    }

    @Override
    public void showDebugViews(boolean visible, boolean debugModeOn) {
        // Subscribes only when visible is true and debug mode is still off; each call that passes
        // this check adds another subscription to mDisposable.
        if (visible && !debugModeOn) {
            // 3 秒内连续点击 logo 5 次进入调试模式
            mDisposable.add(
                    RxView.clicks(mImgLogo).buffer(3L, TimeUnit.SECONDS, 5).subscribe(new Consumer<List<Integer>>() {
                        @Override
                        public void accept(List<Integer> integers) throws Exception {
                            // Lists from an expiring window can hold fewer taps: 4 taps within 3 s
                            // give a list of 4, which is ignored, and counting starts again.
                            if (integers.size() >= 5) {
                                mPresenter.turnDebugModeOn();
                                goBack();
                                jumpTo("native://EldedorLab");
                            }
                        }
                    })
            );
        }
    }


    @Override
    public void showDownloadDialog() {
        mDownLoadDialog.show();
    }

    @Override
    @NonNull
    public String getPageName() {
        return "设置";
    }
}
