/*
 * Splash view that shows an image URL supplied by the presenter through Glide, with a skip button
 * carrying a countdown label; skip and image taps are forwarded to the presenter. In onStart it
 * checks the launching intent for a link, either as the intent's data URI or as a "url" extra
 * whose other extras become query parameters. It hands an accepted link to MainActivity. openUrl
 * always ends by closing the presenter and finishing the host activity, so a link launch never
 * leaves the splash on screen.
 */
package com.eldedor.app.decor.page.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.app.AppKit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.main.MainActivity;

import java.util.Locale;

/**
 * 闪屏 Fragment。
 * 图片下载本质上是 Glide 的下载，会自动缓存至下次无需下载，无需步骤 "检测缓存——> 下载"
 */
public class SplashFragment extends BaseFragment<SplashContract.Presenter> implements SplashContract.View {


    @BindView(R.id.splash_image)
    ImageView mImgSplash;

    @BindView(R.id.btnSkip)
    Button mBtnSkip;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // The presenter must already be set here, since onViewCreated is called right after the
        // views are bound.
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mPresenter.onViewCreated();
        return view;
    }

    @NonNull
    @Override
    public String getPageName() {

        return "闪屏";
    }

    @OnClick(R.id.btnSkip)
    public void onSkipClicked() {
        mPresenter.clickSkip();
    }

    /**
     * Disk cache strategy ALL keeps both the source and the transformed image, so a later launch
     * with the same URL can show it without another download.
     */
    @Override
    public void showSplash(@NonNull String imageUrl) {
        Glide.with(this)
                .load(imageUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(mImgSplash);
        mImgSplash.setVisibility(View.VISIBLE);
        mBtnSkip.setVisibility(View.VISIBLE);
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    /**
     * Guarded against a detached fragment; it forces the window out of full-screen mode and sets a
     * fade transition for the next activity switch.
     */
    @Override
    public void setPageTransition() {
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().overridePendingTransition(R.anim.aliwx_alpha_fade_in, R.anim.aliwx_alpha_fade_out);
        }
    }

    @Override
    public void updateCountdown(long seconds) {
        // Locale.CHINA keeps digit formatting independent of the device locale; for example,
        // seconds = 3 gives "跳过 3".
        mBtnSkip.setText(String.format(Locale.CHINA, "跳过 %d", seconds));
    }


    @Override
    public void onStart() {
        super.onStart();
        // The data URI is opened only for the app's custom scheme or an http/https link on the
        // app's domain; anything else falls through to the extras check.
        if (getActivity().getIntent().getData() != null) {
            Uri uri = getActivity().getIntent().getData();
            if ("eldedor".equals(uri.getScheme())
                    || isEldedorWebDeepLink(uri)) {
                openUrl(uri.toString());
                return;
            }
        }
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString(UMENG_KEY);
            // Only the app's own routes and links are opened, as for the deep links above.
            if (Empty.isEmpty(url) || !isAppLink(Uri.parse(url))) {
                return;
            }
            StringBuilder sb = new StringBuilder(url);
            for (String key : bundle.keySet()) {
                if (UMENG_KEY.equals(key)) {
                    continue;
                }
                String value = bundle.getString(key);
                if (sb.toString().contains("?")) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append(key).append("=").append(value);
            }
            openUrl(sb.toString());

        }
    }

    /**
     * Accepts the native scheme, the app's custom scheme, or a web link on the app's domain.
     */
    private boolean isAppLink(Uri uri) {
        return "native".equals(uri.getScheme()) || "eldedor".equals(uri.getScheme()) || isEldedorWebDeepLink(uri);
    }

    /**
     * Both scheme and host must be present. The host must be the bare domain or a subdomain of it,
     * so "m.eldedor.com" passes, while "xeldedor.com" and "eldedor.com.example.org" fail.
     */
    private boolean isEldedorWebDeepLink(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return scheme != null && host != null
                && (scheme.equals("http") || scheme.equals("https"))
                && (host.equals("eldedor.com") || host.endsWith(".eldedor.com"));
    }

    /**
     * Extras key under which a launch carries its target url; onStart reads it and leaves it out
     * of the appended query parameters.
     */
    public static final String UMENG_KEY = "url";

    /**
     * If MainActivity is already running, the link goes to jumpTo; otherwise MainActivity is
     * started with the link in its "jumpUrl" extra. Failures are only logged, and the finally
     * block still closes the presenter and the activity.
     */
    public void openUrl(String url) {
        try {
            if (AppKit.isActivityRunning(getActivity(), MainActivity.class)) {
                jumpTo(url);
                Log.d("Deep Link", "url：" + url);
            } else {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("jumpUrl", url);
                startActivity(intent);
                Log.d("Deep Link", "url：" + url);
            }
        } catch (Exception e) {
            Log.e("Deep Link", "Jump to url failed：" + url, e);
        } finally {
            mPresenter.justClose();
            close();
        }
    }

    @OnClick(R.id.splash_image)
    public void onClickImage() {
        mPresenter.clickImg();
    }
}
