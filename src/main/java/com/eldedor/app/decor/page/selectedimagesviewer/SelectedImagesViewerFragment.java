/*
 * Shows a list of image paths as a horizontal pager, one image per page with a delete control, and
 * returns the edited list to the calling activity. The presenter drives it. render() wires the
 * toolbar's back and done actions and sets up the pager layout, and showImages() installs the list
 * and jumps to a start index. Delete clicks pass the adapter position to the presenter, and
 * sendDataBack() sets the result and leaves. onCreateView() must bind the views before render() or
 * showImages() touch them, and render() should run before showImages() because RecyclerView only
 * scrolls once it has a layout manager.
 */
package com.eldedor.app.decor.page.selectedimagesviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;

import java.util.ArrayList;
import java.util.List;

public class SelectedImagesViewerFragment extends BaseFragment<SelectedImagesViewerContract.Presenter> implements SelectedImagesViewerContract.View {
    @BindView(R.id.recycler_images)
    RecyclerView mRecyclerImages;
    /**
     * This id comes from com.norvonia.dream.R rather than the decor R class, and the generated
     * binding must look it up in the same class.
     */
    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;

    /**
     * Replaced by a new adapter on every showImages() call, so delete positions always refer to
     * the most recently shown list.
     */
    private ImagesAdapter mImagesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selected_images_viewer, container, false);
        // Keeps the Unbinder that ButterKnife returns so the bound fields can be cleared when the
        // view goes away.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void render() {
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                goBack();
            }
        });
        mToolbar.setOnRightTextListener(new TogoToolbar.OnRightTvClickListener() {
            @Override
            public void onRightTvClick() {
                mPresenter.clickDone();
            }
        });

        // The pager's size does not depend on its items, so adapter changes skip a full relayout
        // of the RecyclerView.
        mRecyclerImages.setHasFixedSize(true);
        mRecyclerImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Snaps scrolling to whole items, so a fling stops on one image at a time like a
        // ViewPager.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerImages);
    }

    @Override
    public void showImages(List<String> images, int currentIndex) {
        // The adapter is built from the list as passed, so the positions the presenter receives
        // are indexes into that list.
        mImagesAdapter = new ImagesAdapter(images);
        mImagesAdapter.setOnItemChildClickListener(mDeletePhotoClicked);
        mRecyclerImages.setAdapter(mImagesAdapter);
        // Jumps without animation to the image the caller opened, for example index 2 shows the
        // third image first.
        mRecyclerImages.scrollToPosition(currentIndex);
    }

    @Override
    public void sendDataBack(ArrayList<String> newSelectedImages) {
        Intent intent = new Intent();
        // The caller reads the edited list back under the "images" key.
        intent.putStringArrayListExtra("images", newSelectedImages);
        // The result is set before goBack() so it is in place when the screen closes.
        getActivity().setResult(Activity.RESULT_OK, intent);
        goBack();
    }

    @NonNull
    @Override
    public String getPageName() {
        return "已选图片选择";
    }


    /**
     * Binds each path or URL string to an item view, loading it through Glide and exposing its
     * delete button.
     */
    static class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        ImagesAdapter(List<String> images) {
            super(R.layout.item_selected_photo, images);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(helper.itemView.getContext()).load(item).into(((ImageView) helper.getView(R.id.img_selected)));
            // Routes clicks on the delete button to the adapter's child-click listener, which
            // receives the item position.
            helper.addOnClickListener(R.id.tv_delete_photo);
        }
    }

    /**
     * Leaves the actual removal to the presenter and passes along only the clicked position.
     */
    private BaseQuickAdapter.OnItemChildClickListener mDeletePhotoClicked = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            mPresenter.clickDeleteImage(position);
        }
    };
}
