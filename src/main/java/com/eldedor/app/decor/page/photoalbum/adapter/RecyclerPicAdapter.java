/*
 * Keeps the selection in a static list shared by every instance, which lets the presenter read it
 * through getSelectedImages without holding the adapter. Each new adapter clears that list. Each
 * cell's height is a third of the shorter screen side. A tap toggles a single selection and
 * redraws every row so the check mark moves.
 */
package com.eldedor.app.decor.page.photoalbum.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The album's grid of square pictures, three to a row. A tap selects the picture (one at a time)
 * or clears it; the album reads the selection when it is confirmed.
 */
public class RecyclerPicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds at most one path. It is shared by all instances and cleared whenever an adapter is
     * built.
     */
    private static final List<String> sSelected = new ArrayList<>();
    private final int mItemSize;

    public RecyclerPicAdapter(int availableWidth, int availableHeight, List<String> picUrls) {
        super(R.layout.item_album_pic, picUrls);
        // For example, a 1080 by 1920 screen gives 1080 / 3 = 360 pixels.
        mItemSize = Math.min(availableWidth, availableHeight) / 3;
        sSelected.clear();
        setOnItemClickListener((adapter, view, position) -> {
            String path = getItem(position);
            // remove returns true when the tapped path was already selected. The list is then
            // cleared in every case, so tapping the selected picture empties it and tapping
            // another picture replaces the selection.
            boolean selected = sSelected.remove(path);
            sSelected.clear();
            if (!selected) sSelected.add(path);
            // The old check mark may sit on any row, so every row is rebound.
            notifyDataSetChanged();
        });
    }

    public static List<String> getSelectedImages() {
        // Returns the field itself, so the caller sees any later taps.
        return sSelected;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        // Every bind sets the cell height to mItemSize.
        params.height = mItemSize;
        helper.itemView.setLayoutParams(params);
        Glide.with(helper.itemView.getContext()).load(item).into((ImageView) helper.getView(R.id.img_album_pic));
        // The check mark shows only on the row whose path is the selected one.
        helper.setVisible(R.id.img_album_check, sSelected.contains(item));
    }
}
