/*
 * Shows a schedule page with two stacked lists, pending to-do items and the user's memos, and
 * passes item clicks, long presses and the add-memo tap to the presenter. The presenter owns the
 * data and calls back into the show methods to redraw a list or open a dialog. onCreateView
 * inflates the layout, binds the annotated views and then runs initView, so the show methods and
 * listeners depend on initView having created both adapters. Complete, ignore, delete and long
 * press report adapter positions, while item taps and edits pass the bean itself. Memo deletion
 * stores the chosen position in a field so that one reused confirm dialog acts on the latest
 * request.
 */
package com.eldedor.app.decor.page.scheduletodolist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.scheduletodolist.adapter.MemoListAdapter;
import com.eldedor.app.decor.page.scheduletodolist.view.CancelDialog;
import com.eldedor.app.decor.widget.decoration.DividerVertical;
import com.eldedor.app.decor.widget.dialog.NormalDialog;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean;

import java.util.List;

public class ScheduleTodoListFragment extends BaseFragment<ScheduleTodoListContract.Presenter> implements ScheduleTodoListContract.View {

    @BindView(R.id.tv_todolist)
    TextView mTvTodoList;
    @BindView(R.id.recycle_todolist)
    RecyclerView mRecycleTodolist;
    @BindView(R.id.tv_my_memo)
    TextView mTvMyMemo;
    @BindView(R.id.recycle_my_memo)
    RecyclerView mRecycleMyMemo;
    /**
     * This id comes from a different R class than the other bindings, so it must exist in that
     * package's resources.
     */
    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;
    private TodoListAdapter mTodoListAdapter;
    private MemoListAdapter mMemoListAdapter;
    /**
     * Created on the first delete request and reused afterwards; its listener reads
     * mDeleteMemoPosition at click time instead of capturing a position.
     */
    private NormalDialog mDialog;
    // Position of the memo the delete dialog currently refers to
    private int mDeleteMemoPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheduletodolist, container, false);
        // Binding must come before initView, because initView dereferences the bound views; the
        // base class keeps the returned Unbinder in mUnbinder.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                // The back arrow goes to the base fragment's goBack and does not pass through the
                // presenter.
                goBack();
            }
        });

        // The RecyclerView refuses vertical scrolling, so scrolling is left to whatever contains
        // it; the memo list is set up the same way.
        mRecycleTodolist.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecycleTodolist.addItemDecoration(new DividerVertical(true, false, DimensionKit.dp2px(getActivity(), 8)));
        mRecycleTodolist.setNestedScrollingEnabled(true);
        // Listeners are attached before setAdapter: child clicks for the complete and ignore
        // buttons, a whole-row click and a long press.
        mTodoListAdapter = new TodoListAdapter();
        mTodoListAdapter.setOnItemChildClickListener(mTodoListItemChildClickListener);
        mTodoListAdapter.setOnItemClickListener(mTodoListItemClickListener);
        mTodoListAdapter.setOnItemLongClickListener(mTodoListItemLongClickListener);
        mRecycleTodolist.setAdapter(mTodoListAdapter);
        mRecycleMyMemo.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRecycleMyMemo.addItemDecoration(new DividerVertical(true, false, DimensionKit.dp2px(getActivity(), 8)));
        // The memo adapter gets only a child-click listener, so tapping the body of a memo row
        // does nothing here.
        mMemoListAdapter = new MemoListAdapter();
        mRecycleMyMemo.setNestedScrollingEnabled(true);
        mMemoListAdapter.setOnItemChildClickListener(mMemoListItemChildClickListener);
        mRecycleMyMemo.setAdapter(mMemoListAdapter);
    }


    @Override
    public void showTodoList(List<ScheduleTodoListBean.TodoListBean> data) {
        // Header and list are hidden together when there are no items, so no empty section title
        // shows; the adapter receives the data in both branches, which replaces any earlier rows.
        if (Empty.isEmpty(data)) {
            mTvTodoList.setVisibility(View.GONE);
            mRecycleTodolist.setVisibility(View.GONE);
        } else {
            mTvTodoList.setVisibility(View.VISIBLE);
            mRecycleTodolist.setVisibility(View.VISIBLE);
        }
        mTodoListAdapter.setNewData(data);
    }

    /**
     * Todo 项长按的监听
     */
    private BaseQuickAdapter.OnItemLongClickListener mTodoListItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            // Returning true consumes the press, so Android does not also deliver an ordinary
            // click for the same touch.
            mPresenter.longClickTodoItem(position);
            return true;
        }
    };

    @Override
    public void showTodoListItemCancelDialog() {
        // A fresh CancelDialog is built on every call. Confirm dismisses it before notifying the
        // presenter, so the dialog is already gone when the presenter reacts.
        final CancelDialog dialog = new CancelDialog(getActivity());
        dialog.setCancelListener(new CancelDialog.OnCancelListener() {
            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onConfirmClick() {
                dialog.dismiss();
                mPresenter.clickTogoCancel();
            }
        });
        dialog.show();
    }

    @Override
    public void showMyMemo(List<ScheduleTodoListBean.MemoBean> data) {
        // On empty input only visibility changes; the adapter keeps its earlier rows, which stay
        // hidden along with the list.
        if (Empty.isEmpty(data)) {
            mTvMyMemo.setVisibility(View.GONE);
            mRecycleMyMemo.setVisibility(View.GONE);
        } else {
            mTvMyMemo.setVisibility(View.VISIBLE);
            mRecycleMyMemo.setVisibility(View.VISIBLE);
            mMemoListAdapter.setNewData(data);
        }
    }

    @Override
    public void showDeleteMemoDialog(final int position) {
        // Stored before show so the reused dialog deletes the current request: a delete asked for
        // at 2 and then at 5 deletes 5.
        mDeleteMemoPosition = position;
        if (mDialog == null) {
            mDialog = new NormalDialog(getActivity(), "确定要删除此条记录吗？").setConfirmClickListener(new NormalDialog.ClickListener() {
                @Override
                public void onClick() {
                    mPresenter.deleteMemo(mDeleteMemoPosition);
                }
            });
        }
        mDialog.show();
    }

    @OnClick(R.id.layout_add_memo)
    public void onAddMemoClick() {
        mPresenter.clickAddMemo();
    }

    private class TodoListAdapter extends BaseQuickAdapter<ScheduleTodoListBean.TodoListBean, BaseViewHolder> {
        TodoListAdapter() {
            super(R.layout.layout_scheduletodolist_todolist_viewholder);
        }

        @Override
        protected void convert(BaseViewHolder holder, ScheduleTodoListBean.TodoListBean item) {
            // The complete and ignore buttons are registered as child clicks, so their taps reach
            // mTodoListItemChildClickListener with the row position instead of counting as a row
            // click.
            holder.setText(R.id.tv_todo_title, item.getTitle())
                    .addOnClickListener(R.id.tv_todo_complate)
                    .addOnClickListener(R.id.tv_todo_ignore);
            // Only the title of the first desc entry is shown; when Empty.isNotEmpty reports no
            // entries, the line is set to an empty string.
            holder.setText(R.id.tv_todo_desc, Empty.isNotEmpty(item.getDesc()) ? item.getDesc().get(0).getTitle() : "");

            // The handle layout is hidden only for items in Status.Origin; every other status
            // shows it.
            if (item.getStatus() == ScheduleTodoListBean.TodoListBean.Status.Origin) {
                holder.setGone(R.id.layout_handle, true);
            } else {
                holder.setGone(R.id.layout_handle, false);
            }
        }
    }

    private BaseQuickAdapter.OnItemClickListener mTodoListItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The whole-row tap hands over the bean itself, not its position.
            mPresenter.clickTodoItem(mTodoListAdapter.getItem(position));
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener mTodoListItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Ids other than the two buttons are ignored.
            switch (view.getId()) {
                case R.id.tv_todo_complate:
                    mPresenter.clickTodoComplete(position);
                    break;
                case R.id.tv_todo_ignore:
                    mPresenter.clickTodoIgnore(position);
                    break;
            }
        }
    };

    private BaseQuickAdapter.OnItemChildClickListener mMemoListItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.tv_memo_delete:
                    mPresenter.clickMemoDelete(position);
                    break;
                case R.id.tv_memo_edit:
                    // Edit passes the memo bean, while delete passes a position that returns later
                    // through showDeleteMemoDialog.
                    mPresenter.clickMemoEdit(mMemoListAdapter.getItem(position));
                    break;
            }
        }
    };

    @NonNull
    @Override
    public String getPageName() {
        // A fixed literal reported to BaseFragment rather than read from string resources.
        return "待办事项列表";
    }

}
