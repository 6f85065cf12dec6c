/*
 * Lists a merchant's goods for one of four states, held in goodsState as "1" to "4" (top-menu
 * index plus one). loadData checks the network and starts the first-level category request on a
 * worker thread; the reply comes back through mHandler, fills the left menu and requests goods for
 * the first category. Each non-empty goods reply is cached in storeListEntityMap under its
 * category id, so tapping a cached category redraws without a request. setCommodityDateDisplay
 * rebuilds the row of sub-category chips, whose taps refill storeEntitiesMian, the list the goods
 * adapter shows. Row actions open another screen, reloading on RESULT_OK, or delete or unshelve a
 * goods and drop it from both lists.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.StoreClassifyEntity;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.bean.StoreListEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.adapter.ShaoChaoManageClassAdapter;
import com.prilalor.business.ui.adapter.ShaoChaoManageCommodityAdapter;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleMenus;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * 商超管理
 */
public class ShangChaoManageActivity extends BaseActivity {

    @Bind(R.id.tvleft)
    ImageView tvleft;  //返回
    @Bind(R.id.tvcenter)
    TextView tvcenter;  //中间标题内容

    @Bind(R.id.titleFour)
    RelativeLayout titleFour;  //(上架/下架/审核中/审核失败)布局

    @Bind(R.id.lvMenu)
    ListView lvMenu;  //左侧分类

    @Bind(R.id.hsvClassification)
    HorizontalScrollView hsvClassification;   //条目分类（全部、其它属性）

    @Bind(R.id.lvContent)
    ListView lvContent;  //商品条目

    @Bind(R.id.tipInfoLinearLayout)
    TipInfoLinearLayout tipInfoLinearLayout;  //网络无法连接
    @Bind(R.id.llLoading)
    LoadingLinearLayout llLoading;  //加载菊花布局
    @Bind(R.id.vTitleMenus)
    TitleMenus vTitleMenus;   //顶部切换（上架/下架/审核中/审核失败）View
    @Bind(R.id.titleTwo)
    TitleTwoView titleTwo;
    @Bind(R.id.lyClass)
    LinearLayout lyClass;  //条目分类布局（全部、其它属性）

    /**
     * Shown when the tapped chip matches no goods, or after a removal leaves the chip empty;
     * setCommodityDateDisplay and onActivityResult hide it.
     */
    @Bind(R.id.vNullHint)
    View vNullHint;

    /**
     * Covers only the goods area for an empty or failed goods reply, while tipInfoLinearLayout
     * covers the page for no network, a failed category request or an empty category list.
     */
    @Bind(R.id.tipNullHint)
    TipInfoLinearLayout tipNullHint; //商品条目无数据
    @Bind(R.id.llCommodityLoading)
    LoadingLinearLayout llCommodityLoading;  //商品条目 loading
    @Bind(R.id.ivSearch)
    ImageView ivSearch; //搜索
    @Bind(R.id.ivAddCommodity)
    ImageView ivAddCommodity;  //增加商品



    /**
     * (上架/下架/审核中/审核失败)
     */
    private String[] menus;

    /**
     * Goods replies keyed by first-level category id as text; only replies with at least one goods
     * are stored, and classifyHandle clears the map whenever a reload returns categories.
     */
    private Map<String, StoreListEntity> storeListEntityMap = new HashMap<>();
    /**
     * Goods reply on screen: its goods list feeds the first chip and the chip filters, and its
     * category list gives the chips; deleteUnCommodity removes goods from it in place.
     */
    private StoreListEntity storeListEntity;
    private ShaoChaoManageClassAdapter shaoChaoManageClassAdapter;
    private ShaoChaoManageCommodityAdapter shaoChaoManageCommodityAdapter;
    /**
     * Assigned only here, so the menu selection and the goods list scroll always go to row 0.
     */
    private int startPosition = 0;
    /**
     * Category id that the next getCommodityData call asks for. Each reply carries the id it was
     * asked for, and is cached under that id.
     */
    private String parentId;
    /**
     * The chip currently selected; a chip tap deselects it before selecting itself, so one chip is
     * selected at a time.
     */
    private TextView mTextView;
    /**
     * Position and goods of the pending delete or unshelve, saved by synchronyOperation and read
     * by deleteUnCommodity when the reply arrives; each new request overwrites them.
     */
    private int fullPosition;
    private StoreEntity fullStoreEntity;
    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * State sent with every request. init may take it from the intent, a top-menu tap sets it to
     * the tapped index plus one, and it is parsed with Integer.parseInt and Integer.valueOf, so it
     * must stay numeric text from "1" to "4".
     */
    private String goodsState = "1";
    /**
     * Created on the first successful category reply and afterwards cleared and refilled, so the
     * menu adapter built on this instance keeps showing the current list.
     */
    private List<StoreClassifyEntity> storeClassifyEntityList = null;
    /**
     * The list the goods adapter was built on; every refill clears and adds into this same
     * instance so the adapter, which holds the reference, sees the new rows.
     */
    private List<StoreEntity> storeEntitiesMian;

    /**
     * Values of Message.what; each worker thread posts its APIJsonResult under one of them and
     * mHandler switches on it.
     */
    private static final int MSGTYPE_GETFIRSTCATEGORYLIST = 0;
    private static final int MSGTYPE_GETGOODSLIST = 1;
    private static final int MSGTYPE_DELETECOMMODITY = 2;
    private static final int MSGTYPE_UNCOMMODITY = 3;

    /**
     * operationPage codes reported by the goods adapter's item click; synchronyOperation
     * dispatches on them.
     */
    private final int COMMODITY_REPLENISHMENT = 1;
    private final int COMMODITY_GROUNDING = 2;
    private final int COMMODITY_RESUBMIT = 3;
    private final int COMMODITY_UNDERCARRIAGE = 4;
    private final int COMMODITY_DELETE = 5;
    private final int COMMODITY_CLICKTERM = 6;
    private final int COMMODITY_RESUBMIT_CLICKTERM = 7;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shangchao_manage);
        // Views must be bound before init configures them.
        ButterKnife.bind(this);
        // Created before any reply arrives, since allOption and the chip taps clear and refill it.
        storeEntitiesMian = new ArrayList<>();
        init();
        // Runs after init because the request uses the goodsState that init may have read from the
        // intent.
        loadData();
    }

    /**
     * A null or blank goodsState extra keeps the default "1". The value must be "1" to "4", as it
     * indexes menus after subtracting one: "3" selects menu index 2 and puts that label in the
     * title.
     */
    private void init() {
        Intent i = getIntent();
        if (i.getStringExtra("goodsState") != null && !i.getStringExtra("goodsState").trim().equals("")) {
            goodsState = i.getStringExtra("goodsState");
        }
        llCommodityLoading.setLLoadingBackground(R.color.c_ffffff);
        menus = new String[]{"已上架", "已下架", "审核中", "审核失败"};
        vTitleMenus.setTitleMenusDatas(menus);
        // The menu items and, below, the retry button share mOnClickListener, which tells them
        // apart by view id.
        vTitleMenus.setItemOnClickListener(mOnClickListener);
        vTitleMenus.setSelectIndex(Integer.parseInt(goodsState) - 1);
        tvcenter.setText(menus[Integer.parseInt(goodsState) - 1]);
        tipInfoLinearLayout.getRefreshButton().setOnClickListener(mOnClickListener);
        vCustomLoadingDialog = new VCustomLoadingDialog(this);
    }

    /**
     * Entry point of every load: first start, state switch, retry, a RESULT_OK return, and a
     * removal that empties the goods list. Offline it swaps the page loader for the network tip
     * with its retry button; online it hides the tip, shows the loader and starts the category
     * request, which continues in mHandler.
     */
    private void loadData() {
        if (!Utils.haveInternet()) {//没有网络
            llLoading.hide();
            tipInfoLinearLayout.reInitView();
            tipInfoLinearLayout.show();
            tipInfoLinearLayout.setTipInfo(R.string.comm_network_tip);
            tipInfoLinearLayout.setTipRemark(R.string.comm_network_tip_info);
            tipInfoLinearLayout.setTipRefreshButtonText(R.string.comm_network_reconnection);
        } else {//有网络
            tipInfoLinearLayout.hide();
            llLoading.show();
            getClassData();
        }
    }

    /**
     * 界面点击事件
     */
    @OnClick({R.id.tvleft,R.id.tvcenter,R.id.ivSearch,R.id.ivAddCommodity})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.tvleft:
                this.finish();
                break;
            case R.id.tvcenter: // 显示顶部切换菜单
                vTitleMenus.show();
                break;
            case R.id.ivSearch: // 跳转商品搜索
                Intent searchIntent = new Intent(this, ShangChaoSearchActivity.class);
                searchIntent.putExtra("operationPage", "ShangChaoManage");//商超管理
                startActivity(searchIntent);
                break;
            case R.id.ivAddCommodity: // 添加商品
                Intent addIntent = new Intent(this, ShangChaoAddChoiceActivity.class);
                startActivity(addIntent);
                break;
        }
    }

    /**
     * 顶部菜单显示时，返回键先关闭菜单
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press so the activity stays open; other keys, and back
        // with the menu closed, get the default handling.
        if (vTitleMenus.isShow() && keyCode == KeyEvent.KEYCODE_BACK) {
            vTitleMenus.hide();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 获取第一类别数据
     */
    private void getClassData() {
        // executeBody returns the finished result, so the call waits for the server on this new
        // thread; the result reaches the views only through mHandler, which was created on the
        // main thread and runs handleMessage there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("goodsState",goodsState);
                Call<APIJsonResult<List<StoreClassifyEntity>>> call = APIHelper.getInstance().getFirstCategoryList(jsonObject);
                APIUtils<List<StoreClassifyEntity>> apiUtils = new APIUtils<>();
                APIJsonResult<List<StoreClassifyEntity>> apiJsonResult = apiUtils.executeBody(call);
                apiJsonResult.setKey(new TypeToken<List<StoreClassifyEntity>>() {
                }.getType(), "goodsCategoryList");
                // Message.obtain takes a message from the shared pool; what selects the case in
                // mHandler and obj carries the whole result.
                Message msg = Message.obtain();
                msg.what = MSGTYPE_GETFIRSTCATEGORYLIST;
                msg.obj = apiJsonResult;
                ShangChaoManageActivity.this.mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取商品数据
     */
    private void getCommodityData() {
        // The category asked for is taken now, so a later tap cannot change the request or the
        // key its reply is cached under.
        final String categoryId = parentId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("goodsState",goodsState);
                // String.valueOf turns a null id into the text "null" rather than failing.
                jsonObject.addProperty("parentId",String.valueOf(categoryId));
                Call<APIJsonResult<StoreListEntity>> call = APIHelper.getInstance().getGoodsList(jsonObject);
                APIUtils<StoreListEntity> apiUtils = new APIUtils<>();
                APIJsonResult<StoreListEntity> apiJsonResult = apiUtils.executeBody(call);
                apiJsonResult.setKey(new TypeToken<StoreListEntity>(){}.getType(),"");
                Message msg = Message.obtain();
                msg.what = MSGTYPE_GETGOODSLIST;
                msg.obj = apiJsonResult;
                // getData creates the message's Bundle on first use; the handler reads parentId
                // back from it.
                msg.getData().putString("parentId", categoryId);
                ShangChaoManageActivity.this.mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 删除商品
     */
    private void deleteCommodityData(final String goodsId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("goodsId",goodsId);
                Call<APIJsonResult<String>> call = APIHelper.getInstance().delGoods(jsonObject);
                APIUtils<String> apiUtils = new APIUtils<>();
                APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                Message msg = Message.obtain();
                msg.what = MSGTYPE_DELETECOMMODITY;
                msg.obj = apiJsonResult;
                ShangChaoManageActivity.this.mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 商品下架
     */
    private void getUnShelveCommodityData(final String goodsId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("goodsId",goodsId);
                jsonObject.addProperty("goodsState","2");
                Call<APIJsonResult> call = APIHelper.getInstance().goodsUpAndDown(jsonObject);
                APIUtils apiUtils = new APIUtils<>();
                APIJsonResult<String> jsonResultEntity = apiUtils.executeBody(call);
                Message msg = Message.obtain();
                msg.what = MSGTYPE_UNCOMMODITY;
                msg.obj = jsonResultEntity;
                ShangChaoManageActivity.this.mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 数据handle
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSGTYPE_GETFIRSTCATEGORYLIST: // 分类列表 - 数据处理
                    APIJsonResult<List<StoreClassifyEntity>> jsonResultEntity = (APIJsonResult<List<StoreClassifyEntity>>) msg.obj;
                    if (jsonResultEntity != null) {
                        if (jsonResultEntity.isSuccess()) {
                            if (storeClassifyEntityList != null) {
                                if (storeClassifyEntityList.size() > 0) {
                                    storeClassifyEntityList.clear();
                                }
                            } else {
                                storeClassifyEntityList = new ArrayList<StoreClassifyEntity>();
                            }
                            // An empty reply leaves the list empty, and classifyHandle then shows
                            // the per-state empty hint instead of the menu.
                            storeClassifyEntityList.addAll(jsonResultEntity.getDatas());
                            classifyHandle(storeClassifyEntityList);
                        } else {
                            // Any failure brings up the network tip with its retry button, plus a
                            // toast if the reply carries a message.
                            llLoading.hide();
                            tipInfoLinearLayout.show();
                            tipInfoLinearLayout.setTipInfo(R.string.comm_network_tip);
                            tipInfoLinearLayout.setTipRemark(R.string.comm_network_tip_info);
                            ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_b5b8be);
                            tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                            tipInfoLinearLayout.setTipRefreshButtonText(R.string.comm_network_reconnection);
                            if (!StringUtils.isEmpty(jsonResultEntity.getMessage())) {
                                ToastUtils.show(jsonResultEntity.getMessage());
                            }
                        }
                    }
                    break;


                case MSGTYPE_GETGOODSLIST: // 商品接口 - 数据处理
                    APIJsonResult<StoreListEntity> goodsListResult = (APIJsonResult<StoreListEntity>) msg.obj;
                    if (goodsListResult != null) {
                        if (goodsListResult.isSuccess()) {
                            // The latest goods reply to arrive becomes storeListEntity, whichever
                            // category is selected in the menu at that moment.
                            storeListEntity = goodsListResult.getDatas();
                            // The category this reply answers, the key commodityHandle caches it under.
                            parentId = msg.getData().getString("parentId");
                            commodityHandle();
                        } else {

                            // Both loaders are hidden and the goods-area hint shows the network
                            // text; nothing is cached, so a later tap on that category requests
                            // again.
                            llLoading.hide();
                            llCommodityLoading.hide();
                            tipNullHint.reInitView();
                            tipNullHint.show();
                            if (goodsState != null) {
                                tipNullHint.setTipRemark(R.string.comm_network_tip);
                                ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                                tipNullHint.getTipRemarkTextView().setTextColor(whiteColor);
                            }
                        }
                    }
                    break;


                case MSGTYPE_DELETECOMMODITY: // 删除商品 - 数据处理
                    APIJsonResult<String> deleteResult = (APIJsonResult<String>) msg.obj;
                    // Both success paths, here and for unshelving, end in deleteUnCommodity, which
                    // removes the goods saved in fullPosition and fullStoreEntity.
                    if (deleteResult.isSuccess()) {
                        ToastUtils.show(R.string.commodity_delete_success);
                        deleteUnCommodity();
                    } else {
                        ToastUtils.show(R.string.commodity_delete_fail);
                    }
                    break;

                case MSGTYPE_UNCOMMODITY: // 下架 - 数据处理
                    APIJsonResult<String> unShelveResult = (APIJsonResult<String>) msg.obj;
                    if (unShelveResult.isSuccess()) {
                        ToastUtils.show(R.string.commodity_undercarriage_success);
                        deleteUnCommodity();
                    } else {
                        ToastUtils.show(R.string.commodity_undercarriage_fail);
                    }
                    break;
            }
        }
    };

    /*
     * 分类处理
     */
    private void classifyHandle(List<StoreClassifyEntity> storeClassifyEntityList) {
        if (storeClassifyEntityList != null && storeClassifyEntityList.size() > 0) {
            if (shaoChaoManageClassAdapter == null) {
                shaoChaoManageClassAdapter = new ShaoChaoManageClassAdapter(ShangChaoManageActivity.this, storeClassifyEntityList, com.prilalor.lib.R.drawable.daohang);
                shaoChaoManageClassAdapter.setSelectedPositionNoNotify(startPosition);
                shaoChaoManageClassAdapter.setListView(lvMenu);
                lvMenu.setAdapter(shaoChaoManageClassAdapter);
                lvMenu.setSelection(startPosition);
                shaoChaoManageClassAdapter.setOnItemClickListener(new ShaoChaoManageClassAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Long storeClassifyId) {
                        tipNullHint.hide();
                        if (storeListEntityMap.get(String.valueOf(storeClassifyId)) != null) {
                            storeListEntity = storeListEntityMap.get(String.valueOf(storeClassifyId));
                            setCommodityDateDisplay();
                        } else {
                            parentId = String.valueOf(storeClassifyId);
                            llCommodityLoading.show();
                            getCommodityData();
                        }
                    }
                });
            } else {
                // The adapter outlives a reload, so the listener is set again and the selection
                // reset to startPosition.
                shaoChaoManageClassAdapter.setOnItemClickListener(new ShaoChaoManageClassAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, Long storeClassifyId) {
                        tipNullHint.hide();
                        if (storeListEntityMap.get(String.valueOf(storeClassifyId)) != null) {
                            storeListEntity = storeListEntityMap.get(String.valueOf(storeClassifyId));
                            setCommodityDateDisplay();
                        } else {
                            parentId = String.valueOf(storeClassifyId);
                            llCommodityLoading.show();
                            getCommodityData();
                        }
                    }
                });
                shaoChaoManageClassAdapter.setSelectedPositionNoNotify(startPosition);
                shaoChaoManageClassAdapter.notifyDataSetChanged();
            }
            // Cleared before the new request so goods fetched under the previous state are not
            // served for the new one.
            storeListEntityMap.clear();
            // Goods for index 0 are requested at once, the same row the menu selects through
            // startPosition.
            parentId = String.valueOf(storeClassifyEntityList.get(0).getId());
            getCommodityData();
        } else {
            // The menu adapter holds the list just emptied, so its list view is told.
            if (shaoChaoManageClassAdapter != null) {
                shaoChaoManageClassAdapter.notifyDataSetChanged();
            }
            llLoading.hide();
            tipInfoLinearLayout.reInitView();
            tipInfoLinearLayout.show();
            // "1", "2" and "3" each get their own hint and every other value, such as "4", gets
            // the fail hint; all of them are drawn in c_333333.
            if (goodsState != null) {
                if (goodsState.trim().equals("1")) {
                    tipInfoLinearLayout.setTipRemark(R.string.commodity_to_grounding_hint);
                    ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                    tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                } else if (goodsState.trim().equals("2")) {
                    tipInfoLinearLayout.setTipRemark(R.string.commodity_to_undercarriage_hint);
                    ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                    tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                } else if (goodsState.trim().equals("3")) {
                    tipInfoLinearLayout.setTipRemark(R.string.commodity_to_audit_hint);
                    ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                    tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                } else {
                    tipInfoLinearLayout.setTipRemark(R.string.commodity_to_fail_hint);
                    ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                    tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                }
            } else {
                tipInfoLinearLayout.show();
                tipInfoLinearLayout.setTipInfo(R.string.comm_network_tip);
                tipInfoLinearLayout.setTipRemark(R.string.comm_network_tip_info);
                ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_b5b8be);
                tipInfoLinearLayout.getTipRemarkTextView().setTextColor(whiteColor);
                tipInfoLinearLayout.setTipRefreshButtonText(R.string.comm_network_reconnection);
            }
        }
    }

    /**
     * 商品处理
     */
    private void commodityHandle() {
        if (storeListEntity != null) {
            if (storeListEntity.getGoodsList() != null && storeListEntity.getGoodsList().size() > 0) {
                storeListEntityMap.put(parentId, storeListEntity);
                setCommodityDateDisplay();
            } else {
                llCommodityLoading.hide();
                tipNullHint.reInitView();
                tipNullHint.show();
                if (goodsState != null) {
                    tipNullHint.setTipRemark(R.string.commodity_null_hint);
                    ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                    tipNullHint.getTipRemarkTextView().setTextColor(whiteColor);
                }
            }
        } else {
            llCommodityLoading.hide();
            tipNullHint.reInitView();
            tipNullHint.show();
            if (goodsState != null) {
                tipNullHint.setTipRemark(R.string.commodity_null_hint);
                ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                tipNullHint.getTipRemarkTextView().setTextColor(whiteColor);
            }
        }
    }

    /**
     * 设置商品数据显示
     */
    private void setCommodityDateDisplay() {
        lyClass.removeAllViews();
        // Closes the dialog, both loaders and both empty hints, whichever was showing.
        vCustomLoadingDialog.dismiss();
        llCommodityLoading.hide();
        vNullHint.setVisibility(View.GONE);
        tipNullHint.hide();
        // The page loader is hidden last, after the chips and the goods list are filled.
        allOption();
        specificOption();
        llLoading.hide();
    }

    /*
     * 全部
     */
    private void allOption() {
        final TextView txtAll = new TextView(ShangChaoManageActivity.this);
        txtAll.setText("全部");
        txtAll.setBackgroundResource(com.prilalor.lib.R.drawable.commodity_lib_selector);
        ColorStateList cslAll = getBaseContext().getResources().getColorStateList(com.prilalor.lib.R.color.commodity_lib_lbl);
        txtAll.setTextColor(cslAll);
        // d_7 is used for all four paddings and as the left margin, so chips are spaced by it.
        txtAll.setPadding((int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7), (int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7)
                , (int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7), (int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7));
        LinearLayout.LayoutParams paramsAll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsAll.setMargins((int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7), 0, 0, 0);
        txtAll.setLayoutParams(paramsAll);
        txtAll.setClickable(true);
        txtAll.setSelected(true);
        mTextView = txtAll;
        if (storeEntitiesMian == null) {
            storeEntitiesMian = new ArrayList<StoreEntity>();
        } else {
            storeEntitiesMian.clear();
        }
        storeEntitiesMian.addAll(storeListEntity.getGoodsList());
        if (storeEntitiesMian != null && storeEntitiesMian.size() > 0) {
            vNullHint.setVisibility(View.GONE);
            if (shaoChaoManageCommodityAdapter == null) {
                shaoChaoManageCommodityAdapter = new ShaoChaoManageCommodityAdapter(ShangChaoManageActivity.this, storeEntitiesMian);
                // The state goes to the adapter as an int, 1 to 4, and is set again on every
                // refill because a state switch reuses the adapter.
                shaoChaoManageCommodityAdapter.setOperationType(Integer.valueOf(goodsState));
                shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                        synchronyOperation(position, storeEntity, operationPage);
                    }
                });
                lvContent.setAdapter(shaoChaoManageCommodityAdapter);
                lvContent.setSelection(startPosition);
            } else {
                shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                        synchronyOperation(position, storeEntity, operationPage);
                    }
                });
                shaoChaoManageCommodityAdapter.setOperationType(Integer.valueOf(goodsState));
                // The adapter already holds storeEntitiesMian, so invalidating after the in-place
                // refill is enough.
                shaoChaoManageCommodityAdapter.notifyDataSetInvalidated();
            }

        } else {
            vNullHint.setVisibility(View.VISIBLE);
        }
        // storeListEntity is read when the chip is tapped, so after a deletion the refill shows
        // the shrunken list.
        txtAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTextView != null) {
                    mTextView.setSelected(false);
                }
                v.setSelected(true);
                mTextView = (TextView) v;

                if (storeEntitiesMian == null) {
                    storeEntitiesMian = new ArrayList<StoreEntity>();
                } else {
                    storeEntitiesMian.clear();
                }
                storeEntitiesMian.addAll(storeListEntity.getGoodsList());
                if (storeEntitiesMian != null && storeEntitiesMian.size() > 0) {
                    vNullHint.setVisibility(View.GONE);
                    if (shaoChaoManageCommodityAdapter == null) {
                        shaoChaoManageCommodityAdapter = new ShaoChaoManageCommodityAdapter(ShangChaoManageActivity.this, storeEntitiesMian);
                        shaoChaoManageCommodityAdapter.setOperationType(Integer.valueOf(goodsState));
                        shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                                synchronyOperation(position, storeEntity, operationPage);
                            }
                        });
                        lvContent.setAdapter(shaoChaoManageCommodityAdapter);
                        lvContent.setSelection(startPosition);
                    } else {
                        shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                                synchronyOperation(position, storeEntity, operationPage);
                            }
                        });
                        shaoChaoManageCommodityAdapter.setOperationType(Integer.valueOf(goodsState));
                        shaoChaoManageCommodityAdapter.notifyDataSetInvalidated();
                    }
                } else {
                    vNullHint.setVisibility(View.VISIBLE);
                }

            }
        });
        lyClass.addView(txtAll);
    }

    /**
     * 具体分类Option
     */
    private void specificOption() {
        int categorySize = storeListEntity.getGoodsCategoryList().size();
        for (int i = 0; i < storeListEntity.getGoodsCategoryList().size(); i++) {
            final StoreClassifyEntity storeClassifyEntity = storeListEntity.getGoodsCategoryList().get(i);
            final TextView txt = new TextView(ShangChaoManageActivity.this);
            txt.setText(storeClassifyEntity.getName());
            txt.setBackgroundResource(com.prilalor.lib.R.drawable.commodity_lib_selector);
            ColorStateList csl = getBaseContext().getResources().getColorStateList(com.prilalor.lib.R.color.commodity_lib_lbl);
            txt.setTextColor(csl);
            txt.setPadding((int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7), (int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7)
                    , (int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7), (int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7));

            // The tap reads the entity back from the tag rather than from the captured variable.
            txt.setTag(storeClassifyEntity);
            txt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mTextView != null) {
                        mTextView.setSelected(false);
                    }
                    v.setSelected(true);
                    mTextView = (TextView) v;
                    StoreClassifyEntity storeClassifyEntity1 = (StoreClassifyEntity) v.getTag();

                    if (storeEntitiesMian == null) {
                        storeEntitiesMian = new ArrayList<StoreEntity>();
                    } else {
                        storeEntitiesMian.clear();
                    }
                    for (StoreEntity storeEntity : storeListEntity.getGoodsList()) {
                        if (storeEntity.getSecondId() == storeClassifyEntity1.getId()) {
                            storeEntitiesMian.add(storeEntity);
                        }
                    }
                    if (storeEntitiesMian != null && storeEntitiesMian.size() > 0) {
                        vNullHint.setVisibility(View.GONE);
                        if (shaoChaoManageCommodityAdapter == null) {
                            shaoChaoManageCommodityAdapter = new ShaoChaoManageCommodityAdapter(ShangChaoManageActivity.this, storeEntitiesMian);
                            shaoChaoManageCommodityAdapter.setOperationType(Integer.valueOf(goodsState));
                            shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                                    synchronyOperation(position, storeEntity, operationPage);
                                }
                            });
                            lvContent.setAdapter(shaoChaoManageCommodityAdapter);
                            lvContent.setSelection(startPosition);
                        } else {
                            shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                                    synchronyOperation(position, storeEntity, operationPage);
                                }
                            });
                            shaoChaoManageCommodityAdapter.setOperationType(Integer.valueOf(goodsState));
                            shaoChaoManageCommodityAdapter.notifyDataSetInvalidated();
                        }
                    } else {
                        // The adapter's list was emptied in place, so the adapter is told.
                        shaoChaoManageCommodityAdapter.notifyDataSetInvalidated();
                        vNullHint.setVisibility(View.VISIBLE);
                    }
                }
            });
            if (i < categorySize - 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7), 0, 0, 0);
                txt.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7), 0, (int) getResources().getDimension(com.prilalor.lib.R.dimen.d_7), 0);
                txt.setLayoutParams(params);
            }
            // New chips start unselected, so after a rebuild only the first chip is selected.
            txt.setSelected(false);
            txt.setClickable(true);
            lyClass.addView(txt);
        }
    }

    /**
     * 下上架 Item 同步
     */
    private void synchronyOperation(int position, StoreEntity storeEntity, int operationPage) {
        if (operationPage == COMMODITY_REPLENISHMENT || operationPage == COMMODITY_GROUNDING || operationPage == COMMODITY_RESUBMIT || operationPage == COMMODITY_CLICKTERM || operationPage == COMMODITY_RESUBMIT_CLICKTERM) {
            if (operationPage == COMMODITY_RESUBMIT_CLICKTERM || operationPage == COMMODITY_RESUBMIT) {
                Intent intent = new Intent(ShangChaoManageActivity.this, ShangChaoAddCommodityActivity.class);
                intent.putExtra("goodsIds", String.valueOf(storeEntity.getGoodsId()));//商品编号
                intent.putExtra("operationPage", "ShangChaoManage");
                startActivityForResult(intent, requestCode_OK);
            } else {
                Intent intent = new Intent(ShangChaoManageActivity.this, ShangChaoDetailsActivity.class);
                intent.putExtra("goodsIds", String.valueOf(storeEntity.getGoodsId()));//商品编号
                intent.putExtra("operationPage", "ShangChaoManage");
                if (storeEntity.getGoodsState() == 1) {
                    intent.putExtra("goodsState", "1");
                }
                startActivityForResult(intent, requestCode_OK);
            }
        } else if (operationPage == COMMODITY_DELETE) {
            fullPosition = position;
            fullStoreEntity = storeEntity;
            deleteCommodityData(storeEntity.getGoodsId() + "");
        } else if (operationPage == COMMODITY_UNDERCARRIAGE) {
            fullPosition = position;
            fullStoreEntity = storeEntity;
            getUnShelveCommodityData(storeEntity.getGoodsId() + "");
        }
    }

    /**
     * 删除商品
     */
    private void deleteUnCommodity() {
        // remove(int) removes by index; fullPosition is the row position the adapter reported.
        storeEntitiesMian.remove(fullPosition);
        // The row leaves the adapter's list, so the adapter is told whichever branch follows.
        shaoChaoManageCommodityAdapter.notifyDataSetInvalidated();
        Iterator<StoreEntity> iterator = storeListEntity.getGoodsList().iterator();
        while (iterator.hasNext()) {
            StoreEntity storeEntity1 = iterator.next();
            // Only the first goods with a matching id is removed.
            if (storeEntity1.getGoodsId() == fullStoreEntity.getGoodsId()) {
                iterator.remove();
                break;
            }
        }
        if (storeListEntity.getGoodsList() != null && storeListEntity.getGoodsList().size() > 0) {
            if (storeEntitiesMian != null && storeEntitiesMian.size() > 0) {
                vNullHint.setVisibility(View.GONE);
                shaoChaoManageCommodityAdapter.setOnItemClickListener(new ShaoChaoManageCommodityAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, StoreEntity storeEntity, int operationPage) {
                        synchronyOperation(position, storeEntity, operationPage);
                    }
                });
                shaoChaoManageCommodityAdapter.setOperationType(Integer.valueOf(goodsState));
                shaoChaoManageCommodityAdapter.notifyDataSetInvalidated();
            } else {
                vNullHint.setVisibility(View.VISIBLE);
            }
        } else {
            // With no goods left in this category the whole page reloads from the category
            // request, as after a state switch.
            loadData();
        }
    }


    /**
     * Request code for both screens opened by synchronyOperation; only a RESULT_OK return with
     * this code triggers loadData.
     */
    private int requestCode_OK = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // vNullHint is hidden on every return, whether or not a reload follows.
        vNullHint.setVisibility(View.GONE);
        if (requestCode == requestCode_OK & resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Shared by the top-menu items and the retry button. A menu item's tag holds its index as
     * text: tag "1" sets the title to menus[1] and goodsState to "2", then reloads. Retry with no
     * connection only shows a toast and leaves the tip in place.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llShangChao://(上架/下架/审核中/审核失败)
                    int position = Integer.parseInt(v.getTag().toString());
                    tvcenter.setText(menus[position]);
                    goodsState = String.valueOf(position + 1);
                    loadData();
                    break;
                case R.id.bt_tip_refresh:
                    if (!Utils.haveInternet()) //网络不可用
                    {
                        ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                        return;
                    }
                    loadData();
                    break;
            }
        }
    };
}
