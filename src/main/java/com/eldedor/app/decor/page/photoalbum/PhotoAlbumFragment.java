/*
 * Shows local pictures in a three-column grid, with a bottom bar naming the current folder and its
 * picture count, and a drop-down popup listing folders. The presenter drives content through the
 * View contract: initAdapter creates the grid adapter, renderPopWindow fills the folder list, and
 * render replaces the pictures and labels. Because render uses mPicAdapter, initAdapter must run
 * before it. User actions go back to the presenter: the toolbar's right text confirms the
 * selection, and a folder row closes the popup and passes its position. Opening the popup dims the
 * activity window to alpha 0.3, and the popup's dismiss listener restores 1.0.
 */
package com.eldedor.app.decor.page.photoalbum;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.photoalbum.adapter.PicPopDialogAdapter;
import com.eldedor.app.decor.page.photoalbum.adapter.RecyclerPicAdapter;
import com.eldedor.app.decor.widget.decoration.GridItemDecoration;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.system.bean.LocalImages;

import java.util.List;

public class PhotoAlbumFragment extends BaseFragment<PhotoAlbumContract.Presenter> implements PhotoAlbumContract.View {


    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;

    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerPic;


    @BindView(R.id.tv_choose_dir)
    TextView mTvChooseDir;
    @BindView(R.id.tv_total_count)
    TextView mTvTotalCount;

    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;

    private PopupWindow mPicPopWindow;
    private RecyclerPicAdapter mPicAdapter;
    private PicPopDialogAdapter mPicPopDialogAdapter;
    private RecyclerView mRecyclerPopWindowView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_album, container, false);
        // The binding is kept in the inherited mUnbinder; every field below is null until this
        // call returns.
        mUnbinder = ButterKnife.bind(this, view);

        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                PhotoAlbumFragment.this.goBack();
            }

        });
        mToolbar.setOnRightTextListener(new TogoToolbar.OnRightTvClickListener() {
            @Override
            public void onRightTvClick() {
                mPresenter.sureImageSelect();
            }
        });
        // The column count of 3 must match the count given to GridItemDecoration, which spaces
        // items by 3dp converted to pixels for this screen.
        mRecyclerPic.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerPic.addItemDecoration(new GridItemDecoration(3, DimensionKit.dp2px(getActivity(), 3)));

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mRecyclerPopWindowView = (RecyclerView) inflater.inflate(R.layout.layout_popwindow_image_folder, container, false);
        // The popup takes the full width and 70% of the screen height. Multiplying before dividing
        // keeps integer math from truncating: 1920 pixels gives 1920 * 7 / 10 = 1344, whereas 7 /
        // 10 alone would be 0.
        mPicPopWindow = new PopupWindow(mRecyclerPopWindowView, ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels * 7 / 10, true);
        mPicPopWindow.setOutsideTouchable(true);
        mPicPopWindow.setTouchable(true);
        mPicPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPicPopWindow.setAnimationStyle(R.style.Splash);
        // Set here so the window alpha is restored however the popup closes: an outside touch,
        // back, or a folder tap.
        mPicPopWindow.setOnDismissListener(onDismissListener);
        mRecyclerPopWindowView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPicPopDialogAdapter = new PicPopDialogAdapter();
        mPicPopDialogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first fires onDismissListener, which restores the window alpha before
                // the presenter switches folders.
                mPicPopWindow.dismiss();
                mPresenter.folderSelector(position);
            }
        });
        mRecyclerPopWindowView.setAdapter(mPicPopDialogAdapter);
        return view;
    }

    /**
     * Initialized with the fragment instance, so it already exists when onCreateView attaches it
     * to the popup.
     */
    private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            //隐藏背景
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1.0f;
            window.setAttributes(lp);
        }
    };

    @OnClick(R.id.tv_choose_dir)
    public void onViewClicked() {
        //响应点击事件之后设置背景半透明
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims the whole activity window; the popup has its own window and stays fully opaque
        // above it.
        lp.alpha = 0.3f;
        window.setAttributes(lp);
        // Anchors the popup just below the folder label; the VdsAgent call reports the same
        // showing to the GrowingIO SDK.
        mPicPopWindow.showAsDropDown(mTvChooseDir);
        VdsAgent.showAsDropDown(mPicPopWindow, mTvChooseDir);
    }

    @Override
    public void initAdapter(int availableWidth, int availableHeight, @NonNull List<String> picUrls) {
        // Each call builds a new adapter from the given size and initial list, replacing any
        // earlier one.
        mPicAdapter = new RecyclerPicAdapter(availableWidth, availableHeight, picUrls);
        mRecyclerPic.setAdapter(mPicAdapter);

    }

    @Override
    public void renderPopWindow(@NonNull List<LocalImages.Folder> folderList) {
        mPicPopDialogAdapter.setNewData(folderList);
    }

    @Override
    public void render(@NonNull List<String> picUrls, String dirName) {
        mPicAdapter.setNewData(picUrls);
        // The count label shows the list size, so 12 URLs display "12".
        mTvTotalCount.setText(String.valueOf(picUrls.size()));
        mTvChooseDir.setText(dirName);
    }

    @NonNull
    @Override
    public String getPageName() {
        return "相册选择";
    }

}
