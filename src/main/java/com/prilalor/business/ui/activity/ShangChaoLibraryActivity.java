/*
 * Shows a two-level goods library: a left list of first-level categories and, for the chosen
 * category, a horizontal row of sub-category tabs above a goods list. initData checks connectivity
 * and then calls getClassData, which fetches categories on a worker thread and posts the reply to
 * mHandler on the main thread. The handler fills the category list and asks getCommodityData for
 * the first category's goods. Each goods reply is cached in storeListEntityMap under its category
 * id and drawn by setCommodityDateDisplay, which rebuilds the tabs and fills storeEntitiesMian,
 * the list the goods adapter shows. Tapping a goods item opens the details screen for a result,
 * and on return that item is marked as added.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.StoreClassifyEntity;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.bean.StoreListEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.adapter.ShaoChaoManageClassAdapter;
import com.prilalor.business.ui.adapter.ShaoChaoManageCommodityAdapter;
import com.prilalor.lib.R;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.lib.views.VCustomLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class ShangChaoLibraryActivity extends BaseActivity {

    @Bind(com.prilalor.newbusiness.R.id.tvleft)
    ImageView tvleft;
    @Bind(com.prilalor.newbusiness.R.id.tvcenter)
    TextView tvcenter;
    @Bind(com.prilalor.newbusiness.R.id.titleFour)
    RelativeLayout titleFour;

    @Bind(com.prilalor.newbusiness.R.id.lvMenu)
    ListView lvMenu;

    @Bind(com.prilalor.newbusiness.R.id.hsvClassification)
    HorizontalScrollView hsvClassification;

    @Bind(com.prilalor.newbusiness.R.id.lvContent)
    ListView lvContent;

    @Bind(com.prilalor.newbusiness.R.id.tipInfoLinearLayout)
    TipInfoLinearLayout tipInfoLinearLayout;// 加载页面错误显示

    @Bind(com.prilalor.newbusiness.R.id.llLoading)
    LoadingLinearLayout llLoading; //加载动画

    @Bind(com.prilalor.newbusiness.R.id.titleTwo)
    TitleTwoView titleTwo;

    private ShaoChaoManageClassAdapter shaoChaoManageClassAdapter;

    private ShaoChaoManageCommodityAdapter shaoChaoManageCommodityAdapter;

    private VCustomLoadingDialog vCustomLoadingDialog;

    @Bind(com.prilalor.newbusiness.R.id.lyClass)
    LinearLayout lyClass;

    @Bind(com.prilalor.newbusiness.R.id.vNullHint)
    View vNullHint;

    @Bind(com.prilalor.newbusiness.R.id.tipNullHint)
    TipInfoLinearLayout tipNullHint;

    @Bind(com.prilalor.newbusiness.R.id.llCommodityLoading)
    LoadingLinearLayout llCommodityLoading;

    /**
     * Backing list of the goods adapter. It is cleared and refilled in place on every tab change,
     * so the adapter keeps the same list object and only needs notifyDataSetChanged.
     */
    private List<StoreEntity> storeEntitiesMian;

    private List<StoreClassifyEntity> storeClassifyEntityList; //商品分类

    private StoreListEntity storeListEntity;

    /**
     * Cache of goods replies keyed by category id as a string, e.g. id 12 is stored under "12".
     * Clicking a cached category redraws from here without a new request.
     */
    private Map<String, StoreListEntity> storeListEntityMap = new HashMap<>();

    /**
     * Request code passed with the details screen launch, and checked again in onActivityResult.
     */
    private final int requestCode_Add = 1;

    /**
     * Category id that the next getCommodityData call will request.
     */
    private String parentId;

    /**
     * Row used for the initial selection of both lists; no shown code changes it from 0.
     */
    private int startPosition = 0;

    /**
     * First visible goods row, recorded when scrolling stops and restored after returning from the
     * details screen.
     */
    private int positions = 0;

    /**
     * Currently selected tab, kept so the next tab click can deselect it before selecting itself.
     */
    private TextView mTextView;

    //商品分类
    private static final int MSGTYPE_GETBASICFIRSTCATEGORYLIST = 0;

    //商品
    private static final int MSGTYPE_GETBASICGOODSLIST = 1;

    /**
     * Created on the main thread while the activity is built, so the handler runs on the main
     * looper and may touch views, which the worker threads cannot.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSGTYPE_GETBASICFIRSTCATEGORYLIST: {

                    // msg.obj is the result posted by getClassData for this message type, so the
                    // unchecked cast matches what was sent.
                    APIJsonResult<List<StoreClassifyEntity>> jsonResultEntity = (APIJsonResult<List<StoreClassifyEntity>>) msg.obj;

                    if (jsonResultEntity != null) {

                        if (jsonResultEntity.isSuccess()) {

                            if (storeClassifyEntityList != null) {
                                storeClassifyEntityList.clear();
                            } else {
                                storeClassifyEntityList = new ArrayList<>();
                            }

                            // The field is then replaced by the reply's own list, which may be
                            // null or empty; the next check handles both.
                            storeClassifyEntityList = jsonResultEntity.getDatas();

                            if (storeClassifyEntityList != null && storeClassifyEntityList.size() > 0) {

                                // The first successful load builds the adapter with startPosition
                                // preselected and attaches it to lvMenu. Later loads, such as
                                // after a retry, reuse the existing adapter.
                                if (shaoChaoManageClassAdapter == null) {

                                    shaoChaoManageClassAdapter = new ShaoChaoManageClassAdapter(ShangChaoLibraryActivity.this, storeClassifyEntityList, R.drawable.daohang);

                                    shaoChaoManageClassAdapter.setSelectedPositionNoNotify(startPosition);

                                    shaoChaoManageClassAdapter.setListView(lvMenu);

                                    lvMenu.setAdapter(shaoChaoManageClassAdapter);

                                    lvMenu.setSelection(startPosition);

                                    // A category click redraws from the cache when that id was
                                    // loaded before. Otherwise it shows the goods loader and
                                    // fetches.
                                    shaoChaoManageClassAdapter.setOnItemClickListener(new ShaoChaoManageClassAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, Long id) {
                                            if (storeListEntityMap.get(String.valueOf(id)) != null) {
                                                storeListEntity = storeListEntityMap.get(String.valueOf(id));
                                                setCommodityDateDisplay();
                                            } else {

                                                // parentId must be set before getCommodityData,
                                                // because that call takes it to build the request
                                                // and the response is cached under it.
                                                parentId = String.valueOf(id);

                                                llCommodityLoading.show();

                                                getCommodityData();
                                            }


                                        }
                                    });
                                } else {

                                    // The adapter already exists, so only the selection is reset
                                    // and the rows are refreshed.
                                    shaoChaoManageClassAdapter.setSelectedPositionNoNotify(startPosition);

                                    shaoChaoManageClassAdapter.notifyDataSetChanged();

                                }

                                // After every successful category load, the goods of the first
                                // category are requested, matching the row selected by
                                // startPosition.
                                parentId = String.valueOf(storeClassifyEntityList.get(0).getId());

                                getCommodityData();

                            } else {
                                // A successful reply with no categories replaces the loader with
                                // the tip view. The tip shows the "no goods" remark, and its text
                                // uses the c_333333 color.
                                llLoading.hide();
                                tipInfoLinearLayout.reInitView();
                                tipInfoLinearLayout.show();
                                tipInfoLinearLayout.setTipRemark(com.prilalor.newbusiness.R.string.commodity_null_hint);
                                ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.newbusiness.R.color.c_333333);
                                tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                            }

                        } else {
                            // Any failure hides the loader and shows the network tip with its retry
                            // button. Code "999999" also shows the server's message.
                            llLoading.hide();
                            tipInfoLinearLayout.show();
                            tipInfoLinearLayout.setTipInfo(com.prilalor.newbusiness.R.string.comm_network_tip);
                            tipInfoLinearLayout.setTipRemark(com.prilalor.newbusiness.R.string.comm_network_tip_info);
                            tipInfoLinearLayout.setTipRefreshButtonText(com.prilalor.newbusiness.R.string.comm_network_reconnection);
                            if ("999999".equals(jsonResultEntity.getCode())) {
                                ToastUtils.show(jsonResultEntity.getMessage());
                            }
                        }
                    }
                }
                break;
                case MSGTYPE_GETBASICGOODSLIST: {

                    // msg.obj is the goods result posted by getCommodityData, and msg's bundle
                    // carries the category id that was requested.
                    APIJsonResult<StoreListEntity> storeListResult = (APIJsonResult<StoreListEntity>) msg.obj;

                    // Only successful replies change the screen. A success with data caches and
                    // draws it, and a success with null data shows the empty hint.
                    if (storeListResult != null) {
                        if (storeListResult.isSuccess()) {
                            storeListEntity = storeListResult.getDatas();
                            if (storeListEntity != null) {
                                tipNullHint.hide();
                                // The result is stored under the category it was asked for, so
                                // the category click handler can reuse it.
                                storeListEntityMap.put(msg.getData().getString("parentId"), storeListEntity);
                                setCommodityDateDisplay();
                            } else {
                                // Both loaders are hidden here because this path can follow either
                                // the first page load or a category click.
                                llLoading.hide();
                                llCommodityLoading.hide();
                                tipNullHint.reInitView();
                                tipNullHint.show();
                                tipNullHint.setTipRemark(com.prilalor.newbusiness.R.string.commodity_null_hint);
                                ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.newbusiness.R.color.c_333333);
                                tipNullHint.getTipRemarkTextView().setTextColor(whiteColor);
                            }
                        }
                    }

                }
                break;
            }
        }
    };

    /**
     * setContentView must run before ButterKnife.bind so the ids resolve. storeEntitiesMian is
     * created before any data can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.prilalor.newbusiness.R.layout.act_shangchao_manage);
        ButterKnife.bind(this);

        storeEntitiesMian = new ArrayList<>();

        initUI();

        initData();

    }


    /**
     * Gives the goods loader a white background and shows titleTwo instead of titleFour. It routes
     * the title's clicks and the retry button to mOnClickListener.
     */
    private void initUI() {

        llCommodityLoading.setLLoadingBackground(com.prilalor.newbusiness.R.color.c_ffffff);

        vCustomLoadingDialog = new VCustomLoadingDialog(this);

        titleTwo.setVisibility(View.VISIBLE);

        titleFour.setVisibility(View.GONE);

        titleTwo.setmOnClickListener(mOnClickListener);

        tipInfoLinearLayout.getRefreshButton().setOnClickListener(mOnClickListener);

    }

    /**
     * Also serves as the retry entry point. When offline it shows the network tip with a reconnect
     * button; when online it hides the tip, shows the loader and starts the category request.
     */
    private void initData() {
        // 是否联网

        if (!Utils.haveInternet()) {
            llLoading.hide();
            tipInfoLinearLayout.show();

            tipInfoLinearLayout.setTipInfo(com.prilalor.newbusiness.R.string.comm_network_tip);
            tipInfoLinearLayout.setTipRemark(com.prilalor.newbusiness.R.string.comm_network_tip_info);
            tipInfoLinearLayout.setTipRefreshButtonText(com.prilalor.newbusiness.R.string.comm_network_reconnection);
        } else {
            tipInfoLinearLayout.hide();

            llLoading.show();

            //调用商品分类接口
            getClassData();
        }

    }

    /**
     * 调用商品分类接口
     */
    private void getClassData() {

        // The request is executed synchronously, so it runs on its own thread, and the result is
        // handed to the main thread as a MSGTYPE_GETBASICFIRSTCATEGORYLIST message.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Call<APIJsonResult<List<StoreClassifyEntity>>> call = APIHelper.getInstance().getBasicFirstCategoryList();

                APIUtils<List<StoreClassifyEntity>> apiUtils = new APIUtils<List<StoreClassifyEntity>>();
                APIJsonResult<List<StoreClassifyEntity>> apiJsonResult = apiUtils.executeBody(call);
                // The result is given the list type and the key goodsCategoryList before it is
                // posted.
                apiJsonResult.setKey(new TypeToken<List<StoreClassifyEntity>>() {
                }.getType(), "goodsCategoryList");

                Message msg = Message.obtain();
                msg.what = MSGTYPE_GETBASICFIRSTCATEGORYLIST;
                msg.obj = apiJsonResult;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void getCommodityData() {

        // The category asked for is taken now, so a later tap cannot change the request or the
        // key its reply is cached under.
        final String categoryId = parentId;

        new Thread(new Runnable() {
            @Override
            public void run() {

                // The request body is a JSON object with a single parentId property, e.g.
                // {"parentId":"12"}.
                JsonObject jsonObject = new JsonObject();

                jsonObject.addProperty("parentId", String.valueOf(categoryId));

                Call<APIJsonResult<StoreListEntity>> call = APIHelper.getInstance().getBasicGoodsList(jsonObject);

                APIUtils<StoreListEntity> apiUtils = new APIUtils<StoreListEntity>();
                APIJsonResult<StoreListEntity> jsonResultEntity = apiUtils.executeBody(call);
                jsonResultEntity.setKey(new TypeToken<StoreListEntity>() {
                }.getType(), "");

                Message msg = Message.obtain();
                msg.what = MSGTYPE_GETBASICGOODSLIST;
                msg.obj = jsonResultEntity;
                // The id travels with the message so the handler caches the reply under the
                // category that was asked for, not whatever parentId holds when the reply arrives.
                msg.getData().putString("parentId", categoryId);
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Shared by the title bar and the tip's retry button, and dispatched by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case com.prilalor.newbusiness.R.id.tv_left: {
                    // The title's left button closes the screen.
                    finish();
                }
                break;

                case com.prilalor.newbusiness.R.id.tv_right: {
                    // The title's right button opens the search screen, tagged with the
                    // operationPage "ShangChaoLib".
                    Intent intent = new Intent(ShangChaoLibraryActivity.this, ShangChaoSearchActivity.class);
                    intent.putExtra("operationPage", "ShangChaoLib");
                    startActivity(intent);
                }
                break;

                case com.prilalor.newbusiness.R.id.bt_tip_refresh: {
                    // Retry reloads only when the device is online; otherwise it just shows a
                    // toast and leaves the tip in place.
                    if (!Utils.haveInternet()) {
                        ToastUtils.show(R.string.comm_network_toast_tip);
                    } else {
                        initData();
                    }

                }
                break;


            }

        }
    };

    /**
     * Rebuilds the tab row and goods list from storeListEntity, which must be non-null with
     * non-null category and goods lists. An "All" tab comes first and starts selected, followed by
     * one tab per sub-category. The goods list starts with all goods. It ends by hiding both
     * loaders, which is how a category load or click finishes visually.
     */
    private void setCommodityDateDisplay() {
        lyClass.removeAllViews();
        // The count identifies the last tab, which gets a right margin as well.
        int categorySize = storeListEntity.getGoodsCategoryList().size();
        //新增全部Tab
        TextView txtAll = new TextView(this);
        txtAll.setText("全部");
        //动态添加背景的selector
        txtAll.setBackgroundResource(R.drawable.commodity_lib_selector);
        //动态添加文字的selector
        android.content.res.ColorStateList cslAll = getBaseContext().getResources()
                .getColorStateList(R.color.commodity_lib_lbl);
        txtAll.setTextColor(cslAll);
        //设置内边距
        txtAll.setPadding((int) getResources().getDimension(R.dimen.d_7), (int) getResources().getDimension(R.dimen.d_7), (int) getResources().getDimension(R.dimen.d_7), (int) getResources().getDimension(R.dimen.d_7));
        //设定点击事件
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The "All" tab deselects the previous tab, selects itself and refills the shown
                // list with every goods item of the current category.
                if (mTextView != null) {
                    mTextView.setSelected(false);
                }

                //当前Clicked状态设为true
                v.setSelected(true);

                mTextView = (TextView) v;

                if (storeEntitiesMian != null) {
                    storeEntitiesMian.clear();
                } else {
                    storeEntitiesMian = new ArrayList<>();
                }

                storeEntitiesMian.addAll(storeListEntity.getGoodsList());

                // The adapter is built on the first draw only. Afterwards the click listener is
                // reattached and the rows refreshed, since storeEntitiesMian is the same list
                // object.
                if (shaoChaoManageCommodityAdapter == null) {
                    shaoChaoManageCommodityAdapter = new ShaoChaoManageCommodityAdapter(ShangChaoLibraryActivity.this, storeEntitiesMian);
                    shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                            synchronyOperation(position, storeEntity, operationPage);
                        }
                    });
                    shaoChaoManageCommodityAdapter.setOperationType(5);
                    lvContent.setAdapter(shaoChaoManageCommodityAdapter);

                    lvContent.setSelection(startPosition);

                    lvContent.setOnScrollListener(mOnScrollListener);

                } else {

                    shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                            synchronyOperation(position, storeEntity, operationPage);
                        }
                    });
                    shaoChaoManageCommodityAdapter.setOperationType(5);
                    shaoChaoManageCommodityAdapter.notifyDataSetChanged();
                }

            }
        });
        LinearLayout.LayoutParams paramsAll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsAll.setMargins((int) getResources().getDimension(R.dimen.d_7), 0, 0, 0); //设置margin
        txtAll.setLayoutParams(paramsAll);

        txtAll.setClickable(true);

        // The "All" tab starts selected and is recorded as the current tab, so the first click on
        // another tab deselects it.
        txtAll.setSelected(true);

        mTextView = txtAll;

        // Before any tab is clicked, the shown list holds all goods of the category.
        if (storeEntitiesMian != null) {
            storeEntitiesMian.clear();
        } else {
            storeEntitiesMian = new ArrayList<>();
        }

        storeEntitiesMian.addAll(storeListEntity.getGoodsList());

        if (shaoChaoManageCommodityAdapter == null) {
            shaoChaoManageCommodityAdapter = new ShaoChaoManageCommodityAdapter(ShangChaoLibraryActivity.this, storeEntitiesMian);
            shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                    synchronyOperation(position, storeEntity, operationPage);
                }
            });
            shaoChaoManageCommodityAdapter.setOperationType(5);
            lvContent.setAdapter(shaoChaoManageCommodityAdapter);
            lvContent.setSelection(startPosition);

            lvContent.setOnScrollListener(mOnScrollListener);

        } else {

            shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                    synchronyOperation(position, storeEntity, operationPage);
                }
            });
            shaoChaoManageCommodityAdapter.setOperationType(5);
            shaoChaoManageCommodityAdapter.notifyDataSetChanged();
        }


        // Added before the loop so "All" is the leftmost tab.
        lyClass.addView(txtAll);

        // Example with two sub-categories A and B: the loop adds A with only a left margin, then B
        // with left and right margins, giving All, A, B.
        for (int i = 0; i < storeListEntity.getGoodsCategoryList().size(); i++) {

            StoreClassifyEntity storeClassifyEntity = storeListEntity.getGoodsCategoryList().get(i);

            TextView txt = new TextView(this);
            txt.setText(storeClassifyEntity.getName());
            //动态添加背景的selector
            txt.setBackgroundResource(R.drawable.commodity_lib_selector);

            //动态添加文字的selector
            android.content.res.ColorStateList csl = getBaseContext().getResources()
                    .getColorStateList(R.color.commodity_lib_lbl);
            txt.setTextColor(csl);
            //设置内边距
            txt.setPadding((int) getResources().getDimension(R.dimen.d_7), (int) getResources().getDimension(R.dimen.d_7), (int) getResources().getDimension(R.dimen.d_7), (int) getResources().getDimension(R.dimen.d_7));

            // The tag carries the sub-category to the click handler below.
            txt.setTag(storeClassifyEntity);
            //设定点击事件
            txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mTextView != null) {
                        mTextView.setSelected(false);
                    }

                    //当前Clicked状态设为true
                    v.setSelected(true);
                    mTextView = (TextView) v;

                    StoreClassifyEntity storeClassifyEntity = (StoreClassifyEntity) v.getTag();

                    if (storeEntitiesMian != null) {
                        storeEntitiesMian.clear();
                    } else {
                        storeEntitiesMian = new ArrayList<>();
                    }

                    // Keeps only goods whose secondId matches the tab's category id, so a tab with
                    // no matching goods shows an empty list.
                    for (StoreEntity storeEntity : storeListEntity.getGoodsList()) {
                        if (storeEntity.getSecondId() == storeClassifyEntity.getId()) {
                            storeEntitiesMian.add(storeEntity);
                        }
                    }

                    if (shaoChaoManageCommodityAdapter == null) {
                        shaoChaoManageCommodityAdapter = new ShaoChaoManageCommodityAdapter(ShangChaoLibraryActivity.this, storeEntitiesMian);
                        shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                                synchronyOperation(position, storeEntity, operationPage);
                            }
                        });
                        shaoChaoManageCommodityAdapter.setOperationType(5);
                        lvContent.setAdapter(shaoChaoManageCommodityAdapter);
                        lvContent.setSelection(startPosition);

                        lvContent.setOnScrollListener(mOnScrollListener);

                    } else {

                        shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                                synchronyOperation(position, storeEntity, operationPage);
                            }
                        });
                        shaoChaoManageCommodityAdapter.setOperationType(5);
                        shaoChaoManageCommodityAdapter.notifyDataSetChanged();
                    }
                }
            });

            //l, t, r, b
            if (i < categorySize - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) getResources().getDimension(R.dimen.d_7), 0, 0, 0); //设置margin
                txt.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) getResources().getDimension(R.dimen.d_7), 0, (int) getResources().getDimension(R.dimen.d_7), 0); //设置margin
                txt.setLayoutParams(params);
            }

            txt.setClickable(true);
            lyClass.addView(txt);
        }

        //隐藏加载动画
        llCommodityLoading.hide();
        llLoading.hide();
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        // The position is saved only when scrolling stops, not on every scroll frame.
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The position is saved only once scrolling stops, not on every scroll frame.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                positions = lvContent.getFirstVisiblePosition();
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Only operationPage 8 does anything: it opens the details screen for a result. The goods id,
     * the page tag and the row position are passed as strings so the position can be sent back.
     */
    private void synchronyOperation(int position, StoreEntity storeEntity, int operationPage) {

        switch (operationPage) {
            case 8: {

                Intent intent = new Intent(ShangChaoLibraryActivity.this, ShangChaoDetailsActivity.class);
                intent.putExtra("goodsIds", String.valueOf(storeEntity.getGoodsId()));
                intent.putExtra("operationPage", "ShangChaoLib");
                intent.putExtra("position", String.valueOf(position));
                startActivityForResult(intent, requestCode_Add);
            }
            break;
        }
    }

    /**
     * On an OK result from the details screen, the returned item is marked with addState "1". The
     * mark goes both on the shown row and on the matching entry in the category's full goods list,
     * so the mark survives a tab switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both operands are booleans, so & gives the same result as &&.
        if (requestCode == requestCode_Add & resultCode == RESULT_OK) {

            // The position indexes the shown, possibly filtered list; e.g. "3" marks the fourth
            // visible row.
            String position = data.getStringExtra("position");

            StoreEntity storeModel = (StoreEntity) data.getSerializableExtra("StoreEntity");

            if (position != null && !position.trim().equals("")) {
                storeEntitiesMian.get(Integer.parseInt(position)).setAddState("1");
            }

            // i tracks the index of the loop item so the matching goods can be updated by position
            // in the full list.
            int i = 0;

            for (StoreEntity storeEntity : storeListEntity.getGoodsList()) {
                if (storeEntity.getGoodsId() == storeModel.getGoodsId()) {
                    storeListEntity.getGoodsList().get(i).setAddState("1");
                    break;
                }
                i++;
            }


            // The adapter is reattached and the list scrolled back to the row saved by
            // mOnScrollListener, so the user returns to where they left off.
            if (storeEntitiesMian != null && storeEntitiesMian.size() > 0) {

                shaoChaoManageCommodityAdapter.notifyDataSetChanged();
                lvContent.setAdapter(shaoChaoManageCommodityAdapter);
                lvContent.setSelection(positions);

            }

        }
    }
}
