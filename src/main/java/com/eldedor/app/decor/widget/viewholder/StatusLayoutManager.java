/*
 * Swaps a page's content view in its parent for one replacement FrameLayout that stacks loading,
 * network-error, network-busy and empty views. A Builder takes the content view from an Activity
 * or a root ViewGroup, along with the layout ids, and build creates the manager. The manager gives
 * the replacement the content view's own layout params. Each show call goes through checkStatus,
 * which swaps the two views only when the requested status differs from the current one; the
 * needed child is then inflated on first use and brought to the front. Retry clicks are throttled
 * and kept in a CompositeDisposable that destroy disposes.
 */
package com.eldedor.app.decor.widget.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.helper.rxview.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

/**
 * 用来管理成功布局 加载布局 网络异常布局
 */
public class StatusLayoutManager {
    /**
     * STATUS_NORMAL defaults to 0 and STATUS_REPLACE is 1; normal means the content view is the
     * one attached to the parent.
     */
    private static int STATUS_REPLACE = 1;
    private static int STATUS_NORMAL;
    private View contentView;
    /**
     * Holds every status view and is attached to the parent only while currentStatus is
     * STATUS_REPLACE.
     */
    private FrameLayout mReplaceLayout;
    private CompositeDisposable mCompositeDisposable;
    private View mLoadingView;
    private View mNetErrorView;
    private View mNetBusyView;
    private View mEmptyView;

    private Context context;
    private int currentStatus = STATUS_NORMAL;
    /**
     * Counts the layouts asked for, so that a posted loading layout that a later request overtook
     * is dropped.
     */
    private int mLayoutRequests;

    /**
     * Layout and retry-view ids copied from the Builder; a retry id of 0 or less means no retry
     * click is wired.
     */
    private int netBusyLayoutId, emptyLayoutId, loadingLayoutId, netErrorRetryId, netErrorLayoutId, netBusyRetryId, emptyRetryId;
    private View.OnClickListener mOnRetryListener;

    private StatusLayoutManager(Builder builder) {
        this.contentView = builder.contentView;
        this.context = builder.getContext();
        // Inflated with no parent, so it has no layout params until they are set below.
        this.mReplaceLayout = (FrameLayout) View.inflate(builder.getContext(), R.layout.layout_status_replace, null);
        // The content view must already have MarginLayoutParams, which means it has to be attached
        // to a parent that produces them.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        marginLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Builder margins are added to the existing ones, e.g. a top margin of 8px plus a builder
        // value of 48px gives 56px.
        marginLayoutParams.topMargin += builder.marginTop;
        marginLayoutParams.bottomMargin += builder.marginBottom;
        this.mCompositeDisposable = new CompositeDisposable();
        // Both views share this same params object, so the forced height and the added margins
        // apply to the content view as well.
        this.mReplaceLayout.setLayoutParams(marginLayoutParams);
        netBusyLayoutId = builder.netBusyLayoutId;
        emptyLayoutId = builder.emptyLayoutId;
        loadingLayoutId = builder.loadingLayoutId;
        netErrorRetryId = builder.netErrorRetryId;
        netErrorLayoutId = builder.netErrorLayoutId;
        netBusyRetryId = builder.netBusyRetryId;
        emptyRetryId = builder.emptyRetryId;
        mOnRetryListener = builder.mOnRetryListener;
    }

    /**
     * Every request bumps the counter, whether or not the status changes, and that is what makes a
     * pending loading post stale.
     */
    private void checkStatus(int addStatus) {
        mLayoutRequests++;
        // With only two statuses, any difference means toggling between the content view and the
        // replacement.
        if (currentStatus != addStatus) {
            switchStatus();
        }
    }


    private void switchStatus() {
        if (currentStatus == STATUS_NORMAL) {
            currentStatus = STATUS_REPLACE;
            replaceView(contentView, mReplaceLayout);
        } else {
            currentStatus = STATUS_NORMAL;
            replaceView(mReplaceLayout, contentView);
        }
    }

    /**
     * 给指定View替换View
     *
     * @param oldView 被替换的View
     * @param newView 新View
     */
    private static void replaceView(View oldView, View newView) {
        // The old view must have a parent. Otherwise only a log line is written and no swap
        // happens, although switchStatus has already flipped currentStatus.
        ViewGroup viewGroup = (ViewGroup) oldView.getParent();
        if (viewGroup != null) {
            // The index is kept so the new view takes the old view's place in the sibling order.
            int index = viewGroup.indexOfChild(oldView);
            viewGroup.removeView(oldView);
            // A SmartRefreshLayout receives its new child through setRefreshContent instead of
            // addView.
            if (viewGroup instanceof SmartRefreshLayout) {
                ((SmartRefreshLayout) viewGroup).setRefreshContent(newView);
            } else {
                viewGroup.addView(newView, index);
            }
        } else {
            Log.wtf("TEST","viewParent为null");
        }
    }

    public void showSuccessLayout() {
        checkStatus(STATUS_NORMAL);
    }

    public void showLoadingLayout() {
        // Posting to the main looper lets this be called from any thread, but the work runs on a
        // later pass. A layout asked for in the meantime, such as showSuccessLayout right after it
        // on the main thread, wins and the loading view is dropped.
        final int request = ++mLayoutRequests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request != mLayoutRequests) return;
            checkStatus(STATUS_REPLACE);
            // The loading view is inflated only once, so its frame animation is started only at
            // that first inflation.
            if (mLoadingView == null) {
                mLoadingView = LayoutInflater.from(context).inflate(loadingLayoutId, mReplaceLayout, false);
                mReplaceLayout.addView(mLoadingView);

                if (mLoadingView.findViewById(R.id.img_loading) != null) {
                    // The cast requires the img_loading image to hold an AnimationDrawable.
                    AnimationDrawable rocketAnimation = (AnimationDrawable) ((ImageView) mLoadingView.findViewById(R.id.img_loading)).getDrawable();
                    rocketAnimation.start();
                }
            }
            // All status views stay added to the replacement, so the one asked for is brought on
            // top of the others rather than the rest being removed.
            mLoadingView.bringToFront();
        });
    }


    public void showNetErrorLayout() {
        checkStatus(STATUS_REPLACE);
        if (mNetErrorView == null) {
            mNetErrorView = LayoutInflater.from(context).inflate(netErrorLayoutId, mReplaceLayout, false);
            mReplaceLayout.addView(mNetErrorView);

            if (netErrorRetryId > 0 && Empty.isNotEmpty(mOnRetryListener, mNetErrorView.findViewById(netErrorRetryId))) {
                // throttleFirst lets only the first tap of each 2-second window through; taps at
                // 0s, 0.5s and 2.1s call the listener at 0s and 2.1s.
                mCompositeDisposable.add(RxView
                        .clicks(mNetErrorView.findViewById(netErrorRetryId))
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> mOnRetryListener.onClick(mNetErrorView.findViewById(netErrorRetryId))));
            }
        }
        mNetErrorView.bringToFront();
    }

    public void showNetBusyLayout() {
        checkStatus(STATUS_REPLACE);
        if (mNetBusyView == null) {
            mNetBusyView = LayoutInflater.from(context).inflate(netBusyLayoutId, mReplaceLayout, false);
            mReplaceLayout.addView(mNetBusyView);
            // The retry subscription is made only when the view is first inflated, using the
            // listener given to the Builder.
            if (netBusyRetryId > 0 && mOnRetryListener != null && mNetBusyView.findViewById(netBusyRetryId) != null) {
                mCompositeDisposable.add(RxView
                        .clicks(mNetBusyView.findViewById(netBusyRetryId))
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> mOnRetryListener.onClick(mNetBusyView.findViewById(netBusyRetryId))));
            }
        }
        mNetBusyView.bringToFront();
    }

    public void showEmptyLayout() {
        checkStatus(STATUS_REPLACE);
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(context).inflate(emptyLayoutId, mReplaceLayout, false);
            mReplaceLayout.addView(mEmptyView);
            // emptyRetryId defaults to -1, so the empty view gets retry handling only through
            // setEmptyLayoutId(id, retryId).
            if (emptyRetryId > 0 && mOnRetryListener != null && (mEmptyView.findViewById(emptyRetryId)) != null) {
                mCompositeDisposable.add(RxView
                        .clicks(mEmptyView.findViewById(emptyRetryId))
                        .throttleFirst(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> mOnRetryListener.onClick(mEmptyView.findViewById(emptyRetryId))));
            }
        }
        if (mEmptyView == null) {
            throw new IllegalArgumentException("没有设置emptyView的布局");
        }
        mEmptyView.bringToFront();
    }

    /**
     * Disposing ends every retry subscription, and RxJava disposes any added afterwards at once;
     * the views stay where they are.
     */
    public void destroy() {
        mCompositeDisposable.dispose();
    }


    /**
     * Defaults cover every layout; the error and busy views wire tv_reload as their retry view.
     */
    public static class Builder {
        private View contentView;
        private int netErrorLayoutId = R.layout.layout_common_error;
        private int netBusyLayoutId = R.layout.layout_common_busy;
        private int emptyLayoutId = R.layout.layout_empty_notice;
        private int loadingLayoutId = R.layout.layout_comment_loading;
        private int netErrorRetryId = com.norvonia.dream.R.id.tv_reload;
        private int netBusyRetryId = com.norvonia.dream.R.id.tv_reload;
        private int emptyRetryId = -1;
        private int marginTop;
        private int marginBottom;
        private View.OnClickListener mOnRetryListener;

        private Object target;

        /**
         * An Activity supplies its content_frame view and a ViewGroup becomes the content view
         * itself; any other object throws. If an Activity has no content_frame, contentView is
         * null and build throws later.
         */
        public Builder(@NonNull Object target) {
            if (target instanceof Activity) {
                this.target = target;
                contentView = ((Activity) target).findViewById(R.id.content_frame);
            } else if (target instanceof ViewGroup) {
                this.target = target;
                contentView = (View) target;
            } else {
                throw new IllegalArgumentException("传入参数出错，只能传入Activity或者Fragment的rootView");
            }
        }

        /**
         * 默认以Activity的content_frame为contentView，如果想自己设置contentLayout，可以用这个方法
         *
         * @param contentLayout 内容View
         * @return Builder
         */
        public Builder setContentLayout(View contentLayout) {
            contentView = contentLayout;
            return this;
        }

        /**
         * Searches inside the target; for a ViewGroup target, findViewById can also return the
         * target itself.
         */
        public Builder setContentLayout(int layoutId) {
            if (target instanceof Activity)
                contentView = ((Activity) target).findViewById(layoutId);
            else
                contentView = ((View) target).findViewById(layoutId);
            return this;
        }

        public Builder setNetErrorLayoutId(int netErrorLayoutId) {
            this.netErrorLayoutId = netErrorLayoutId;
            return this;
        }

        public Builder setNetErrorLayoutId(int netErrorLayoutId, int retryId) {
            this.netErrorLayoutId = netErrorLayoutId;
            this.netErrorRetryId = retryId;
            return this;
        }

        public Builder setNetBusyLayoutId(int netBusyLayoutId) {
            this.netBusyLayoutId = netBusyLayoutId;
            return this;
        }

        public Builder setNetBusyLayoutId(int netBusyLayoutId, int retryId) {
            this.netBusyLayoutId = netBusyLayoutId;
            this.netBusyRetryId = retryId;
            return this;
        }

        public Builder setEmptyLayoutId(int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        public Builder setEmptyLayoutId(int emptyLayoutId, int retryId) {
            this.emptyLayoutId = emptyLayoutId;
            this.emptyRetryId = retryId;
            return this;
        }

        public Builder setLoadingLayoutId(int loadingLayoutId) {
            this.loadingLayoutId = loadingLayoutId;
            return this;
        }

        /**
         * The dp value is converted with the target's context and truncated to int, e.g. 48dp at
         * density 2 gives 96px, which is later added to the top margin.
         */
        public Builder setMarginTop(float marginTop) {
            this.marginTop = (int) DimensionKit.dp2px(getContext(), marginTop);
            return this;
        }

        public Builder setMarginBottom(float marginBottom) {
            this.marginBottom = (int) DimensionKit.dp2px(getContext(), marginBottom);
            return this;
        }

        public Builder setOnRetryListener(View.OnClickListener onRetryListener) {
            this.mOnRetryListener = onRetryListener;
            return this;
        }

        /**
         * Only contentView is checked here; the other values keep their defaults.
         */
        public StatusLayoutManager build() {
            if (this.contentView == null) {
                throw new IllegalStateException("你没有设置contentView，快滚去设置");
            } else {
                return new StatusLayoutManager(this);
            }
        }

        /**
         * The constructor only accepts an Activity or a ViewGroup, so the cast to View covers
         * every other case.
         */
        private Context getContext() {
            if (target instanceof Activity) {
                return (Context) target;
            } else {
                return ((View) target).getContext();
            }

        }

        private ViewGroup getContentViewParent() {
            ViewParent viewParent = contentView.getParent();
            return viewParent != null ? (ViewGroup) viewParent : null;
        }

    }
}
