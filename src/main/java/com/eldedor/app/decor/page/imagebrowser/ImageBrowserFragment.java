/*
 * Full-screen, swipeable image browser whose pages are supplied by the presenter as either bitmaps
 * or loadable image sources. The toolbar's middle text shows "current/total" and is refreshed
 * whenever a page is selected. The right toolbar text, when shown as delete, passes the current
 * index to the presenter, which answers through replayResult to set the activity result and close.
 * Tapping an image or the back icon closes the browser. Views are bound in onCreateView, so the
 * show methods need the view to have been created.
 */
package com.eldedor.app.decor.page.imagebrowser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.imagebrowser.view.HackyViewPager;
import com.eldedor.app.decor.widget.view.TogoToolbar;

import java.util.List;

/**
 * 图片浏览界面
 */

public class ImageBrowserFragment extends BaseFragment<ImageBrowserContact.Presenter> implements
        ImageBrowserContact.View {


    /**
     * Bound by ButterKnife in onCreateView; it is null before that.
     */
    @BindView(R.id.view_pager)
    HackyViewPager mViewPager;


    @BindView(R.id.tool_bar)
    TogoToolbar mToolBar;

    /**
     * Hands the presenter the visible index so it knows which image the right-side action applies
     * to.
     */
    private TogoToolbar.OnRightTvClickListener mOnRightTvClickListener =
            new TogoToolbar
                    .OnRightTvClickListener() {
                @Override
                public void onRightTvClick() {
                    mPresenter.onRightTvClick(mViewPager.getCurrentItem());
                }
            };

    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager
            .OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int
                positionOffsetPixels) {

        }

        // Positions are zero-based, so the first of five pages reads "1/5".
        @Override
        public void onPageSelected(int position) {
            mToolBar.setMiddleText(position + 1 + "/" + mViewPager.getAdapter().getCount());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle
                                     savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_browse, container, false);

        // The unbinder is stored in the inherited field so the binding can be released later.
        mUnbinder = ButterKnife.bind(this, rootView);

        mToolBar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {

            @Override
            public void onLeft1Click() {
                goBack();
            }
        });

        mToolBar.setOnRightTextListener(mOnRightTvClickListener);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        return rootView;
    }


    @Override
    public void showBitmaps(int page, @NonNull List<Bitmap> bitmaps) {

        // Each call installs a new adapter, replacing any pages shown before.
        mViewPager.setAdapter(new BrowserAdapter(bitmaps));
        // For page 2 of four bitmaps this shows "3/4"; when the start page is 0, setCurrentItem
        // fires no onPageSelected, so this line is the only place the counter gets set.
        mToolBar.setMiddleText(page + 1 + "/" + mViewPager.getAdapter().getCount());
        mViewPager.setCurrentItem(page);
    }


    @Override
    public void showImages(int page, @NonNull List<String> images) {
        // As in showBitmaps, the counter is set here for a start page that fires no
        // onPageSelected.
        mViewPager.setAdapter(new BrowserAdapter(images));
        mToolBar.setMiddleText(page + 1 + "/" + mViewPager.getAdapter().getCount());
        mViewPager.setCurrentItem(page);
    }

    @Override
    public void hideRight() {
        mToolBar.setRightTextVisable(View.GONE);
    }

    @Override
    public void showRightDelete() {
        mToolBar.setRightTextVisable(View.VISIBLE);
        mToolBar.setRightText("删除");
    }

    /**
     * Result code 20 carries the page index under "position" back to the host activity, and the
     * browser then closes.
     */
    @Override
    public void replayResult(int page) {
        Intent intent = new Intent();
        intent.putExtra("position", page);
        getActivity().setResult(20, intent);
        goBack();
    }


    /**
     * Holds a List<?> so one adapter serves both Bitmap and String lists; the element type is
     * checked per page.
     */
    class BrowserAdapter extends PagerAdapter {

        private List<?> mData;

        BrowserAdapter(List<?> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            // An empty data list gives a count of 0, so the pager shows no pages.
            return Empty.isNotEmpty(mData) ? mData.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView that fills the pager; Glide keeps all cached forms on
            // disk, shows a grey placeholder while loading and skips the fade.
            PhotoView photoView = new PhotoView(getActivity());
            photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            //Bitmap 直接显示，其他数据交给 Glide 加载
            if (mData.get(position) instanceof Bitmap) {
                photoView.setImageBitmap((Bitmap) mData.get(position));
            } else {
                Glide.with(getActivity()).load(mData.get(position))
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.placeholder_grey)
                                .dontAnimate())
                        .into(photoView);
            }
            // A tap on any page closes the browser.
            photoView.setOnClickListener(mOnImageClickListener);

            container.addView(photoView);
            return photoView;
        }

        View.OnClickListener mOnImageClickListener = new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goBack();
            }
        };

        /**
         * Removes the view added in instantiateItem, which is valid because instantiateItem
         * returns the view itself as the page key.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Matches views by identity, since each page's key object is its own PhotoView.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "图片浏览";
    }

}
