/*
 * Shows one to-do. The inflated root is kept in mView so that showDetail can find the title,
 * status and description views whenever the presenter delivers the loaded to-do. The toolbar's
 * left icon goes back.
 */
package com.eldedor.app.decor.page.scheduletododetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean;

public class ScheduleTodoDetailFragment extends BaseFragment<ScheduleTodoDetailContract.Presenter>
        implements ScheduleTodoDetailContract.View {

    /**
     * The page's root view, set in onCreateView; showDetail assumes it is already set.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_schedule_todo_detail, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        ((TogoToolbar) mView.findViewById(R.id.toolbar)).setOnLeftImg1Listener(this::goBack);
        return mView;
    }

    @Override
    public void showDetail(ScheduleTodoListBean.TodoListBean todo) {
        ((TextView) mView.findViewById(R.id.tv_todo_title)).setText(todo.getTitle());
        ((TextView) mView.findViewById(R.id.tv_todo_status)).setText(
                todo.getStatus() == ScheduleTodoListBean.TodoListBean.Status.Done ? "已完成"
                        : todo.getStatus() == ScheduleTodoListBean.TodoListBean.Status.Todo ? "未完成" : "");
        // Each description item adds its title, a newline, its content and a blank line, and the
        // final trim drops the trailing blank lines. For example, items (A, a) and (B, b) give
        // "A\na\n\nB\nb", and an empty list gives empty text.
        StringBuilder desc = new StringBuilder();
        for (ScheduleTodoListBean.TodoListBean.Desc item : todo.getDesc()) {
            desc.append(item.getTitle()).append('\n').append(item.getContent()).append("\n\n");
        }
        ((TextView) mView.findViewById(R.id.tv_todo_desc)).setText(desc.toString().trim());
    }

    @NonNull
    @Override
    public String getPageName() {
        return "待办详情";
    }
}
