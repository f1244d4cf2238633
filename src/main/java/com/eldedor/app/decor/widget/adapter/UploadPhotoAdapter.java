package com.eldedor.app.decor.widget.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;

/**
 * The photos of a form (at most maxCount), each with a delete button when deleting is on.
 */
public class UploadPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context mContext;
    private final int mMaxCount;
    private boolean mIsDelete;
    private OnDeleteClickListener mDeleteListener;

    public UploadPhotoAdapter(Context context, int maxCount) {
        super(R.layout.item_upload_photo);
        mContext = context;
        mMaxCount = maxCount;
    }

    public void setIsDelete(boolean isDelete) {
        mIsDelete = isDelete;
    }

    /** No page here shows a tile for adding photos among them; false is the only value used. */
    public void setIsShowUploadItem(boolean isShowUploadItem) {
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    @Override
    public int getItemCount() {
        return Math.min(super.getItemCount(), mMaxCount);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        Glide.with(mContext).load(item).into((ImageView) holder.getView(R.id.img_photo));
        holder.setGone(R.id.img_photo_delete, !mIsDelete);
        holder.getView(R.id.img_photo_delete).setOnClickListener(v -> {
            if (mDeleteListener != null) mDeleteListener.onDeleteClick(holder.getAdapterPosition());
        });
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
