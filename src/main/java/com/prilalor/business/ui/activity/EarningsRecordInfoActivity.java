/*
 * Shows a paged list of order entries for the date string passed in the "time" intent extra.
 * onCreate binds the views, attaches an adapter with an empty list and starts the first load. Each
 * fetch runs on a new thread that builds a JSON request body, executes the call in a blocking way
 * and posts the result to mHandler. The handler applies the result on the main thread: what 0
 * replaces the rows and what 1 appends to them. Pulling down reloads the first page, and scrolling
 * to the last row requests the next page, gated by mLoadFooterData and mHasNoMoreData.
 */
package com.prilalor.business.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.business.bean.EverydayOrderEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.adapter.AptEarningsRecordInfo;
import com.prilalor.lib.R;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TitleTwoView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class EarningsRecordInfoActivity extends BaseActivity {

	@Bind(com.prilalor.newbusiness.R.id.title)
	TitleTwoView title;
	@Bind(R.id.lv_pulltorefresh_main)
	PullToRefreshListView lvMain;


	private AptEarningsRecordInfo mAptOrder;
	private String time;
	/**
	 * Set when a page comes back shorter than its requested size. While it is set, scrolling to
	 * the bottom requests nothing more; a first-page reload recomputes it.
	 */
	private boolean mHasNoMoreData = false;
	// 滑动到底部控制变量，只允许加载一次
	private boolean mLoadFooterData = true;
	private Resources res;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.prilalor.newbusiness.R.layout.act_withdraw_record_info);
		ButterKnife.bind(this);
		initViewData();
		loadData();
	}

	private void initViewData() {
		// The date is read once and used both as the title and as the dateTime of every request.
		time= getIntent().getStringExtra("time");
		title.getTvCenter().setText(time);
		res = getResources();
		lvMain.setOnRefreshListener(mOnRefreshListener);
		// Pulling stays off until the first result arrives, because initRefDataView is what
		// enables PULL_FROM_START.
		lvMain.setMode(PullToRefreshBase.Mode.DISABLED);
		lvMain.setOnScrollListener(mOnScrollListener);
		lvMain.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_eff4f7));

		mAptOrder = new AptEarningsRecordInfo(this, new ArrayList<EverydayOrderEntity>());
		lvMain.setAdapter(mAptOrder);
	}

	private void loadData() {
		// The loading state is shown only over an empty list, so a pull-to-refresh keeps the
		// existing rows visible.
		if (mAptOrder.getDataCount() == 0)
			mAptOrder.setDataState(Constant.DataState.LOADING);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The first page is requested with id 0 and 20 rows; later pages send the last
				// row's id as the cursor.
				int dateId =0;
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("dateTime", time);
				jsonObject.addProperty("id", dateId);
				jsonObject.addProperty("pageSize", 20);

				Call<APIJsonResult<List<EverydayOrderEntity>>> call = APIHelper.getInstance().getEverydayOrderList(jsonObject);
				APIUtils<List<EverydayOrderEntity>> apiUtils = new APIUtils<>();
				// This call blocks until the response arrives, which is why it runs off the main
				// thread.
				APIJsonResult<List<EverydayOrderEntity>> orderResult = apiUtils.executeBody(call);
				// The element type and the "orderList" key are registered before the handler calls
				// getDatas on the result.
				orderResult.setKey(new TypeToken<List<EverydayOrderEntity>>() {
				}.getType(), "orderList");

				// Posting to mHandler moves adapter changes back onto the main thread that created
				// the handler.
				Message msg = new Message();
				msg.what = 0;
				msg.obj = orderResult;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void loadDataMore() {
		// Cleared before the request, so further scroll callbacks at the bottom cannot start a
		// second page load; initMoreDataView sets it again.
		mLoadFooterData = false;
		mAptOrder.setState(AptPullToBaseAdapter.PullState.REFRESHING);
		mAptOrder.notifyDataSetChanged();
		new Thread(new Runnable() {
			@Override
			public void run() {

				// The list is non-empty here, because the scroll listener requires SUCCESS and
				// initRefDataView sets it only when rows exist. For example, with 20 rows loaded,
				// the id of the row at position 19 is sent.
				EverydayOrderEntity lastOrder = mAptOrder.getByPosition(mAptOrder.getDataCount() - 1);
				String dateId= String.valueOf(lastOrder.getId());

				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("dateTime", time);
				jsonObject.addProperty("id", dateId);
				// Later pages ask for 10 rows, and initMoreDataView tests the page size against 10
				// to match.
				jsonObject.addProperty("pageSize", 10);

				Call<APIJsonResult<List<EverydayOrderEntity>>> call = APIHelper.getInstance().getEverydayOrderList(jsonObject);
				APIUtils<List<EverydayOrderEntity>> apiUtils = new APIUtils<>();
				APIJsonResult<List<EverydayOrderEntity>> orderResult = apiUtils.executeBody(call);
				orderResult.setKey(new TypeToken<List<EverydayOrderEntity>>() {
				}.getType(), "orderList");

				Message msg = new Message();
				msg.what = 1;
				msg.obj = orderResult;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 0 comes from loadData and 1 from loadDataMore; any other value is ignored.
			switch (msg.what) {
				case 0:
					initRefDataView((APIJsonResult<List<EverydayOrderEntity>>) msg.obj);
					break;
				case 1:
					initMoreDataView((APIJsonResult<List<EverydayOrderEntity>>) msg.obj);
					break;
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				long updateTime = LocalSharedPreferences.getLetspumpListUpdateTime();
				// A stored time of 0 or less leaves the last-updated label unchanged.
				if (updateTime > 0) {
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getBeforeDateTime(updateTime));
				}
				loadData();
			}
		}

	};
	private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			int lastItemid = lvMain.getRefreshableView().getLastVisiblePosition();
			// This is true when the last row is visible. For example, with 20 items the last
			// visible position is 19, and 19 + 1 == 20.
			if ((lastItemid + 1) == totalItemCount) {
				if (mAptOrder.getDataState() == Constant.DataState.SUCCESS && mLoadFooterData) {
					if (!mHasNoMoreData) {
						if (Utils.haveInternet()) {
							loadDataMore();
						} else {
							mLoadFooterData = true;
							ToastUtils.show(R.string.common_toast_network_unconnect);
						}
					}
				}
			}
		}
	};

	private void initRefDataView(APIJsonResult<List<EverydayOrderEntity>> orderResult) {
		// Pulling is enabled from here on, whether or not the request succeeded.
		lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		if (orderResult.isSuccess()) {
			mAptOrder.setData(orderResult.getDatas());
			int size = orderResult.getDatas().size();
			// With 0 rows the list shows the empty state. With a count that is not a multiple of
			// 20 (for example 13), that page is the last one. With exactly 20 rows, more may
			// follow.
			if (size == 0) {
				mAptOrder.setDataState(Constant.DataState.NULL);
				mAptOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
				mAptOrder.notifyDataSetChanged();
				mHasNoMoreData = true;
			} else if (size % 20 != 0) {
				mAptOrder.setDataState(Constant.DataState.SUCCESS);
				mAptOrder.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
				mHasNoMoreData = true;
			} else {
				mAptOrder.setDataState(Constant.DataState.SUCCESS);
				mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
				mHasNoMoreData = false;
			}
		} else {
			// On failure, rows already shown stay as they are, and an empty list switches to the
			// error state.
			if (mAptOrder.getDataCount() > 0) mAptOrder.setDataState(Constant.DataState.SUCCESS);
			else mAptOrder.setDataState(Constant.DataState.ERROR);
			ToastUtils.show(R.string.comm_network_toast_tip);
		}
		// Ends the pull animation in every branch.
		lvMain.onRefreshComplete();
	}

	private void initMoreDataView(APIJsonResult<List<EverydayOrderEntity>> orderResult) {
		// The data state is set back to SUCCESS so that the scroll gate can open again.
		mAptOrder.setDataState(Constant.DataState.SUCCESS);
		if (orderResult.isSuccess()) {
			mAptOrder.addData(orderResult.getDatas());
			int size = orderResult.getDatas().size();
			// For example, 7 rows mark the end and switch the footer to DESIABLE, while 10 rows
			// leave it NORMAL for the next page. A failed request leaves mHasNoMoreData unchanged,
			// so a later scroll can retry.
			if (size == 0 || size % 10 != 0) {
				mHasNoMoreData = true;
				mAptOrder.setState(AptPullToBaseAdapter.PullState.DESIABLE);
			} else {
				mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
			}
		} else {
			mAptOrder.setState(AptPullToBaseAdapter.PullState.NORMAL);
			ToastUtils.show(R.string.comm_network_toast_tip);
		}
		// Reopens the scroll gate for the next page request, whatever the result was.
		mLoadFooterData = true;
		mAptOrder.notifyDataSetChanged();
	}

	@OnClick({com.prilalor.newbusiness.R.id.tv_left})
	public void onClick(View v) {
		switch (v.getId()) {
			case com.prilalor.newbusiness.R.id.tv_left:
				finish();
				break;

		}
	}

}
