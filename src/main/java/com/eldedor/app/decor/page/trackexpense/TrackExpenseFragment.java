/*
 * A screen for entering an expense: an amount, a category, a remark, up to a grid of photos and a
 * date. It forwards every user action to the presenter and applies the presenter's results back to
 * the views through the contract's View methods. A keyboard watcher and a touch interceptor share
 * the isKeyboardShown flag. While the remark field has the keyboard, they dim the other sections
 * and turn taps elsewhere into keyboard dismissal. onCreateView must run before render, because
 * render attaches the adapter built there and swaps in the real image click listener.
 */
package com.eldedor.app.decor.page.trackexpense;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.arch.eldedor.kit.app.KeyboardWatcher;
import com.arch.eldedor.kit.ui.DimensionKit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.widget.adapter.UploadPhotoAdapter;
import com.eldedor.app.decor.widget.dialog.CommonTextDialog;
import com.eldedor.app.decor.widget.dialog.TakePhotoSheet;
import com.eldedor.app.decor.widget.layout.InterceptLinearLayout;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.expense.bean.DecorCategoryBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * View side of the expense-tracking contract; mPresenter, supplied by BaseFragment, receives every
 * user event and decides what to show next.
 */
public class TrackExpenseFragment extends BaseFragment<TrackExpenseContract.Presenter>
        implements TrackExpenseContract.View {

    /**
     * Request code for a photo capture; presenter.onActivityResult receives whatever code comes
     * back.
     */
    private static final int REQUEST_TAKE_PHOTO = 0x66;

    @BindView(com.norvonia.dream.R.id.toolbar) TogoToolbar mToolbar;
    @BindView(R.id.edit_money) EditText mEditMoney;
    @BindView(R.id.selector_category) CategorySelector mCategorySelector;
    @BindView(R.id.input_remark) EditText mEditRemark;
    @BindView(R.id.recycler_expense_images) RecyclerView mRecyclerExpenseImages;
    @BindView(R.id.tv_choose_date) TextView mTvChooseDate;
    @BindView(R.id.tv_rerecord) TextView mTvRerecord;
    @BindView(R.id.layout_money_date) FrameLayout mLayoutMoneyDate;
    @BindView(com.norvonia.dream.R.id.divider) View mDivider;
    @BindView(R.id.img_camera) ImageView mImgCamera;
    @BindView(R.id.layout_interceptor) InterceptLinearLayout mInterceptLayout;
    @BindView(R.id.img_expense_avatar) ImageView mImgAvatar;

    private KeyboardWatcher mKeyboardWatcher;
    private boolean isKeyboardShown = false;
    /**
     * Translucent black overlay shared by the keyboard listener; keeping one instance lets the
     * listener test whether the toolbar already carries it.
     */
    private Drawable mForeground = new ColorDrawable(Color.parseColor("#66000000"));
    private Uri mImageUri;

    /**
     * Built on first use in showSaveExpenseAlert and reused afterwards.
     */
    private CommonTextDialog mSaveAlert;

    private UploadPhotoAdapter mUploadAdapter;
    private TakePhotoSheet mTakePhotoSheet;

    /**
     * Relays the camera or gallery choice from the photo sheet to the presenter.
     */
    private TakePhotoSheet.OnSheetOptionSelectListener mPhotoOptionSelectListener =
            new TakePhotoSheet.OnSheetOptionSelectListener() {
                @Override
                public void onClickCamera() {
                    mPresenter.clickSelectCamera();
                }

                @Override
                public void onClickGallery() {
                    mPresenter.clickSelectGallery();
                }
            };

    /**
     * Tracks keyboard visibility for the touch interceptor, and dims or restores the sections
     * around the remark field.
     */
    private KeyboardWatcher.OnKeyboardToggleListener mKeyboardListener =
            new KeyboardWatcher.OnKeyboardToggleListener() {
                @Override
                public void onKeyboardShown(int keyboardHeight) {
                    // Set before the check so the touch interceptor sees the keyboard as open even
                    // when no dimming is applied.
                    isKeyboardShown = true;
                    if (mEditRemark.isFocused() && isKeyboardShown
                            && !mForeground.equals(mToolbar.getForeground())) {
                        mCategorySelector.setForeground(mForeground);
                        mLayoutMoneyDate.setForeground(mForeground);
                        mToolbar.setForeground(mForeground);
                        mDivider.setBackground(mForeground);
                    }
                }

                @Override
                public void onKeyboardClosed() {
                    isKeyboardShown = false;
                    // Restores only when something was dimmed; the category selector's foreground
                    // serves as the marker for all four views.
                    if (mCategorySelector.getForeground() != null) {
                        mCategorySelector.setForeground(null);
                        mLayoutMoneyDate.setForeground(null);
                        mToolbar.setForeground(null);
                        mDivider.setBackground(new ColorDrawable(
                                getResources().getColor(R.color.divider)));
                    }
                }
            };

    /**
     * Passes the parent and child category indices straight to the presenter, which may answer
     * with updateIndicator or clearSelectState.
     */
    private final CategorySelector.OnCategoryChangedListener mCategoryChangedListener =
            new CategorySelector.OnCategoryChangedListener() {
                @Override
                public void onCategoryChanged(int category, int subCategory) {
                    mPresenter.clickSubCategory(category, subCategory);
                }
            };

    /**
     * Converts the picked date to epoch millis for the presenter, which answers with changeDate.
     */
    private final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // Month is zero-based, as the picker delivers it, and the time of day stays at the
            // current time because only year, month and day are overwritten.
            calendar.set(year, month, day);

            mPresenter.changeExpenseDate(calendar.getTimeInMillis());
        }
    };

    /**
     * Installed in render; it replaces the placeholder listener set in onCreateView.
     */
    private final BaseQuickAdapter.OnItemClickListener mImageClickListener =
            new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mPresenter.clickExpenseImage(position);
                }
            };

    /**
     * Inflates and binds the layout, then prepares the keyboard watcher and photo adapter; nothing
     * is attached to the RecyclerView until render runs.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_expense, container, false);

        mUnbinder = ButterKnife.bind(this, view);

        // The cast requires the host activity to be an AppCompatActivity.
        mKeyboardWatcher = new KeyboardWatcher((AppCompatActivity) getActivity());
        mKeyboardWatcher.setListener(mKeyboardListener);

        // The adapter is set up for deletable photos without an upload tile, so images are added
        // only through the presenter's camera and gallery flow.
        mUploadAdapter = new UploadPhotoAdapter(getActivity(), 3);
        mUploadAdapter.setIsDelete(true);
        mUploadAdapter.setIsShowUploadItem(false);
        // No-op click handler that stands in until render sets mImageClickListener.
        mUploadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {}
        });
        // Deleting only asks the presenter; the grid changes when the presenter calls
        // showSelectedImages.
        mUploadAdapter.setDeleteListener(new UploadPhotoAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                mPresenter.deletePhoto(position);
            }
        });

        return view;
    }

    /**
     * Initial rendering: toolbar back action, today's date label, a rounded avatar, the touch
     * interceptor and the photo grid.
     */
    @Override
    public void render(String taskUrl, @NonNull String todayString) {
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                goBack();
            }
        });
        mTvChooseDate.setText(todayString);

        // Corner radius of 12dp converted to pixels for the current screen density.
        int radius = DimensionKit.dp2px(getActivity(), 12);

        Glide.with(getActivity())
                .load(taskUrl)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(mImgAvatar);

        // Applies only while the keyboard is open and the remark field has focus; otherwise
        // touches pass through untouched.
        mInterceptLayout.setTouchInterceptor(new InterceptLinearLayout.TouchInterceptor() {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                // while the remark keyboard is up, touches outside the camera button hide it
                if (!isKeyboardShown || !mEditRemark.isFocused()) {
                    return false;
                }
                // Events other than down and up, such as moves, fall through to the final return
                // and are claimed as well.
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press inside the widened camera area is let through so the camera
                        // button still receives it.
                        if (isTouchInButtonCameraRect(ev)) {
                            return false;
                        }
                        // A press anywhere else closes the keyboard, and the event is still
                        // claimed so the view under it does not react.
                        hideKeyboard();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger inside the camera area triggers the camera flow
                        // directly through the presenter.
                        if (isTouchInButtonCameraRect(ev)) {
                            mPresenter.clickCamera();
                        }
                        break;
                }

                // True claims the event for the interceptor layout.
                return true;
            }
        });

        // The grid sits inside the scrolling page, so nested scrolling is off and its size is
        // treated as fixed.
        mRecyclerExpenseImages.setHasFixedSize(true);
        mRecyclerExpenseImages.setNestedScrollingEnabled(false);
        mRecyclerExpenseImages.setLayoutManager(
                new GridLayoutManager(getActivity(), 3));
        mRecyclerExpenseImages.setAdapter(mUploadAdapter);
        // Replaces the no-op listener from onCreateView; a tap reports the image's adapter
        // position to the presenter.
        mUploadAdapter.setOnItemClickListener(mImageClickListener);
    }

    @Override
    public void showExpenseViews(String taskUrl,
                                 float money,
                                 String date,
                                 String remark,
                                 List<String> imgs) {
        // Fills the form when an existing expense is shown, using the shared money formatter.
        String moneyText = Format.moneyFormat(money, false);
        mEditMoney.setText(moneyText);
        // Puts the cursor after the formatted amount, at index moneyText.length().
        mEditMoney.setSelection(moneyText.length());

        mTvChooseDate.setText(date);

        mEditRemark.setText(remark);

        // Replaces the grid contents with the given image list.
        mUploadAdapter.setNewData(imgs);

        // render image
        int radius = DimensionKit.dp2px(getActivity(), 12 );

        Glide.with(getActivity())
                .load(taskUrl)
                .apply(new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(mImgAvatar);
    }

    /**
     * Builds the category selector from the bean's list and only then attaches the change
     * listener.
     */
    @Override
    public void showCategory(DecorCategoryBean bean) {
        mCategorySelector.initialize(getChildFragmentManager(), bean.getCategoryList());
        mCategorySelector.setCategoryChangedListener(mCategoryChangedListener);
    }

    @Override
    public void clearSelectState(int pos) {
        mCategorySelector.clearSelectState(pos);
    }

    @Override
    public void showTitle(String title) {
        mToolbar.setMiddleText(title);
    }

    /**
     * Opens a date picker preset to the given date; the month field is zero-based, matching what
     * DatePickerDialog expects.
     */
    @Override
    public void showDateDialog(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // The picked date comes back through mDateSetListener.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), mDateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    @Override
    public void changeDate(String date) {
        mTvChooseDate.setText(date);
    }

    /**
     * Covers the case where the keyboard is already up when the remark gains focus, so dimming is
     * not left to the keyboard listener alone.
     */
    @OnFocusChange(R.id.input_remark)
    public void onInputRemarkFocusChanged(boolean hasFocus) {
        if (hasFocus && isKeyboardShown
                && !mForeground.equals(mToolbar.getForeground())) {
            Drawable foreground = new ColorDrawable(Color.parseColor("#66000000"));
            mCategorySelector.setForeground(foreground);
            mLayoutMoneyDate.setForeground(foreground);
            mToolbar.setForeground(foreground);
            mDivider.setBackground(foreground);
        }
    }

    /**
     * Closes the keyboard before asking the presenter to start the photo flow.
     */
    @OnClick(R.id.img_camera)
    public void onImgCameraClicked() {
        hideKeyboard();
        mPresenter.clickCamera();
    }

    @OnClick(R.id.tv_choose_date)
    public void onExpenseDateClicked() {
        mPresenter.clickChooseDate();
    }

    @Override
    public void updateIndicator(int parentPos, int subPos) {
        mCategorySelector.selectCurrentCategory(parentPos, subPos);
    }

    @Override
    public void showSelectedImages(List<String> suites) {
        mUploadAdapter.setNewData(suites);
    }

    /**
     * Creates the photo sheet once, then shows it only when it is not already attached, so a
     * second call cannot add it twice.
     */
    @Override
    public void showPhotoPopup() {
        if (mTakePhotoSheet == null) {
            mTakePhotoSheet = new TakePhotoSheet();
            mTakePhotoSheet.setOptionSelectListener(mPhotoOptionSelectListener);
        }
        if (!mTakePhotoSheet.isAdded()) {
            FragmentManager fragmentManager = ((AppCompatActivity) getActivity()).getSupportFragmentManager();
            mTakePhotoSheet.show(fragmentManager, "sheet");
            VdsAgent.showDialogFragment(mTakePhotoSheet, fragmentManager, "sheet");
        }
    }

    /**
     * Asks before discarding an unsaved expense; confirming clears both fields and finishes the
     * activity, while cancel only dismisses the dialog.
     */
    @Override
    public void showSaveExpenseAlert() {
        if (mSaveAlert == null) {
            mSaveAlert = new CommonTextDialog.Builder(getActivity())
            .setTitle("\u65b0\u7684\u8d26\u5355\u8fd8\u672a\u4fdd\u5b58\uff0c\u662f\u5426\u653e\u5f03\uff1f")
            .setPositiveText("\u786e\u5b9a", new CommonTextDialog.OnPositiveListener() {
                @Override
                public void onPositive() {
                    // Clears the inputs before finishing.
                    mEditMoney.getText().clear();
                    mEditRemark.getText().clear();
                    getActivity().finish();
                }
            })
            .setNegativeText("\u53d6\u6d88", null)
            .show();
        } else {
            mSaveAlert.show();
        }
    }

    @Override
    public void hideRerecord() {
        mTvRerecord.setVisibility(View.GONE);
    }

    /**
     * Posting defers focusing and opening the keyboard until the money field has been attached and
     * laid out.
     */
    @Override
    public void showKeyBoard() {
        mEditMoney.post(new Runnable() {
            @Override
            public void run() {
                mEditMoney.requestFocus();
                showKeyboard(mEditMoney);
            }
        });
    }

    /**
     * Clears the form and refreshes the grid after a save, then marks the activity result OK
     * without finishing the activity.
     */
    @Override
    public void sendResultBack() {
        mEditMoney.getText().clear();
        mEditRemark.getText().clear();
        mUploadAdapter.notifyDataSetChanged();

        getActivity().setResult(Activity.RESULT_OK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The toolbar back action; the presenter returns true when it handles back itself, for example
     * by showing the unsaved-changes alert, and only otherwise does the default back run.
     */
    @Override
    public void goBack() {
        if (mPresenter.pressBack(
                mEditMoney.getText().toString(), mEditRemark.getText().toString())) {
            return;
        }
        super.goBack();
    }

    /**
     * Lets the host activity ask the presenter about a system back press with the current inputs;
     * true means the press was handled.
     */
    boolean onBackPressed() {
        return mPresenter.pressBack(mEditMoney.getText().toString(), mEditRemark.getText().toString());
    }

    /**
     * Hit test for the camera button against raw screen coordinates, widened so the finger does
     * not have to land exactly on the icon.
     */
    private boolean isTouchInButtonCameraRect(MotionEvent event) {
        Rect rect = new Rect();
        mImgCamera.getDrawingRect(rect);
        int[] loc = new int[2];
        mImgCamera.getLocationOnScreen(loc);
        int offset = DimensionKit.dp2px(getActivity(), 12);
        // Assuming the view is not scrolled, with offset 24px, the icon at (100,500) and a 48x48
        // size, the rectangle becomes left 76, top 428, right 172, bottom 524.
        rect.left = loc[0] - offset;
        rect.top = loc[1] - 3 * offset;
        rect.right += loc[0] + offset;
        rect.bottom += loc[1] - offset;

        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * Inserts a JPEG entry into external MediaStore images, named pic_ plus the current millis,
     * and returns the new row's URI.
     */
    private Uri createImageUri(Context context) {
        String imgName = "pic_" + System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, imgName);
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imgName + ".jpeg");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues);
    }

    @Override
    @NonNull
    public String getPageName() {
        return "\u88c5\u4fee\u8bb0\u8d26\u9875";
    }

    /**
     * Hands the raw text of both fields to the presenter to save and start another record.
     */
    @OnClick(R.id.tv_rerecord)
    public void onMTvRerecordClicked() {
        String money = mEditMoney.getText().toString();
        String remark = mEditRemark.getText().toString();
        mPresenter.saveAndNewExpense(money, remark);
    }

    /**
     * Hands the raw text of both fields to the presenter for a plain save.
     */
    @OnClick(R.id.tv_save)
    public void onMTvSaveClicked() {
        String money = mEditMoney.getText().toString();
        String remark = mEditRemark.getText().toString();
        mPresenter.saveExpense(money, remark);
    }
}
