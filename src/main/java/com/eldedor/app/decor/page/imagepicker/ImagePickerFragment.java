/*
 * Runs a four-column photo grid in which the user picks images and then sends their paths back to
 * the calling activity. The presenter owns the gallery data and the selection rules. This view
 * forwards each cell tap and the Done tap to the presenter, and it redraws whatever the presenter
 * pushes back: the full list, a single changed cell, the selected count, or a limit warning.
 * render() must run before any show* call, because it creates the adapter those calls write into.
 * The final list is returned through setResultData, which also closes the page.
 */
package com.eldedor.app.decor.page.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ImagePickerFragment extends BaseFragment<ImagePickerContract.Presenter> implements ImagePickerContract.View {

    /**
     * Grid adapter that starts with an empty list. Its rows arrive later through setNewData and
     * setData.
     */
    static class GalleryAdapter extends BaseQuickAdapter<GalleryItem, BaseViewHolder> {

        GalleryAdapter() {
            super(R.layout.item_gallery_image, Collections.emptyList());
        }

        @Override
        protected void convert(BaseViewHolder helper, GalleryItem item) {
            // Each bind reloads both images and resets the tint and the mask. A recycled holder
            // may still carry the previous item's overlay, so the else branch is needed as much as
            // the if branch.
            ImageView photo = helper.getView(R.id.img_gallery_photo);
            ImageView mask = helper.getView(R.id.img_mask);
            Glide.with(helper.itemView.getContext())
                    .load(item.getPath())
                    .into(photo);
            Glide.with(helper.itemView.getContext())
                    .load(R.mipmap.select_ok)
                    .into(mask);
            if (item.isSelected()) {
                // The alpha byte 0x99 is 153/255, about 60% opacity, so the photo stays visible
                // under the tint.
                photo.setColorFilter(Color.parseColor("#990EC9C3"));
                mask.setVisibility(View.VISIBLE);
            } else {
                photo.clearColorFilter();
                mask.setVisibility(View.GONE);
            }
        }
    }

    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;

    @BindView(R.id.recycler_gallery)
    RecyclerView mRecyclerGallery;

    @BindView(R.id.tv_images)
    TextView mTvImages;

    @BindView(R.id.tv_done)
    TextView mTvDone;

    private GalleryAdapter mGalleryAdapter;

    private static final int SPAN_COUNT = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_picker, container, false);
        this.mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void render() {
        mToolbar.setOnLeftImg1Listener(this::goBack);
        // Building the adapter here means showGallery and showImageSelectChanged will throw a
        // NullPointerException if called before render().
        mGalleryAdapter = new GalleryAdapter();
        // Only the position is forwarded. The presenter decides whether the tap selects, deselects
        // or is refused, and then calls back into showImageSelectChanged or showNoMoreImage.
        mGalleryAdapter.setOnItemClickListener((adapter, view, position)
                -> mPresenter.clickPhoto(position));
        mRecyclerGallery.setHasFixedSize(true);
        mRecyclerGallery.setLayoutManager(new GridLayoutManager(getActivity(), SPAN_COUNT));
        mRecyclerGallery.setAdapter(mGalleryAdapter);
    }

    @OnClick(R.id.tv_done)
    public void onTvDoneClicked() {
        this.mPresenter.commitImageSelection();
    }

    @Override
    public void showGallery(@NonNull List<GalleryItem> data) {
        this.mGalleryAdapter.setNewData(data);
    }

    @Override
    public void showImageSelectChanged(int position, GalleryItem item) {
        this.mGalleryAdapter.setData(position, item);
    }

    @Override
    public void showCurrentImageCount(int count) {
        // Done stays disabled while nothing is selected, so commitImageSelection cannot be reached
        // with a count of zero.
        mTvDone.setEnabled(0 != count);
        mTvImages.setText(String.format(Locale.CHINA, "已选择%d张", count));
    }

    @Override
    public void showNoMoreImage(int maxAllowImageCount) {
        showMessage(String.format(Locale.CHINA, "最多选择 %d 张照片", maxAllowImageCount));
    }

    @Override
    public void setResultData(List<String> data) {
        Intent intent = new Intent();
        // The list must really be an ArrayList, because it is cast before being stored under the
        // key "images".
        intent.putStringArrayListExtra("images", (ArrayList<String>) data);
        getActivity().setResult(Activity.RESULT_OK, intent);
        this.goBack();
    }

    @Override
    public @NonNull String getPageName() {
        return "图片选择";
    }
}
