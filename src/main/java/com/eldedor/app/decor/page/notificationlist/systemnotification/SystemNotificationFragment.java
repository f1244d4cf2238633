/*
 * Shows the system notification list in a RecyclerView and passes user actions to a presenter that
 * follows SystemNotificationContract. onCreateView inflates the layout, binds views with
 * ButterKnife, wires the toolbar back button, sets up the adapter with a footer and an item-click
 * listener, and wraps the list in a StatusLayoutManager whose retry button calls the presenter's
 * refresh. The presenter sends data back through setPresenter, showTitle and
 * showSystemNotifications, and reaches the status layout through getStatusLayoutManager.
 */
package com.eldedor.app.decor.page.notificationlist.systemnotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.decor.widget.viewholder.StatusLayoutManager;
import com.eldedor.app.model.inbox.bean.SystemNotificationBean;

import java.util.Collections;
import java.util.List;

public class SystemNotificationFragment extends BaseFragment<SystemNotificationContract.Presenter> implements
		SystemNotificationContract.View
{

	@NonNull
	@Override
	public String getPageName()
	{
		// A constant label that reads no field, so it can be called before the view exists.
		return "系统消息通知";
	}

	/**
	 * The toolbar id comes from the com.norvonia.dream R class, while the list id and layouts use
	 * this module's R.
	 */
	@BindView(com.norvonia.dream.R.id.toolbar)
	TogoToolbar mToolbar;
	@BindView(R.id.recycler_notifications)
	RecyclerView mRecyclerNotifications;

	/**
	 * Created in onCreateView, so showSystemNotifications assumes onCreateView has already run.
	 */
	private SystemNotificationAdapter mNotificationAdapter;
	private StatusLayoutManager mStatusLayoutManager;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_system_notification, container, false);
		// Binding must come before the toolbar and list are used below, because both fields are
		// null until ButterKnife fills them.
		mUnbinder = ButterKnife.bind(this, rootView);

		mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
			@Override
			public void onLeft1Click() {
				goBack();
			}
		});

		// The adapter starts empty, and rows appear only once the presenter calls
		// showSystemNotifications.
		mNotificationAdapter = new SystemNotificationAdapter();
		// Fixed size tells RecyclerView that changes to the items do not resize the list itself,
		// so it can skip a full layout pass.
		mRecyclerNotifications.setHasFixedSize(true);
		mRecyclerNotifications.setLayoutManager(new LinearLayoutManager(getActivity()));
		mRecyclerNotifications.setAdapter(mNotificationAdapter);
		mNotificationAdapter.bindToRecyclerView(mRecyclerNotifications);
		// The footer is inflated with a null parent, so the layout params of its XML root are
		// dropped; it shows after the last notification row.
		mNotificationAdapter.setFooterView(getActivity().getLayoutInflater().inflate(R.layout.layout_footer_notification
				, null));
		// Only the row position reaches the presenter, so the presenter must index the same list
		// it last passed to showSystemNotifications.
		mNotificationAdapter.setOnItemClickListener(mNotificationClickListener);

		// The recycler is the content layout and layout_empty_notice is the empty layout; a retry
		// click reloads through mPresenter.refresh().
		mStatusLayoutManager = new StatusLayoutManager.Builder(rootView)
				.setContentLayout(R.id.recycler_notifications)
				.setEmptyLayoutId(R.layout.layout_empty_notice)
				.setOnRetryListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						// Reports the click to the GrowingIO agent before handling it.
						VdsAgent.onClick(this, v);
						mPresenter.refresh();
					}
				})
				.build();

		return rootView;
	}

	@Override
	public void setPresenter(@NonNull SystemNotificationContract.Presenter presenter)
	{
		mPresenter = presenter;
	}

	@Override
	public void showTitle(@NonNull String title)
	{
		mToolbar.setMiddleText(title);
	}

	@Override
	public void showSystemNotifications(@NonNull List<SystemNotificationBean> notifications)
	{
		// Replaces the whole list instead of appending, so the presenter must pass the full set
		// each time.
		mNotificationAdapter.setNewData(notifications);
	}

	@Nullable
	@Override
	public StatusLayoutManager getStatusLayoutManager()
	{
		return mStatusLayoutManager;
	}

	/**
	 * A field initialiser runs when the fragment is constructed, before onCreateView, so the
	 * listener already exists when the adapter is given it.
	 */
	private BaseQuickAdapter.OnItemClickListener mNotificationClickListener = new BaseQuickAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(BaseQuickAdapter adapter, View view, int position)
		{
			mPresenter.clickNotification(position);
		}
	};

	/**
	 * Turns each SystemNotificationBean into one item_system_notificaiton row.
	 */
	static class SystemNotificationAdapter extends BaseQuickAdapter<SystemNotificationBean, BaseViewHolder>
	{
		SystemNotificationAdapter()
		{
			// Collections.emptyList is immutable, so items must come in through setNewData and
			// never be added to this starting list.
			super(R.layout.item_system_notificaiton, Collections.<SystemNotificationBean>emptyList());
		}

		@Override
		protected void convert(BaseViewHolder helper, SystemNotificationBean item)
		{
			// Fills the type view with the message title, then the create time and the message
			// content, so getMessage() must be non-null for every bean.
			helper.setText(R.id.tv_sys_notification_type, item.getMessage().getTitle())
					.setText(R.id.tv_sys_notification_date, item.getCreateTime())
					.setText(R.id.tv_sys_notification_msg, item.getMessage().getContent());
		}
	}

}
