/*
 * Binds each memo's content and time into item_schedule_memo rows. The delete and edit views are
 * registered as child click targets, so their taps go to the adapter's item child click listener
 * rather than the row's click.
 */
package com.eldedor.app.decor.page.scheduletodolist.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean;

/**
 * The memos of a stage, each with its delete and edit buttons.
 */
public class MemoListAdapter extends BaseQuickAdapter<ScheduleTodoListBean.MemoBean, BaseViewHolder> {

    public MemoListAdapter() {
        super(R.layout.item_schedule_memo);
    }

    @Override
    protected void convert(BaseViewHolder holder, ScheduleTodoListBean.MemoBean item) {
        holder.setText(R.id.tv_memo_content, item.getContent())
                .setText(R.id.tv_memo_time, item.getTime())
                .addOnClickListener(R.id.tv_memo_delete)
                .addOnClickListener(R.id.tv_memo_edit);
    }
}
