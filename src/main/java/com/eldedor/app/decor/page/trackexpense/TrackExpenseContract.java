/*
 * Splits the expense page into a view and a presenter. The view draws the fields, categories,
 * date, photos and dialogs. The presenter receives taps, the chosen date, photo results and back.
 * The amount and note reach it as the raw text the view holds, on back and on both saves.
 */
package com.eldedor.app.decor.page.trackexpense;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.expense.bean.DecorCategoryBean;

import java.util.Date;
import java.util.List;

/**
 * Adding or editing one expense: amount, category, date, note and photos.
 */
interface TrackExpenseContract {

    interface View extends BaseView<Presenter> {

        void render(String taskUrl, @NonNull String todayString);

        /**
         * Fills the page for an existing expense; the amount comes as a float and the date already
         * as text.
         */
        void showExpenseViews(String taskUrl, float money, String date, String remark, List<String> imgs);

        void showCategory(DecorCategoryBean bean);

        void clearSelectState(int pos);

        void showTitle(String title);

        void showDateDialog(Date date);

        void changeDate(String date);

        void updateIndicator(int parentPos, int subPos);

        void showSelectedImages(List<String> suites);

        void showPhotoPopup();

        void showSaveExpenseAlert();

        void hideRerecord();

        void showKeyBoard();

        void sendResultBack();
    }

    interface Presenter extends BasePresenterInterface {

        void clickSelectCamera();

        void clickSelectGallery();

        void clickSubCategory(int category, int subCategory);

        void changeExpenseDate(long millis);

        void clickExpenseImage(int position);

        void deletePhoto(int position);

        void clickCamera();

        void clickChooseDate();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /** True when back is handled here (the page stays). */
        boolean pressBack(String money, String remark);

        /**
         * Both saves take the amount as text, so parsing it is the presenter's work.
         */
        void saveAndNewExpense(String money, String remark);

        void saveExpense(String money, String remark);
    }
}
