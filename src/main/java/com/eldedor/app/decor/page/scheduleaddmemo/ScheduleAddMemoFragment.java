/*
 * Shows one text field for the memo. The save button hands its text to the presenter, which checks
 * and saves it. showMemo fills the field when an existing memo is being edited.
 */
package com.eldedor.app.decor.page.scheduleaddmemo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class ScheduleAddMemoFragment extends BaseFragment<ScheduleAddMemoContract.Presenter> implements ScheduleAddMemoContract.View {

    private EditText mEditMemo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedule_add_memo, container, false);
        // The unbinder is stored in mUnbinder; the text field and buttons are still looked up with
        // findViewById.
        mUnbinder = ButterKnife.bind(this, view);
        mEditMemo = view.findViewById(R.id.et_memo);
        ((TogoToolbar) view.findViewById(R.id.toolbar)).setOnLeftImg1Listener(this::goBack);
        // The text is passed untrimmed; the presenter trims it and rejects blank input.
        view.findViewById(R.id.tv_memo_save).setOnClickListener(v -> mPresenter.clickSave(mEditMemo.getText().toString()));
        return view;
    }

    @Override
    public void showMemo(String content) {
        mEditMemo.setText(content);
    }

    @NonNull
    @Override
    public String getPageName() {
        return "添加备忘";
    }
}
