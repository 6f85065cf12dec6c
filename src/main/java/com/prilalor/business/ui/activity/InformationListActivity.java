/*
 * Shows a paged list of messages from the server with pull-to-refresh and load-more, and offers a
 * button that clears messages on the server. Each network call runs on a new worker thread and
 * posts its result to mHandler with what 0 (first page), 1 (next page) or clearMessage, and the
 * handler then updates the adapter. The flags mHasNoMoreData and mLoadFooterData decide when
 * scrolling may start another page request. The newest message id is stored in
 * LocalSharedPreferences under the current phone and "InfoId"; the clear request later sends that
 * stored id.
 */
package com.prilalor.business.ui.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prilalor.business.bean.InformationEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.adapter.InformationListAdapter;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.newbusiness.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class InformationListActivity extends BaseActivity {

	private ListView lvInfo;
	private LinearLayout lySelectedDelete;
	private Resources res;
	private VCustomDialog mVDialog;
	private boolean isOperationState = true;
	private TitleFourView titleFourView;
	private InformationListAdapter informationListAdapter;
	private PullToRefreshListView lvMain; // 数据列表
	private TipInfoLinearLayout tipInfoLinearLayout;
	private List<String> list;
	/**
	 * Set true when a page comes back shorter than a full page; onScroll then stops asking for
	 * more.
	 */
	private boolean mHasNoMoreData = false; // 标记所有的记录都已经加载完毕
	/**
	 * Cleared by loadDataMore and set again when its result is handled, so at most one load-more
	 * request starts from scrolling at a time.
	 */
	private boolean mLoadFooterData = true; // 标记是否刷新过footer
	/**
	 * Stays false until the first successful refresh has been handled; see initRefDataView for how
	 * it changes infoId.
	 */
	private boolean mInitLoad = false; // 标记是新加载的数据
	/**
	 * Starts from the value stored in preferences and is passed to the adapter through setInfoId
	 * after each successful non-empty refresh.
	 */
	private int infoId = 0;// 标记最新一条的ID
	/**
	 * Handler code for the clear result, kept apart from 0 (first page) and 1 (next page).
	 */
	private final int clearMessage = 5;
	private CheckBox cbCheckAll;
	private String firstPageId = "0";
	/**
	 * A page shorter than this means the server has no more rows.
	 */
	private int pageSize = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_information_list);
		// initView must run first because initData reads the adapter's state.
		this.initView();
		this.initData();
	}

	/**
	 * Dispatches on msg.what and casts msg.obj to the result type the matching worker thread put
	 * there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					APIJsonResult<List<InformationEntity>> jsonResultEntity = (APIJsonResult<List<InformationEntity>>) msg.obj;
					initRefDataView(jsonResultEntity);
					break;
				case 1:
					initMoreDataView((APIJsonResult<List<InformationEntity>>) msg.obj);
					break;
				case clearMessage:
					APIJsonResult<String> clearEntity = (APIJsonResult<String>) msg.obj;
					// On success the clear button is hidden and the adapter is set to NULL with
					// its footer hidden; a failed clear changes nothing on screen.
					if (clearEntity.isSuccess()) {
						titleFourView.getTvRight().setVisibility(View.GONE);
						ToastUtils.show(R.string.clear_success_information);
						informationListAdapter.setDataState(Constant.DataState.NULL);
						informationListAdapter.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
						informationListAdapter.notifyDataSetChanged();

					}
					break;
			}
		}
	};

	private void initView() {
		res = getResources();

		titleFourView = (TitleFourView) findViewById(R.id.title_four);
		titleFourView.setmOnClickListener(mOnClickListener);
		// Hidden until a refresh returns at least one row.
		titleFourView.getTvRight().setVisibility(View.GONE);

		informationListAdapter = new InformationListAdapter(this,new ArrayList<InformationEntity>());
		lvMain = (PullToRefreshListView) findViewById(com.prilalor.lib.R.id.lv_pulltorefresh_main);
		lvMain.setOnRefreshListener(mOnRefreshListener);
		// Pulling stays disabled until the first response arrives, when initRefDataView switches
		// to PULL_FROM_START.
		lvMain.setMode(PullToRefreshBase.Mode.DISABLED);
		lvMain.setOnScrollListener(mOnScrollListener);
		lvMain.setBackgroundColor(res.getColor(R.color.c_eff4f7));
		lvMain.setAdapter(informationListAdapter);
	}

	private void initData() {
		String strInfoId = LocalSharedPreferences.getCompanyInfo(this,LocalSharedPreferences.getPhone(this),"InfoId");
		// A null or blank value leaves infoId at 0; a non-numeric value makes parseInt throw.
		if(strInfoId != null && !strInfoId.trim().equals("")){
			infoId = Integer.parseInt(strInfoId);
		}
		
		// Loads only when nothing has loaded yet or the last attempt failed.
		if (informationListAdapter.getDataState() == Constant.DataState.DEFAULT || informationListAdapter.getDataState() == Constant.DataState.ERROR) {
			loadData(); 
		}
	}

	private void loadData() {
		// LOADING is set only when the list is empty, so a pull-to-refresh keeps the current rows
		// on screen.
		if (informationListAdapter.getDataCount() == 0) {
			informationListAdapter.setDataState(Constant.DataState.LOADING);
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("pageSize", pageSize);
				// firstPageId "0" asks for the first page. loadDataMore sends the last item's id
				// instead.
				jsonObject.addProperty("id", firstPageId);
				Call<APIJsonResult<List<InformationEntity>>> call = APIHelper.getInstance().getbusinessMsgList(jsonObject);
				APIUtils<List<InformationEntity>> apiUtils = new APIUtils<>();
				APIJsonResult<List<InformationEntity>> apiJsonResult = apiUtils.executeBody(call);
				apiJsonResult.setKey(new TypeToken<List<InformationEntity>>() {}.getType(),"messageList");
				Message msg = Message.obtain();
				msg.what = 0;
				msg.obj = apiJsonResult;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	private void loadDataMore() {
		// Clearing this flag first stops further onScroll calls from starting a second request.
		mLoadFooterData = false;
		informationListAdapter.setState(AptPullToBaseAdapter.PullState.REFRESHING);
		informationListAdapter.notifyDataSetChanged();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The last row's id is the cursor for the next page, so the adapter must hold at
				// least one row here or getByPosition gets -1.
				InformationEntity informationEntity = informationListAdapter.getByPosition(informationListAdapter.getDataCount() - 1);
				int id = informationEntity.getId();

				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("pageSize", pageSize);
				jsonObject.addProperty("id", id);
				Call<APIJsonResult<List<InformationEntity>>> call = APIHelper.getInstance().getbusinessMsgList(jsonObject);
				APIUtils<List<InformationEntity>> apiUtils = new APIUtils<>();
				APIJsonResult<List<InformationEntity>> apiJsonResult = apiUtils.executeBody(call);
				apiJsonResult.setKey(new TypeToken<List<InformationEntity>>() {}.getType(),"messageList");
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = apiJsonResult;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 刷新数据列表
	 */
	private void initRefDataView(APIJsonResult<List<InformationEntity>> jsonResultEntity) {
		lvMain.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Example with pageSize 10: 0 rows gives NULL and no more; 7 rows gives 7 % 10 = 7, so
		// SUCCESS with the footer hidden and no more; 10 rows gives NORMAL and more may follow.
		// Twenty rows would also count as a full page.
		if (jsonResultEntity.isSuccess()) {
			informationListAdapter.setData(jsonResultEntity.getDatas());
		    int size = jsonResultEntity.getDatas().size();
		    if(size > 0){
		    	titleFourView.getTvRight().setVisibility(View.VISIBLE);
		    }
			if (size == 0) {
				informationListAdapter.setDataState(Constant.DataState.NULL);
				informationListAdapter.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
				informationListAdapter.notifyDataSetChanged();
				mHasNoMoreData = true;
			} else if (size % pageSize != 0) {
				informationListAdapter.setDataState(Constant.DataState.SUCCESS);
				// Stores the first returned row's id; the clear button sends this stored value.
				LocalSharedPreferences.setCompanyInfo(this,LocalSharedPreferences.getPhone(this),"InfoId",String.valueOf(jsonResultEntity.getDatas().get(0).getId()));
				// On the first refresh infoId keeps the id stored before this response, so the
				// adapter gets the older newest id; from the second refresh on it takes the new
				// first row's id.
				if(mInitLoad){
					infoId = jsonResultEntity.getDatas().get(0).getId();
				}
				informationListAdapter.setInfoId(infoId);
				informationListAdapter.setState(AptPullToBaseAdapter.PullState.INVISIBLE);
				mHasNoMoreData = true;
				mLoadFooterData = true;
			} else {
				informationListAdapter.setDataState(Constant.DataState.SUCCESS);
				informationListAdapter.setState(AptPullToBaseAdapter.PullState.NORMAL);
				LocalSharedPreferences.setCompanyInfo(this,LocalSharedPreferences.getPhone(this),"InfoId",String.valueOf(jsonResultEntity.getDatas().get(0).getId()));
				if(mInitLoad){
					infoId = jsonResultEntity.getDatas().get(0).getId();
				}
				informationListAdapter.setInfoId(infoId);
				mHasNoMoreData = false;
				mLoadFooterData = true;
			}
			mInitLoad = true;
			ToastUtils.show(com.prilalor.lib.R.string.common_ok_ref_ok);
		} else {
			// On failure the existing rows stay usable and load-more is re-armed; with no rows the
			// adapter shows ERROR.
			if (informationListAdapter.getDataCount() > 0) {
				informationListAdapter.setDataState(Constant.DataState.SUCCESS);
				mLoadFooterData = true;
			} else {
				informationListAdapter.setDataState(Constant.DataState.ERROR);
			}
			ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
		}
		// Ends the pull indicator in both the success and the failure branches.
		lvMain.onRefreshComplete();
	}

	private void loadData(int actType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mHandler.sendEmptyMessage(0);
			}
		}).start();
	}

	private void initMoreDataView(APIJsonResult<List<InformationEntity>> jsonResultEntity) {
		// Set before anything else so onScroll can start another request once mLoadFooterData is
		// re-armed.
		informationListAdapter.setDataState(Constant.DataState.SUCCESS);

		if (jsonResultEntity.isSuccess()) {
			informationListAdapter.addData(jsonResultEntity.getDatas());
			int size = jsonResultEntity.getDatas().size();
			// Uses the literal 10, which equals pageSize. Example: 10 rows gives NORMAL; 3 rows or
			// 0 rows gives DESIABLE and stops further loads.
			if (size == 0 || size % 10 != 0) {
				mHasNoMoreData = true;
				informationListAdapter.setState(AptPullToBaseAdapter.PullState.DESIABLE);
			} else {
				informationListAdapter.setState(AptPullToBaseAdapter.PullState.NORMAL);
			}
		} else {
			// mHasNoMoreData is left as it was, so scrolling to the bottom again retries the same
			// page.
			informationListAdapter.setState(AptPullToBaseAdapter.PullState.NORMAL);
			ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
		}
		mLoadFooterData = true;
		informationListAdapter.notifyDataSetChanged();
	}

	private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Only a pull from the top reloads the first page; the last-updated label is shown
			// only when a stored time is above 0.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {

				long lastUpdateTime = LocalSharedPreferences.getLetspumpListUpdateTime();
				if (lastUpdateTime > 0) {
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getBeforeDateTime(lastUpdateTime));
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
			// The last visible position plus one equals the item count when the bottom row is on
			// screen. onScroll fires many times while scrolling, so the flags below keep this to
			// one request.
			int lastItemid = lvMain.getRefreshableView().getLastVisiblePosition();
			if (lastItemid + 1 == totalItemCount) {
				if (informationListAdapter.getDataState() == Constant.DataState.SUCCESS) {
					// 加载数据
					if (mLoadFooterData && !mHasNoMoreData) {
						// 判断是否存在网络
						if (Utils.haveInternet()) {
							loadDataMore();
						} else {
							// The flag stays set, so a later scroll retries once the network is
							// back.
							mLoadFooterData = true;
							ToastUtils.show(com.prilalor.lib.R.string.common_toast_network_unconnect);
						}
					}
				}
			}
		}
	};

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if (v.getId() == R.id.tv_left) {
				finish();
			} else if (v.getId() == R.id.tv_right) { // 清空消息
				mVDialog = new VCustomDialog(InformationListActivity.this, new VCustomDialog.DialogClick() {
					@Override
					public void onClick(View v) {
						// Reads the stored newest id when the user confirms, not when the dialog
						// opens.
						final String id = LocalSharedPreferences.getCompanyInfo(InformationListActivity.this,LocalSharedPreferences.getPhone(InformationListActivity.this),"InfoId");
						new Thread(new Runnable() {
							@Override
							public void run() {
								// A missing or non-numeric id falls back to 0 because the parse
								// exception is ignored.
								int idInt = 0;
								try{
									idInt = Integer.parseInt(id);
								}catch(Exception e){
									
								}
								JsonObject jsonObject = new JsonObject();
								jsonObject.addProperty("id", idInt);
								Call<APIJsonResult<String>> call = APIHelper.getInstance().clearMessage(jsonObject);
								APIUtils<String> apiUtils = new APIUtils<>();
								APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
								Message msg = Message.obtain();
								msg.what = clearMessage;
								msg.obj = apiJsonResult;
								mHandler.sendMessage(msg);
							}
						}).start();
					}

					@Override
					public void onCancelClick(View v) {

					}
				});
				mVDialog.setCusContent(getString(R.string.clear_Message));
				mVDialog.show();

			}
		}
	};

}
