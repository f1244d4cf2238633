/*
 * Binds each folder to one row of the album's folder list: its first picture as the cover, its
 * name and how many pictures it holds.
 */
package com.eldedor.app.decor.page.photoalbum.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.system.bean.LocalImages;

/**
 * The album's folder list: each folder's first picture, name and picture count.
 */
public class PicPopDialogAdapter extends BaseQuickAdapter<LocalImages.Folder, BaseViewHolder> {

    public PicPopDialogAdapter() {
        super(R.layout.item_album_folder);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalImages.Folder item) {
        // An empty folder has no picture to take as a cover, so no cover load is requested for it.
        if (!item.getImages().isEmpty()) {
            Glide.with(helper.itemView.getContext()).load(item.getImages().get(0))
                    .into((ImageView) helper.getView(R.id.img_folder_cover));
        }
        // The count is the size of the folder's image list, so a folder of 12 pictures shows "12".
        helper.setText(R.id.tv_folder_name, item.getName())
                .setText(R.id.tv_folder_count, String.valueOf(item.getImages().size()));
    }
}
