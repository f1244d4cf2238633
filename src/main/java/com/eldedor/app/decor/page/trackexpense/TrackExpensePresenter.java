/*
 * Drives the expense form for both adding (expense id 0) and editing. start loads the categories
 * first and, only when editing, then the whole expense book, because filling the form in
 * showExpense turns the stored subclass id into positions within mCategories. The chosen category
 * and subcategory are held as list positions; save turns them back into a subclass id. Photos from
 * the camera, the gallery picker and the image browser all come back through onActivityResult into
 * mImages, which is also what the view shows. save checks the amount and category, hands the state
 * to the data source, then clears the photos and either leaves or stays for another entry.
 */
package com.eldedor.app.decor.page.trackexpense;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.imagebrowser.ImageBrowserActivity;
import com.eldedor.app.decor.page.imagebrowser.event.ImageBrowserEvent;
import com.eldedor.app.decor.page.imagepicker.ImagePickerActivity;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.expense.ExpenseDataSource;
import com.eldedor.app.model.expense.bean.DecorCategoryBean;
import com.eldedor.app.model.expense.bean.ExpenseBean;
import com.eldedor.app.model.profile.bean.UserBean;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the chosen category, date and photos of the expense and saves it. The amount and note
 * come from the view when saving.
 */
class TrackExpensePresenter extends BasePresenter implements TrackExpenseContract.Presenter {

    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the three photo
     * sources apart by them, so they must stay distinct.
     */
    static final int REQUEST_CAMERA = 0x31;
    static final int REQUEST_GALLERY = 0x32;
    static final int REQUEST_BROWSE = 0x33;
    /** The image browser's answer to a delete, with the photo's "position". */
    private static final int RESULT_DELETE = 20;
    /**
     * clickCamera refuses to add more once this many photos are held. The gallery picker is told
     * how many remain: with one photo held it gets "2".
     */
    private static final int MAX_IMAGES = 3;

    private final TrackExpenseContract.View mView;
    private final int mExpenseId;
    private final ExpenseDataSource mExpenseDataSource = ModelFactory.getExpenseDataSource();
    /**
     * Dates travel to and from the data source as yyyy-MM-dd strings. The time of day in mDate is
     * dropped when it is formatted for saving.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final ArrayList<String> mImages = new ArrayList<>();
    private DecorCategoryBean mCategories;
    /**
     * -1 means no choice yet, and save refuses while mCategory is below 0. mSubCategory is only
     * read after mCategory has been set.
     */
    private int mCategory = -1;
    private int mSubCategory = -1;
    /**
     * Defaults to now and is replaced by the stored date when an expense is edited.
     */
    private long mDate = System.currentTimeMillis();

    /** expenseId 0 adds a new expense. */
    TrackExpensePresenter(TrackExpenseContract.View view, int expenseId) {
        mView = view;
        mExpenseId = expenseId;
    }

    @Override
    public void start(boolean first) {
        // Loading only on the first start keeps a return to the page from reloading. A reload
        // would add the edited expense's photos to mImages a second time.
        if (!first) return;
        UserBean user = ModelFactory.getProfileService().getLoginUserBean();
        // With no logged-in user the avatar is passed on as null.
        String avatar = user == null ? null : user.getAvatarURL();
        mView.render(avatar, mDateFormat.format(new Date(mDate)));
        mView.showTitle(mExpenseId == 0 ? "记一笔" : "编辑账单");
        mView.showSelectedImages(mImages);
        // Categories are fetched before the expense because showExpense indexes into mCategories.
        useDisposable().add(mExpenseDataSource.getCategories().subscribe(categories -> {
            mCategories = categories;
            mView.showCategory(categories);
            if (mExpenseId == 0) {
                mView.showKeyBoard();
                return;
            }
            mView.hideRerecord();
            // The whole book is scanned for the id. If no expense matches, the form stays as for a
            // new entry.
            useDisposable().add(mExpenseDataSource.getExpenseBook().subscribe(book -> {
                for (ExpenseBean expense : book.getExpenses()) {
                    if (expense.getId() == mExpenseId) showExpense(avatar, expense);
                }
            }, e -> mView.showMessage(e.getMessage())));
        }, e -> mView.showMessage(e.getMessage())));
    }

    /**
     * Searches every category's subclasses for the expense's subclass id and keeps the last match.
     * If the match is the third subclass of the second category, mCategory becomes 1 and
     * mSubCategory 2. With no match both stay -1, and the user must pick again before saving.
     */
    private void showExpense(String avatar, ExpenseBean expense) throws ParseException {
        mDate = mDateFormat.parse(expense.getDate()).getTime();
        mImages.addAll(expense.getImages());
        mView.showExpenseViews(avatar, expense.getMoney(), expense.getDate(), expense.getRemark(), mImages);
        List<DecorCategoryBean.Category> list = mCategories.getCategoryList();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getSubclasses().size(); j++) {
                if (list.get(i).getSubclasses().get(j).getId() == expense.getSubclassId()) {
                    mCategory = i;
                    mSubCategory = j;
                    mView.updateIndicator(i, j);
                }
            }
        }
    }

    @Override
    public void clickSubCategory(int category, int subCategory) {
        // The old category's highlight is cleared only when there was a choice and the new one is
        // in another category.
        if (mCategory >= 0 && mCategory != category) {
            mView.clearSelectState(mCategory);
        }
        mCategory = category;
        mSubCategory = subCategory;
    }

    @Override
    public void clickChooseDate() {
        mView.showDateDialog(new Date(mDate));
    }

    @Override
    public void changeExpenseDate(long millis) {
        mDate = millis;
        mView.changeDate(mDateFormat.format(new Date(millis)));
    }

    @Override
    public void clickCamera() {
        if (mImages.size() >= MAX_IMAGES) {
            mView.showMessage("最多添加" + MAX_IMAGES + "张照片");
            return;
        }
        mView.showPhotoPopup();
    }

    @Override
    public void clickSelectCamera() {
        mView.getActivity().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    public void clickSelectGallery() {
        mView.getActivity().startActivityForResult(new Intent(mView.getActivity(), ImagePickerActivity.class)
                .putExtra("max", String.valueOf(MAX_IMAGES - mImages.size())), REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The browser's delete reply carries RESULT_DELETE rather than RESULT_OK, so it is handled
        // before the RESULT_OK check below. A missing position falls back to 0.
        if (requestCode == REQUEST_BROWSE && resultCode == RESULT_DELETE && data != null) {
            deletePhoto(data.getIntExtra("position", 0));
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // Every returned path is appended; no count is checked here.
        if (requestCode == REQUEST_GALLERY && data.getStringArrayListExtra("images") != null) {
            mImages.addAll(data.getStringArrayListExtra("images"));
        } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            // The camera hands back a preview bitmap; it is kept as a file of the app.
            File file = new File(mView.getActivity().getCacheDir(), "expense_" + System.currentTimeMillis() + ".jpg");
            // Saved as JPEG at quality 90 under a timestamped name in the cache directory. If
            // writing fails, a message is shown and no photo is added.
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                mView.showMessage("照片保存失败");
                return;
            }
            mImages.add(Uri.fromFile(file).toString());
        } else {
            // Any other request, or a reply without the expected extras, leaves the list and view
            // untouched.
            return;
        }
        mView.showSelectedImages(mImages);
    }

    @Override
    public void clickExpenseImage(int position) {
        // The browser gets its list through a sticky EventBus event, which is posted before the
        // activity starts. The list is a copy, so the browser cannot change mImages.
        EventBus.getDefault().postSticky(new ImageBrowserEvent(position, new ArrayList<>(mImages), true));
        mView.getActivity().startActivityForResult(new Intent(mView.getActivity(), ImageBrowserActivity.class), REQUEST_BROWSE);
    }

    @Override
    public void deletePhoto(int position) {
        // List.remove throws if the position is out of range.
        mImages.remove(position);
        mView.showSelectedImages(mImages);
    }

    @Override
    public boolean pressBack(String money, String remark) {
        // Only a new expense with typed amount or note asks before leaving; an edit leaves without
        // asking. Returns true when the alert was shown in place of going back.
        if (mExpenseId == 0 && (Empty.isNotEmpty(money.trim()) || Empty.isNotEmpty(remark.trim()))) {
            mView.showSaveExpenseAlert();
            return true;
        }
        return false;
    }

    @Override
    public void saveExpense(String money, String remark) {
        save(money, remark, false);
    }

    @Override
    public void saveAndNewExpense(String money, String remark) {
        save(money, remark, true);
    }

    private void save(String money, String remark, boolean andNew) {
        // The amount is checked before the category, so an empty amount is reported first.
        if (Empty.isEmpty(money.trim())) {
            mView.showMessage("请输入金额");
            return;
        }
        if (mCategory < 0) {
            mView.showMessage("请选择分类");
            return;
        }
        // Turns the held positions back into the subclass id the data source stores.
        int subclassId = mCategories.getCategoryList().get(mCategory).getSubclasses().get(mSubCategory).getId();
        // mExpenseId 0 adds a new expense, any other id refers to the expense being edited. Amount
        // and note are trimmed before sending.
        useDisposable().add(mExpenseDataSource.saveExpense(mExpenseId, money.trim(), subclassId,
                mDateFormat.format(new Date(mDate)), remark.trim(), mImages).subscribe(expense -> {
            // Only the photos are reset after a save. The category and date stay for the next
            // entry when saving and staying.
            mImages.clear();
            mView.sendResultBack();
            if (andNew) {
                mView.showMessage("已保存，再记一笔");
                mView.showKeyBoard();
            } else {
                mView.goBack();
            }
        }, e -> mView.showMessage(e.getMessage())));
    }
}
