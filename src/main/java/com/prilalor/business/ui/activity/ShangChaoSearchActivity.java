/*
 * Provides a goods search screen that runs one of two searches, chosen by the operationPage intent
 * extra, and lists the matches. Tapping tvCancel while it shows the search label validates the
 * text and calls loadData, which starts a worker thread that posts the API result to mHandler. The
 * handler stores the list in storeEntities, and initViewData fills or refreshes the adapter or
 * shows the tip view when there is nothing to list. Tapping a row opens another screen;
 * onActivityResult then edits storeEntities in place and restores the scroll position recorded by
 * the scroll listener.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.adapter.ShaoChaoManageSearchAdapter;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.newbusiness.R;

import java.util.Iterator;
import java.util.List;

import retrofit2.Call;

public class ShangChaoSearchActivity extends BaseActivity {
    private final String Tag = "======== ShangChaoSearchActivity ========";
    @Bind(com.prilalor.lib.R.id.lySearch)
    LinearLayout lySearch;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.lyHead)
    LinearLayout lyHead;
    @Bind(R.id.lvResult)
    ListView lvResult;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.tipInfoLinearLayout)
    TipInfoLinearLayout tipInfoLinearLayout;
    @Bind(R.id.llLoading)
    LoadingLinearLayout llLoading;
    /**
     * Holds the latest search results. Each successful response replaces it, and onActivityResult
     * edits it in place using the row index that synchronyOperation sent out.
     */
    private List<StoreEntity> storeEntities;
    private ShaoChaoManageSearchAdapter shaoChaoManageSearchAdapter;
    /**
     * Holds the first visible row, recorded when scrolling stops; onActivityResult scrolls back to
     * it.
     */
    private int positions = 0;

    private final int requestCode_Add = 1;
    /**
     * Set in init from the launching intent. ShangChaoManage selects the shop search and the
     * management row actions, and any other non-empty value selects the library search.
     */
    private String operationPage;
    private static final int MSGTYPE_SEARCHGOODS = 0;// 搜索商品
    private static final int MSGTYPE_SEARCHSHOPGOODS = 1;// 搜索商超管理商品
    /**
     * The handler is created on the thread that constructs the activity, so the worker threads
     * deliver their results here and all view updates run on that thread. Both message types are
     * handled the same way: success replaces storeEntities and calls initViewData, failure shows
     * the no-result tip and toasts the server message, and null shows the tip without a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGTYPE_SEARCHGOODS:
                    final APIJsonResult<List<StoreEntity>> jsonResultEntity = (APIJsonResult<List<StoreEntity>>) msg.obj;
                    if (jsonResultEntity != null) {
                        if (jsonResultEntity.isSuccess()) {
                            storeEntities = jsonResultEntity.getDatas();
                            initViewData();
                        } else {
                            llLoading.hide();
                            tipInfoLinearLayout.reInitView();
                            tipInfoLinearLayout.show();
                            tipInfoLinearLayout.setTipRemark(R.string.search_no_msg);
                            ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                            tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                            ToastUtils.show(jsonResultEntity.getMessage());
                        }
                    } else {
                        llLoading.hide();
                        tipInfoLinearLayout.reInitView();
                        tipInfoLinearLayout.show();
                        tipInfoLinearLayout.setTipRemark(R.string.search_no_msg);
                        ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                        tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                    }
                    break;
                case MSGTYPE_SEARCHSHOPGOODS:
                    final APIJsonResult<List<StoreEntity>> jsonResultEntities = (APIJsonResult<List<StoreEntity>>) msg.obj;
                    if (jsonResultEntities != null) {
                        if (jsonResultEntities.isSuccess()) {
                            storeEntities = jsonResultEntities.getDatas();
                            initViewData();
                        } else {
                            llLoading.hide();
                            tipInfoLinearLayout.reInitView();
                            tipInfoLinearLayout.show();
                            tipInfoLinearLayout.setTipRemark(R.string.search_no_msg);
                            ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                            tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                            ToastUtils.show(jsonResultEntities.getMessage());
                        }
                    } else {
                        llLoading.hide();
                        tipInfoLinearLayout.reInitView();
                        tipInfoLinearLayout.show();
                        tipInfoLinearLayout.setTipRemark(R.string.search_no_msg);
                        ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                        tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commodity_search);
        // Binding must come after setContentView, so that the views exist, and before init, which
        // uses etSearch, tvCancel and the tip view.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tipInfoLinearLayout.getRefreshButton().setOnClickListener(mOnClickListener);
        // If the field already holds text, start with the search label, because onClick decides
        // what to do from the button's text, not from the field.
        if (!etSearch.getText().toString().trim().equals("")) {
            tvCancel.setText("搜索");
        }
        etSearch.addTextChangedListener(textWatcher);
        operationPage = getIntent().getStringExtra("operationPage");
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // With no connection, show the network tip with a reconnect button instead of the spinner.
        // init wires that button to mOnClickListener, which calls loadData again.
        if (!Utils.haveInternet()) {
            llLoading.hide();
            tipInfoLinearLayout.reInitView();
            tipInfoLinearLayout.show();
            tipInfoLinearLayout.setTipInfo(R.string.comm_network_tip);
            tipInfoLinearLayout.setTipRemark(R.string.comm_network_tip_info);
            tipInfoLinearLayout.setTipRefreshButtonText(R.string.comm_network_reconnection);
        } else {
            tipInfoLinearLayout.hide();
            llLoading.show();
            // The trimmed extra picks the endpoint, and the result arrives later through mHandler.
            if (!StringUtils.isEmpty(operationPage)) {
                if (operationPage.trim().equals("ShangChaoManage")) {
                    getSearchShopDate();
                } else {
                    getSearchLibDate();
                }
            }
        }
    }

    /**
     * 设置数据
     */
    private void initViewData() {
        // A null or empty list falls through to the no-result tip, so an empty successful response
        // looks the same as a failed one.
        if (null != storeEntities && storeEntities.size() > 0) {
            // The adapter is built once, on the first non-empty result. Later searches reuse it
            // through replaceAll and notifyDataSetChanged, so the list keeps its adapter and
            // scroll listener.
            if (shaoChaoManageSearchAdapter == null) {
                shaoChaoManageSearchAdapter = new ShaoChaoManageSearchAdapter(ShangChaoSearchActivity.this, storeEntities);
                shaoChaoManageSearchAdapter.setOnItemClickListener(new ShaoChaoManageSearchAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, StoreEntity storeEntity) {
                        synchronyOperation(position, storeEntity);
                    }
                });
                lvResult.setSelection(0);
                lvResult.setAdapter(shaoChaoManageSearchAdapter);
                lvResult.setOnScrollListener(mOnScrollListener);
            } else {
                shaoChaoManageSearchAdapter.replaceAll(storeEntities);
                shaoChaoManageSearchAdapter.setOnItemClickListener(new ShaoChaoManageSearchAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, StoreEntity storeEntity) {
                        synchronyOperation(position, storeEntity);
                    }
                });
                shaoChaoManageSearchAdapter.notifyDataSetChanged();
            }
            llLoading.hide();
        } else {
            llLoading.hide();
            tipInfoLinearLayout.reInitView();
            tipInfoLinearLayout.show();
            tipInfoLinearLayout.setTipRemark(R.string.search_no_msg);
            ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
            tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
        }
    }

    @OnClick({R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                // The label sets the button's mode. With the search label, it searches only if
                // Utils.checkSpecialCharacter returns true and otherwise shows a hint toast. With
                // the cancel label, it only calls Utils.hideKeyboardBack.
                if (tvCancel.getText().toString().trim().equals("搜索")) {
                    if (Utils.checkSpecialCharacter(etSearch.getText().toString())) {
                        loadData();
                    } else {
                        ToastUtils.show(R.string.commodity_name_tip1);
                    }
                } else {
                    Utils.hideKeyboardBack(etSearch, this);
                }
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        // Upper bound compared against Utils.getLimitSubstring of the whole text after each
        // change.
        private int maxLen = 100;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Blank or whitespace-only input shows the cancel label, and anything else shows the
            // search label; onClick depends on this text.
            if (etSearch.getText() == null || etSearch.getText().toString().trim().equals("")) {
                tvCancel.setText("取消");
            } else {
                tvCancel.setText("搜索");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etSearch.getSelectionStart();
            editEnd = etSearch.getSelectionEnd();
            // The watcher detaches itself because setText below would otherwise call it again from
            // inside this callback.
            etSearch.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(etSearch.getText())) {
                if (Utils.getLimitSubstring(s.toString()) > maxLen) {
                    ToastUtils.show(R.string.commodity_search_tip);
                }

                // Each pass deletes the character just before the cursor and moves both selection
                // ends back by one, so over-long input is trimmed from the cursor backwards. For
                // example, with the cursor at the end of pasted text, characters are dropped from
                // the tail until the measure is at most maxLen.
                while (Utils.getLimitSubstring(s.toString()) > maxLen) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            etSearch.setText(s);
            etSearch.setSelection(editStart);
            etSearch.addTextChangedListener(textWatcher);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture can hide the keyboard, and that press is still
        // dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside the rectangle
     * given by getLocationInWindow plus its width and height. For example, a field at left 20, top
     * 100, 300 wide and 50 high covers x 20 to 320 and y 100 to 150, so a touch at (10, 120)
     * returns true. The bounds are strict, so a touch exactly on an edge also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //搜索库商品
    private void getSearchLibDate() {
        // When offline, shows a toast and stops. Otherwise the request runs on a new thread,
        // because executeBody returns only the finished response.
        if (!Utils.haveInternet()) {
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsName", etSearch.getText().toString().trim());
                    Call<APIJsonResult<List<StoreEntity>>> call = APIHelper.getInstance().searchGoods(jsonObject);
                    APIUtils<List<StoreEntity>> apiUtils = new APIUtils<List<StoreEntity>>();
                    APIJsonResult<List<StoreEntity>> jsonResultEntity = apiUtils.executeBody(call);
                    // Before posting, setKey gives the result the List<StoreEntity> type with the
                    // key goodsList.
                    jsonResultEntity.setKey(new TypeToken<List<StoreEntity>>() {
                    }.getType(), "goodsList");
                    // The what value selects mHandler's branch, and obj carries the result.
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_SEARCHGOODS;
                    msg.obj = jsonResultEntity;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    //搜索商超管理商品
    private void getSearchShopDate() {
        if (!Utils.haveInternet()) {
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {
            // Follows the same flow as getSearchLibDate, but calls searchShopGoods and tags the
            // message MSGTYPE_SEARCHSHOPGOODS.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsName", etSearch.getText().toString().trim());
                    Call<APIJsonResult<List<StoreEntity>>> call = APIHelper.getInstance().searchShopGoods(jsonObject);
                    APIUtils<List<StoreEntity>> apiUtils = new APIUtils<List<StoreEntity>>();
                    APIJsonResult<List<StoreEntity>> jsonResultEntity = apiUtils.executeBody(call);
                    jsonResultEntity.setKey(new TypeToken<List<StoreEntity>>() {
                    }.getType(), "goodsList");
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_SEARCHSHOPGOODS;
                    msg.obj = jsonResultEntity;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Opens a screen for the tapped row and passes the goods ID and row index as strings; results
     * come back to onActivityResult under requestCode_Add. In management mode, goods state 3 opens
     * the add screen and any other state opens details, adding goodsState 1 only for state 1. In
     * library mode, every row opens details.
     */
    private void synchronyOperation(int i, StoreEntity storeEntity) {
        if (operationPage.trim().equals("ShangChaoManage")) {
            if (storeEntity.getGoodsState() == 3) {
                Intent intent = new Intent(ShangChaoSearchActivity.this, ShangChaoAddCommodityActivity.class);
                intent.putExtra("goodsIds", String.valueOf(storeEntity.getGoodsId()));
                intent.putExtra("position", String.valueOf(i));
                intent.putExtra("operationPage", "ShangChaoSearch");
                startActivityForResult(intent, requestCode_Add);
            } else {
                Intent intent = new Intent(ShangChaoSearchActivity.this, ShangChaoDetailsActivity.class);
                intent.putExtra("goodsIds", String.valueOf(storeEntity.getGoodsId()));
                intent.putExtra("position", String.valueOf(i));
                if (storeEntity.getGoodsState() == 1) {
                    intent.putExtra("goodsState", "1");
                }
                intent.putExtra("operationPage", "ShangChaoSearch");
                startActivityForResult(intent, requestCode_Add);
            }
        } else {
            Intent intent = new Intent(ShangChaoSearchActivity.this, ShangChaoDetailsActivity.class);
            intent.putExtra("goodsIds", String.valueOf(storeEntity.getGoodsId()));
            intent.putExtra("position", String.valueOf(i));
            intent.putExtra("operationPage", "ShangChaoSearchLib");
            startActivityForResult(intent, requestCode_Add);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles only OK results for requestCode_Add. The returned position string indexes
        // storeEntities, so it must match the row index that synchronyOperation sent.
        if (requestCode == requestCode_Add & resultCode == RESULT_OK) {
            String position = intent.getStringExtra("position");
            StoreEntity serializableExtra = (StoreEntity) intent.getSerializableExtra("StoreEntity");

            if (position != null && !position.trim().equals("")) {
                if (operationPage.trim().equals("ShangChaoManage")) {
                    // This local shadows the field: the field picked the mode, and the returned
                    // extra is a result code. Codes 1, 2 and 3 set the row's state to 4, 5 and 1,
                    // so position 2 with code 2 sets the third entry's state to 5. Code 4 removes
                    // every entry whose goods ID matches the returned StoreEntity.
                    String operationPage = intent.getStringExtra("operationPage");
                    if (!StringUtils.isEmpty(operationPage)) {
                        if (operationPage.trim().equals("1")) {
                            storeEntities.get(Integer.parseInt(position)).setGoodsState(4);
                        } else if (operationPage.trim().equals("2")) {
                            storeEntities.get(Integer.parseInt(position)).setGoodsState(5);
                        } else if (operationPage.trim().equals("3")) {
                            storeEntities.get(Integer.parseInt(position)).setGoodsState(1);
                        } else if (operationPage.trim().equals("4")) {
                            for (Iterator<StoreEntity> sListIterator = storeEntities.iterator(); sListIterator.hasNext(); ) {
                                StoreEntity storeEntityTmp = sListIterator.next();
                                if (storeEntityTmp.getGoodsId() == serializableExtra.getGoodsId()) {
                                    sListIterator.remove();
                                }
                            }
                        }
                    }
                } else {
                    storeEntities.get(Integer.parseInt(position)).setAddState("1");
                }
            }
            // After a change, the adapter is notified and reattached, and the list scrolls back to
            // positions.
            if (storeEntities != null) {
                shaoChaoManageSearchAdapter.notifyDataSetChanged();
                lvResult.setAdapter(shaoChaoManageSearchAdapter);
                lvResult.setSelection(positions);
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the tip view's refresh button is routed here. It calls loadData again when a
            // connection is available and shows a toast otherwise.
            switch (v.getId()) {
                case R.id.bt_tip_refresh:
                    if (!Utils.haveInternet()) {
                        ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                    } else {
                        loadData();
                    }
                    break;
            }
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // 记录停止滚动时第一个可见项的位置
                positions = lvResult.getFirstVisiblePosition();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };
}
