/*
 * Shows one goods item's details and lets the user list it from the base library, restock it, take
 * it down, delete it, or attach a barcode before one of those. init reads the caller's
 * operationPage extra and either takes a StoreEntity straight from the intent or fetches one by id
 * through loadData; initViewData then lays out the screen according to operationPage and the goods
 * state. Each network action runs on a new thread and posts its result as a Message to mHandler,
 * which updates the UI on the main thread, may chain a second request, and finishes with a result
 * intent for the caller. check() runs again after every text change or barcode pick, and it
 * enables submit only when the fields the current mode needs are filled in.
 */
package com.prilalor.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.BarCodeEntity;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.zxing.activity.CaptureActivity;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.lib.views.selecto.SelectoOneItemView;
import com.prilalor.newbusiness.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The screen's mode is decided by two inputs: operationPage, which comes from the launching
 * intent, and storeEntity.getGoodsState(), which comes from the loaded entity. Most methods below
 * branch on these two values.
 */
public class ShangChaoDetailsActivity extends BaseActivity {

    private final String Tag = "==== ShangChaoDetailsActivity ====";

    /**
     * Each worker thread stamps its Message with one of these values, and handleMessage switches
     * on it. Every value must therefore stay distinct.
     */
    private static final int MSGTYPE_GETGOODSINFO = 0;// 商超商品详情
    private static final int MSGTYPE_GETBASICGOODSINFO = 1;// 基础商品详情
    private static final int MSGTYPE_ADDBASICGOODS = 2;// 基础商品上架
    private static final int MSGTYPE_ADDGOODSINVENTORY = 3;// 商品库存 补货
    private static final int MSGTYPE_GOODSUPANDDOWN = 4;// 商品上下架
    private static final int MSGTYPE_ADDGOODSBARCODE = 5;// 商品条形码添加
    private static final int MSGTYPE_DELGOODS = 6;// 商品删除
    private static final int MSGTYPE_GOODSDOWN = 7;// 商品下架

    /**
     * These fields are package-visible because the generated ViewBinder assigns them directly;
     * making them private would stop that binder from compiling.
     */
    @Bind(R.id.title_four)
    TitleFourView titleFour;
    @Bind(R.id.ivShaoChaoIco)
    ImageView ivShaoChaoIco; //商品图片
    @Bind(R.id.tvName)
    TextView tvName; // ”名称“
    @Bind(R.id.tvNameValue)
    TextView tvNameValue;// 商品名称内容
    @Bind(R.id.tvClass)
    TextView tvClass; //”类型“
    @Bind(R.id.tvClassValue)
    TextView tvClassValue;//类型内容
    @Bind(R.id.tvSpec)
    TextView tvSpec; // 规格
    @Bind(R.id.tvSpecValue)
    TextView tvSpecValue;// 规格 数值
    @Bind(R.id.tvBid)
    TextView tvBid; // ”进价“
    @Bind(R.id.tvBidf)
    TextView tvBidf;// “￥ 进价” 补货时的静态显示
    @Bind(R.id.etBidValue)
    EditText etBidValue;// 编辑状态点击单品 &待上架
    @Bind(R.id.tvBidValue)
    TextView tvBidValue;// 待补货点击单品
    @Bind(R.id.rlBid)
    RelativeLayout rlBid; // 进价的布局
    @Bind(R.id.tvPrice)
    TextView tvPrice; // “售价”
    @Bind(R.id.tvPricef)
    TextView tvPricef; // “￥ 售价” “补货时”
    @Bind(R.id.etPriceValue)
    EditText etPriceValue;// 编辑状态 点击单品数值 & 待上架
    @Bind(R.id.tvPriceValue)
    TextView tvPriceValue; // “售价实际数值”
    @Bind(R.id.rlPrice)
    RelativeLayout rlPrice; // 售价的布局
    @Bind(R.id.tvStock)
    TextView tvStock; // ”库存“
    @Bind(R.id.etStockValue)
    EditText etStockValue;// 编辑状态点击单品 & 待上架
    @Bind(R.id.tvStockValue)
    TextView tvStockValue; // 库存数值
    @Bind(R.id.rlStock)
    RelativeLayout rlStock;  //库存 布局
    @Bind(R.id.tvAddStock)
    TextView tvAddStock; // ”补货“
    @Bind(R.id.etAddStockValue)
    EditText etAddStockValue; // 补货状态点击商品
    @Bind(R.id.rlAddStock)
    RelativeLayout rlAddStock; // 补货
    @Bind(R.id.btnSubmit)
    Button btnSubmit; // 提交
    @Bind(R.id.vLine10)
    View vLine10; // 线在 补货上面
    @Bind(R.id.tvShaoChaoIcoHint)
    TextView tvShaoChaoIcoHint; // 图像下面的提示
    @Bind(R.id.tipInfoLinearLayout)
    TipInfoLinearLayout tipInfoLinearLayout;// 提示信息
    @Bind(R.id.llLoading)
    LoadingLinearLayout llLoading; // 加载中
    @Bind(R.id.tvState)
    TextView tvState; // 状态 文字
    @Bind(R.id.tvStateValue)
    TextView tvStateValue; // 状态显示 信息
    @Bind(R.id.tvBarCode)
    TextView tvBarCode; // 条形码 几个字
    @Bind(R.id.ivScan)
    ImageView ivScan; // 扫描图片
    @Bind(R.id.etBarCodeValue)
    EditText etBarCodeValue; // 单品，待补货 编辑框
    @Bind(R.id.tvBarCodeValue)
    TextView tvBarCodeValue;// 条形码 显示
    @Bind(R.id.rlBarCode)
    RelativeLayout rlBarCode; // 条形码框架
    @Bind(R.id.tvBarCodeTip)
    TextView tvBarCodeTip;// 没有条码提示语句
    @Bind(R.id.lyBarCode)
    LinearLayout lyBarCode; // 条形码布局
    @Bind(R.id.vLine6)
    View vLine6; // 横线 6
    @Bind(R.id.vLine4)
    View vLine4;// 横线 4
    @Bind(R.id.tvChoiceBarCodeValue)
    TextView tvChoiceBarCodeValue; // 条形码 选择
    @Bind(R.id.ivChoiceBarCode)
    ImageView ivChoiceBarCode; // 条形码 选择小箭头

    /**
     * This field is set only on the fetch path in init and is read only by the two detail
     * requests. Later requests take the id from storeEntity.getGoodsId() instead.
     */
    private String goodsId; // 商品ID 传递

    /**
     * This is the request code used when starting the scanner. onActivityResult accepts a result
     * only when the request code matches it.
     */
    private int requestCode_OK = 1;

    /**
     * This is null until it is read from the intent or returned by a detail request. check(),
     * onClick and the title's right button all call getGoodsState() on it.
     */
    private StoreEntity storeEntity;

    /**
     * Each comparison trims the value first. The values compared are Scan, InformationList,
     * ShangChaoManage, ShangChaoSearch, ShangChaoLib and ShangChaoSearchLib.
     */
    private String operationPage; // 来源页面

    /**
     * This is read from the intent only on the fetch path, and only its match with "1" is tested,
     * in initViewData.
     */
    private String goodsState; // 商品状态，"1" 为待审核

    /**
     * This is passed back unchanged in result intents for ShangChaoSearch and the two lib callers,
     * so the caller can locate its list row.
     */
    private String position;// 列表中的位置

    /**
     * This holds the barcode chosen in the picker, or the only barcode when there is exactly one.
     * check() and groundingCommodityLib read it; the barcode typed into etBarCodeValue is kept
     * separately.
     */
    private String strBarCode = ""; // 条形码

    /**
     * This list is filled only in initViewData's listing branch when the entity has barcodes.
     * While it stays null or empty, tapping the barcode text shows a toast instead of the picker.
     */
    private List<String> stringList; // 条形码list

    /**
     * This dialog is shown before each write request starts and dismissed first thing in the
     * matching handler case.
     */
    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * A new dialog replaces this reference each time a confirm dialog opens. The dialog's OK
     * callback dismisses itself through this field.
     */
    private VCustomDialog vCustomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before binding, and the bound views must exist before init,
        // which uses them at once.
        setContentView(R.layout.act_commodity_details);

        ButterKnife.bind(this);

        init();
    }

    /**
     * 初始化布局
     */
    private void init() {

        // The intent extras decide whether the entity comes ready-made or must be fetched. Either
        // way the screen is drawn from storeEntity later.
        Intent intent = getIntent();
        operationPage = intent.getStringExtra("operationPage"); // 来源页面

        // The refresh button and the title bar share mOnClickListener, which tells them apart by
        // view id.
        tipInfoLinearLayout.getRefreshButton().setOnClickListener(mOnClickListener);

        titleFour.setmOnClickListener(mOnClickListener);

        // The loading dialog is created before either branch runs, so that every request method
        // can show it.
        vCustomLoadingDialog = new VCustomLoadingDialog(this); // 初始化  Dialog

        // Scan and InformationList callers put the whole StoreEntity into the intent, so no
        // request is made. On this path goodsId, position and goodsState stay null.
        if ((!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("Scan"))
                || (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("InformationList"))) {

            storeEntity = (StoreEntity) intent.getSerializableExtra("StoreEntity");
            initViewData();
        } else {
            // Other callers pass only the id, under the key "goodsIds", together with the list
            // position and a state string. The entity then arrives asynchronously through
            // mHandler.
            goodsId = intent.getStringExtra("goodsIds"); // 获取到 商品 id
            position = intent.getStringExtra("position");
            goodsState = intent.getStringExtra("goodsState");
            loadData();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // With no network, the tip layout replaces the loading view. Its refresh button checks the
        // network again before it calls this method.
        if (!Utils.haveInternet()) { // 无网络提示
            llLoading.hide();
            tipInfoLinearLayout.show();
            tipInfoLinearLayout.setTipInfo(R.string.comm_network_tip);
            tipInfoLinearLayout.setTipRemark(R.string.comm_network_tip_info);
            tipInfoLinearLayout.setTipRefreshButtonText(R.string.comm_network_reconnection);
        } else {
            tipInfoLinearLayout.hide();
            llLoading.show();
            // Only the four list callers below start a request. Any other operationPage value, or
            // an empty one, leaves the loading view shown with nothing fetched.
            if (!StringUtils.isEmpty(operationPage)) {
                if (operationPage.trim().equals("ShangChaoManage") || operationPage.trim().equals("ShangChaoSearch")) {
                    getDetailsDate(); // 获取详情
                } else if (operationPage.trim().equals("ShangChaoLib") || operationPage.trim().equals("ShangChaoSearchLib")) {
                    getLibDetailsDate(); // 获取lib 商品详情
                }
            }
        }
    }

    /**
     * set 数据在view上。
     */
    private void initViewData() {

        // This method does nothing when no entity has arrived. The branch order matters: lib
        // callers and goods in state 0 are handled first, then a goodsState extra of "1", then the
        // entity's own state 4, 5 or 1.
        if (storeEntity != null) {

            // 商品图片
            ImageLoader.getInstance().displayImage(APIUtils.imgPrefix + storeEntity.getAttachmentPath(), ivShaoChaoIco);
            // 名称
            tvNameValue.setText(storeEntity.getGoodsName());
            // 类型
            tvClassValue.setText(storeEntity.getFirstCategoryName() + "-" + storeEntity.getSecondCategoryName());
            // 规格
            tvSpecValue.setText(storeEntity.getStandard());

            // This is the listing form. A barcode has to be picked from the entity's list rather
            // than typed, and price, cost and stock are typed in.
            if ((!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoLib")) ||
                    (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoSearchLib"))
                    || storeEntity.getGoodsState() == 0) { // 添加商品
                vLine4.setVisibility(View.GONE); //上横线
                tvBarCodeValue.setVisibility(View.GONE); // 条形码
                tvChoiceBarCodeValue.setVisibility(View.VISIBLE);// 条形码 选择
                ivChoiceBarCode.setVisibility(View.VISIBLE);// 条形码 选择小箭头
                // 字符串框
                if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() > 0) {

                    stringList = new ArrayList<>(); // 放到stringlist 中
                    for (BarCodeEntity barCodeEntity : storeEntity.getGoodsBarCodeList()) {
                        stringList.add(barCodeEntity.getGoodsBarCode());
                    }

                    // With exactly one barcode there is nothing to choose, so it is preselected.
                    // With two or more, strBarCode stays unset until the user picks one.
                    if (storeEntity.getGoodsBarCodeList().size() == 1) {
                        strBarCode = storeEntity.getGoodsBarCodeList().get(0).getGoodsBarCode();
                        tvChoiceBarCodeValue.setText(strBarCode);// 设置在 控件上
                        ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                        tvChoiceBarCodeValue.setTextColor(whiteColor); // 颜色改变 为灰色
                    }
                }

                tvStateValue.setText(R.string.commodity_not_added); // 状态

                // The read-only TextViews are swapped for EditTexts. Each one gets the shared
                // watcher, so every keystroke in any of them runs check() again.
                tvBidValue.setVisibility(View.GONE);
                etBidValue.setVisibility(View.VISIBLE);
                etBidValue.addTextChangedListener(textWatcher);
                tvPriceValue.setVisibility(View.GONE);
                etPriceValue.setVisibility(View.VISIBLE);
                etPriceValue.addTextChangedListener(textWatcher);
                tvStockValue.setVisibility(View.GONE);
                etStockValue.setVisibility(View.VISIBLE);
                etStockValue.addTextChangedListener(textWatcher);

                vLine10.setVisibility(View.VISIBLE);
                rlAddStock.setVisibility(View.GONE);

                // Submit starts disabled and greyed. Only check() turns it blue and enabled once
                // the required fields are filled.
                btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector); // 设置为灰色
                btnSubmit.setEnabled(false);
                ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                btnSubmit.setTextColor(whiteColor);

                btnSubmit.setText(getResources().getString(R.string.commodity_grounding));
            } else if (!StringUtils.isEmpty(goodsState) && goodsState.trim().equals("1")) {// 待审核

                vLine4.setVisibility(View.GONE); //上横线

                // Only the first barcode is shown. With none, the barcode row is hidden and the
                // divider above it is shown instead.
                if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() > 0) {
                    tvBarCodeValue.setText(storeEntity.getGoodsBarCodeList().get(0).getGoodsBarCode());
                } else {

                    rlBarCode.setVisibility(View.GONE);
                    vLine4.setVisibility(View.VISIBLE);
                }

                tvStateValue.setText(R.string.commodity_to_audit);

                // The prices appear as "¥ " followed by the number in the static price fields. The
                // submit button is hidden and every input is disabled, so this view is read-only.
                tvBidf.setText("¥ " + storeEntity.getGoodsInPrice());
                tvPricef.setText("¥ " + storeEntity.getGoodsOutPrice());
                tvStockValue.setText(storeEntity.getGoodsInventory() + "");

                vLine10.setVisibility(View.VISIBLE);
                rlAddStock.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);

                etBarCodeValue.setEnabled(false);
                etAddStockValue.setEnabled(false);
                etBidValue.setEnabled(false);
                etPriceValue.setEnabled(false);
                etStockValue.setEnabled(false);

            } else {
                if (storeEntity.getGoodsState() == 0) { // 待上架
                    vLine4.setVisibility(View.GONE); //上横线

                    tvBarCodeValue.setVisibility(View.GONE); // 条形码
                    tvChoiceBarCodeValue.setVisibility(View.VISIBLE);// 条形码 选择
                    ivChoiceBarCode.setVisibility(View.VISIBLE);// 条形码 选择小箭头

                    tvStateValue.setText(R.string.commodity_not_added);
                    // 可编辑
                    tvBidValue.setVisibility(View.GONE);
                    etBidValue.setVisibility(View.VISIBLE);
                    etBidValue.addTextChangedListener(textWatcher);

                    tvPriceValue.setVisibility(View.GONE);
                    etPriceValue.setVisibility(View.VISIBLE);
                    etPriceValue.addTextChangedListener(textWatcher);

                    tvStockValue.setVisibility(View.GONE);
                    etStockValue.setVisibility(View.VISIBLE);
                    etStockValue.addTextChangedListener(textWatcher);

                    vLine10.setVisibility(View.VISIBLE);
                    rlAddStock.setVisibility(View.GONE);

                    btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector); // 设置为灰色
                    btnSubmit.setEnabled(false);

                    ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                    btnSubmit.setTextColor(whiteColor);


                    btnSubmit.setText(getResources().getString(R.string.commodity_grounding));

                } else if (storeEntity.getGoodsState() == 1) { // 待审核
                    vLine4.setVisibility(View.GONE); //上横线

                    if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() > 0) {
                        tvBarCodeValue.setText(storeEntity.getGoodsBarCodeList().get(0).getGoodsBarCode());
                    } else {

                        rlBarCode.setVisibility(View.GONE);
                        vLine4.setVisibility(View.VISIBLE);
                    }

                    tvStateValue.setText(R.string.commodity_to_audit);

                    tvBidf.setText("¥ " + storeEntity.getGoodsInPrice());
                    tvPricef.setText("¥ " + storeEntity.getGoodsOutPrice());
                    tvStockValue.setText(storeEntity.getGoodsInventory() + "");
                    vLine10.setVisibility(View.VISIBLE);
                    rlAddStock.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);

                    etBarCodeValue.setEnabled(false);
                    etAddStockValue.setEnabled(false);
                    etBidValue.setEnabled(false);
                    etPriceValue.setEnabled(false);
                    etStockValue.setEnabled(false);

                } else if (storeEntity.getGoodsState() == 4) { // 补货

                    // Restock view. An existing barcode is simply displayed. Without one, the
                    // barcode input and the scanner are shown, and they must be filled before
                    // submit can be enabled.
                    if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() > 0) {
                        vLine4.setVisibility(View.GONE);
                        tvBarCodeValue.setText(storeEntity.getGoodsBarCodeList().get(0).getGoodsBarCode());
                    } else {
                        vLine4.setVisibility(View.GONE);
                        tvBarCodeTip.setVisibility(View.VISIBLE);
                        etBarCodeValue.setVisibility(View.VISIBLE);

                        // The watcher runs check() as the barcode is typed or scanned in. The
                        // focus listener warns about the barcode's length when the field loses
                        // focus.
                        etBarCodeValue.addTextChangedListener(textWatcher);
                        etBarCodeValue.setOnFocusChangeListener(mFocusChangeListener);

                        ivScan.setVisibility(View.VISIBLE);

                        tvBarCodeValue.setVisibility(View.GONE);
                    }
                    // 状态
                    tvStateValue.setText(R.string.commodity_to_grounding);
                    // The title's right button becomes a take-down action. mOnClickListener shows
                    // the take-down confirm dialog for it because the state is 4.
                    titleFour.getTvRight().setText(R.string.commodity_undercarriage);
                    titleFour.getTvRight().setBackgroundResource(R.drawable.nav_bg_selector);
                    titleFour.getTvRight().setVisibility(View.VISIBLE);

                    // 补货是静态的 进价 售价 库存
                    tvBidf.setText("¥ " + storeEntity.getGoodsInPrice());// “￥ 进价”
                    tvPricef.setText("¥ " + storeEntity.getGoodsOutPrice());// “￥ 售价”
                    tvStockValue.setText(storeEntity.getGoodsInventory() + "");// 库存

                    // Only the add-stock field is watched. Cost, price and stock are shown as
                    // static text in this state.
                    etAddStockValue.addTextChangedListener(textWatcher);
                    btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector); // 设置为灰色
                    btnSubmit.setEnabled(false);

                    ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                    btnSubmit.setTextColor(whiteColor);

                    btnSubmit.setText(getResources().getString(R.string.commodity_replenishment));

                } else if (storeEntity.getGoodsState() == 5) {  // 上架

                    if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() > 0) {
                        vLine4.setVisibility(View.GONE);
                        tvBarCodeValue.setText(storeEntity.getGoodsBarCodeList().get(0).getGoodsBarCode());
                    } else {
                        vLine4.setVisibility(View.GONE);
                        tvBarCodeTip.setVisibility(View.VISIBLE);
                        etBarCodeValue.setVisibility(View.VISIBLE);

                        etBarCodeValue.addTextChangedListener(textWatcher);
                        etBarCodeValue.setOnFocusChangeListener(mFocusChangeListener);

                        ivScan.setVisibility(View.VISIBLE);

                        tvBarCodeValue.setVisibility(View.GONE);
                    }

                    // 状态
                    tvStateValue.setText(R.string.commodity_to_undercarriage);
                    // In state 5 the same title button deletes the goods. mOnClickListener picks
                    // the delete confirm dialog based on the state.
                    titleFour.getTvRight().setText(com.prilalor.lib.R.string.delete);
                    titleFour.getTvRight().setBackgroundResource(R.drawable.nav_bg_selector);
                    titleFour.getTvRight().setVisibility(View.VISIBLE);

                    //上架  可编辑

                    etBidValue.setText(storeEntity.getGoodsInPrice() + "");
                    etPriceValue.setText(storeEntity.getGoodsOutPrice() + "");

                    tvBidValue.setVisibility(View.GONE);
                    etBidValue.setVisibility(View.VISIBLE);
                    etBidValue.addTextChangedListener(textWatcher);

                    tvPriceValue.setVisibility(View.GONE);
                    etPriceValue.setVisibility(View.VISIBLE);
                    etPriceValue.addTextChangedListener(textWatcher);

                    tvStockValue.setVisibility(View.GONE);
                    etStockValue.setVisibility(View.VISIBLE);
                    etStockValue.addTextChangedListener(textWatcher);

                    vLine10.setVisibility(View.VISIBLE);
                    rlAddStock.setVisibility(View.GONE);

                    btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector); // 设置为灰色
                    btnSubmit.setEnabled(false);

                    ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                    btnSubmit.setTextColor(whiteColor);

                    btnSubmit.setText(getResources().getString(R.string.commodity_grounding));
                }
            }
        }
    }

    /**
     * 上架。。。EditText控制  按钮有无使用状态
     */
    private void check() {
        // Enables submit only when the current mode's required inputs are non-blank. Lib callers
        // and state 0 need cost, price, stock and a picked barcode. State 4 needs an add-stock
        // amount plus an existing or typed barcode. State 5 needs cost, price and stock plus an
        // existing or typed barcode. Any other state leaves the button unchanged. The format of
        // the values is checked later, at submit.
        if ((!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoLib")) ||
                (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoSearchLib"))) { //添加商品

            if (!etBidValue.getText().toString().trim().equals("") && !etPriceValue.getText().toString().trim().equals("") &&
                    !etStockValue.getText().toString().trim().equals("") && strBarCode != null && !strBarCode.trim().equals("")) {

                btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg_selector);
                btnSubmit.setEnabled(true);
                ColorStateList whiteColor = getResources().getColorStateList(R.color.c_ffffff);
                btnSubmit.setTextColor(whiteColor);
            } else {
                btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
                btnSubmit.setEnabled(false);
                ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                btnSubmit.setTextColor(whiteColor);
            }
        } else {
            // On this path storeEntity must already be loaded, since getGoodsState() is called on
            // it directly.
            if (storeEntity.getGoodsState() == 4) { // 补货
                if (!etAddStockValue.getText().toString().trim().equals("")) {

                    // A barcode the entity already has is enough here. The typed barcode field is
                    // only consulted when the list is null or empty.
                    if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() != 0) {
                        btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg_selector);
                        btnSubmit.setEnabled(true);
                        ColorStateList whiteColor = getResources().getColorStateList(R.color.c_ffffff);
                        btnSubmit.setTextColor(whiteColor);

                    } else {
                        if (!etBarCodeValue.getText().toString().trim().equals("")) {
                            btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg_selector);
                            btnSubmit.setEnabled(true);
                            ColorStateList whiteColor = getResources().getColorStateList(R.color.c_ffffff);
                            btnSubmit.setTextColor(whiteColor);
                        } else {
                            btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
                            btnSubmit.setEnabled(false);
                            ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                            btnSubmit.setTextColor(whiteColor);
                        }
                    }
                } else {
                    btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
                    btnSubmit.setEnabled(false);
                    ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                    btnSubmit.setTextColor(whiteColor);
                }
            } else if (storeEntity.getGoodsState() == 5) {  // 上架
                if (!etBidValue.getText().toString().trim().equals("") && !etPriceValue.getText().toString().trim().equals("") &&
                        !etStockValue.getText().toString().trim().equals("")) {

                    if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() != 0) {
                        btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg_selector);
                        btnSubmit.setEnabled(true);
                        ColorStateList whiteColor = getResources().getColorStateList(R.color.c_ffffff);
                        btnSubmit.setTextColor(whiteColor);

                    } else {
                        if (!etBarCodeValue.getText().toString().trim().equals("")) {
                            btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg_selector);
                            btnSubmit.setEnabled(true);
                            ColorStateList whiteColor = getResources().getColorStateList(R.color.c_ffffff);
                            btnSubmit.setTextColor(whiteColor);
                        } else {
                            btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
                            btnSubmit.setEnabled(false);
                            ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                            btnSubmit.setTextColor(whiteColor);
                        }
                    }
                } else {
                    btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
                    btnSubmit.setEnabled(false);
                    ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                    btnSubmit.setTextColor(whiteColor);
                }
            } else if (storeEntity.getGoodsState() == 0) {// 待上架
                if (!etBidValue.getText().toString().trim().equals("") && !etPriceValue.getText().toString().trim().equals("") &&
                        !etStockValue.getText().toString().trim().equals("") && strBarCode != null && !strBarCode.trim().equals("")) {

                    btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg_selector);
                    btnSubmit.setEnabled(true);
                    ColorStateList whiteColor = getResources().getColorStateList(R.color.c_ffffff);
                    btnSubmit.setTextColor(whiteColor);
                } else {
                    btnSubmit.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
                    btnSubmit.setEnabled(false);
                    ColorStateList whiteColor = getResources().getColorStateList(com.prilalor.lib.R.color.c_dddddd);
                    btnSubmit.setTextColor(whiteColor);
                }
            }
        }
    }

    /**
     * One watcher instance serves every field it is added to. It reacts after each change without
     * caring which field changed, because check() reads all the fields itself.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            check();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 对输入框的数据进行控制
     */
    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        // This only warns; the text is kept either way. The same 8-or-13 length rule is enforced
        // again on submit.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.etBarCodeValue: // 条形码
                    if (hasFocus) {
                    } else {
                        // The check runs on losing focus, and only when the field is non-blank.
                        // For example, a 12-character code shows a toast, while an 8- or
                        // 13-character code does not.
                        if (!StringUtils.isEmpty(etBarCodeValue.getText().toString().trim())) {
                            if (etBarCodeValue.getText().toString().trim().length() != 8 &&
                                    etBarCodeValue.getText().toString().trim().length() != 13) {
                                ToastUtils.show(R.string.commodity_barcode_msg);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * This handles the title bar's left and right buttons and the tip layout's refresh button. The
     * bound content views go to onClick instead.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_left:
                    finish();
                    break;
                case R.id.tv_right:
                    // The request runs only from the dialog's OK callback. Cancel does nothing,
                    // and goods in any state other than 4 or 5 get no dialog.
                    if (storeEntity.getGoodsState() == 4) { // 补货页面 下架
                        vCustomDialog = new VCustomDialog(ShangChaoDetailsActivity.this, new VCustomDialog.DialogClick() {
                            @Override
                            public void onClick(View v) {
                                vCustomDialog.dismiss();
                                getUnShelveCommodityData();
                            }

                            @Override
                            public void onCancelClick(View v) {

                            }
                        });
                        vCustomDialog.setOkTitle(com.prilalor.lib.R.string.confirm);
                        vCustomDialog.setCusContent(getResources().getString(R.string.undercarriage_hint));
                        vCustomDialog.show();

                    } else if (storeEntity.getGoodsState() == 5){// 上架页面 删除
                        vCustomDialog = new VCustomDialog(ShangChaoDetailsActivity.this, new VCustomDialog.DialogClick() {
                            @Override
                            public void onClick(View v) {
                                vCustomDialog.dismiss();
                                deleteCommodityData();
                            }

                            @Override
                            public void onCancelClick(View v) {

                            }
                        });
                        vCustomDialog.setOkTitle(com.prilalor.lib.R.string.confirm);
                        vCustomDialog.setCusContent(getResources().getString(R.string.delete_hint));
                        vCustomDialog.show();
                    }


                    break;
                case R.id.bt_tip_refresh:
                    // With no network, refreshing only shows a toast and keeps the tip layout,
                    // rather than starting a load that would fail again.
                    if (!Utils.haveInternet()) {
                        ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
                        return;
                    }
                    loadData();
                    break;
            }
        }
    };

    /**
     * 获取详情
     */
    private void getDetailsDate() {
        // No loading dialog is used here, because the llLoading view shown by loadData covers the
        // wait. The handler hides it when the result arrives.
        if (!Utils.haveInternet()) { // 无网络提示
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The request body is {"goodsId": goodsId}, using the id received through the
                    // intent.
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsId", goodsId);
                    Call<APIJsonResult<StoreEntity>> call = APIHelper.getInstance().getGoodsInfo(jsonObject);
                    APIUtils<StoreEntity> apiUtils = new APIUtils();
                    APIJsonResult<StoreEntity> jsonResultEntity = apiUtils.executeBody(call);
                    // The result is told to read its data as a StoreEntity under the key "goods"
                    // before it is posted. The handler then takes the entity from getDatas().
                    jsonResultEntity.setKey(new TypeToken<StoreEntity>() {
                    }.getType(), "goods");
                    // Views may only be changed on the main thread, so the result is handed to
                    // mHandler rather than applied here. Message.obtain reuses a pooled message.
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_GETGOODSINFO;
                    msg.obj = jsonResultEntity;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * 条形码 添加
     */

    private void addGoodsBarCode() {
        // This method sends the typed barcode, not strBarCode. It shows no loading dialog itself.
        // On success the handler chains to restocking or listing, depending on the goods state.
        if (!Utils.haveInternet()) { // 无网络提示
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsId", storeEntity.getGoodsId());
                    jsonObject.addProperty("goodsBarCode", etBarCodeValue.getText().toString().trim());

                    Call<APIJsonResult<String>> call = APIHelper.getInstance().addGoodsBarCode(jsonObject);
                    APIUtils<String> apiUtils = new APIUtils();
                    APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                    Message message = Message.obtain();
                    message.what = MSGTYPE_ADDGOODSBARCODE;
                    message.obj = apiJsonResult;
                    mHandler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * 基础库商品 上架
     */
    private void groundingCommodityLib() {

        if (!Utils.haveInternet()) { // 无网络提示
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {
            // A failed format check has already shown a toast and focused the bad field, so
            // nothing is sent.
            if (isCheckControl()) {
                vCustomLoadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("goodsId", storeEntity.getGoodsId());
                        // The trimmed strings are sent as they were typed, with no number parsing.
                        // The barcode sent is the one picked in the picker.
                        jsonObject.addProperty("goodsInPrice", etBidValue.getText().toString().trim());
                        jsonObject.addProperty("goodsOutPrice", etPriceValue.getText().toString().trim());
                        jsonObject.addProperty("goodsInventory", etStockValue.getText().toString().trim());
                        jsonObject.addProperty("goodsBarCode", strBarCode);

                        Call<APIJsonResult> call = APIHelper.getInstance().addBasicGoods(jsonObject);
                        APIUtils apiUtils = new APIUtils();
                        APIJsonResult jsonResultEntity = apiUtils.executeBody(call);
                        Message msg = Message.obtain();
                        msg.what = MSGTYPE_ADDBASICGOODS;
                        msg.obj = jsonResultEntity;
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }

    /**
     * 基础商品 详情
     */
    private void getLibDetailsDate() {
        // This mirrors getDetailsDate but calls the base-library detail endpoint and posts
        // MSGTYPE_GETBASICGOODSINFO. The id comes from the same "goodsIds" extra.
        if (!Utils.haveInternet()) { // 无网络提示
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsId", goodsId);
                    Call<APIJsonResult<StoreEntity>> call = APIHelper.getInstance().getBasicGoodsInfo(jsonObject);
                    APIUtils<StoreEntity> apiUtils = new APIUtils();
                    APIJsonResult<StoreEntity> jsonResultEntity = apiUtils.executeBody(call);
                    jsonResultEntity.setKey(new TypeToken<StoreEntity>() {
                    }.getType(), "goods");
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_GETBASICGOODSINFO;
                    msg.obj = jsonResultEntity;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * 商品 补货数量
     */
    private void addGoodsInventory() {
        // No format check applies here. Only the id and the trimmed add-stock text are sent, and
        // check() has already required that text to be non-blank.
        if (!Utils.haveInternet()) { // 无网络提示
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {
            vCustomLoadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsId", storeEntity.getGoodsId());
                    jsonObject.addProperty("addGoodsInventory", etAddStockValue.getText().toString().trim());

                    Call<APIJsonResult<String>> call = APIHelper.getInstance().addGoodsInventory(jsonObject);
                    APIUtils<String> apiUtils = new APIUtils();
                    APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                    Message message = Message.obtain();
                    message.what = MSGTYPE_ADDGOODSINVENTORY;
                    message.obj = apiJsonResult;
                    mHandler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * 商品 上架
     */
    private void goodsUpAndDown() {

        // This uses the same endpoint as the take-down below, and the goodsState value in the body
        // is what distinguishes the two. This request sends "1" together with the edited cost,
        // price and stock.
        if (!Utils.haveInternet()) { // 无网络提示
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {

            if (isCheckControl()) {
                vCustomLoadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("goodsId", storeEntity.getGoodsId());
                        jsonObject.addProperty("goodsInPrice", etBidValue.getText().toString().trim());
                        jsonObject.addProperty("goodsState", "1");
                        jsonObject.addProperty("goodsOutPrice", etPriceValue.getText().toString().trim());
                        jsonObject.addProperty("goodsInventory", etStockValue.getText().toString().trim());

                        Call<APIJsonResult> call = APIHelper.getInstance().goodsUpAndDown(jsonObject);
                        APIUtils apiUtils = new APIUtils();
                        APIJsonResult jsonResultEntity = apiUtils.executeBody(call);
                        Message msg = Message.obtain();
                        msg.what = MSGTYPE_GOODSUPANDDOWN;
                        msg.obj = jsonResultEntity;
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        }
    }

    /**
     * 商品删除
     */
    private void deleteCommodityData() {
        // Only the goods id is sent. The handler returns the entity and a Search marker to the
        // caller even though the goods is gone.
        if (!Utils.haveInternet()) { // 无网络提示
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {
            vCustomLoadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsId", storeEntity.getGoodsId());

                    Call<APIJsonResult<String>> call = APIHelper.getInstance().delGoods(jsonObject);
                    APIUtils<String> apiUtils = new APIUtils();
                    APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                    Message message = Message.obtain();
                    message.what = MSGTYPE_DELGOODS;
                    message.obj = apiJsonResult;
                    mHandler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * 商品下架
     */
    private void getUnShelveCommodityData() {
        // Only the id and the new state are sent. The form's prices and stock are not part of a
        // take-down.
        if (!Utils.haveInternet()) { // 无网络提示
            ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
        } else {
            vCustomLoadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsId", storeEntity.getGoodsId());
                    jsonObject.addProperty("goodsState", "2"); // 下架
                    Call<APIJsonResult> call = APIHelper.getInstance().goodsUpAndDown(jsonObject);
                    APIUtils apiUtils = new APIUtils();
                    APIJsonResult<String> jsonResultEntity = apiUtils.executeBody(call);
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_GOODSDOWN;
                    msg.obj = jsonResultEntity;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }


    /**
     * 控制 进价 与售价
     */

    private boolean isCheckControl() {
        // Validates at most two decimal places and no leading or trailing dot, in cost first and
        // then price. Empty values pass here because check() already required them. The first
        // failure shows a toast, focuses that field and returns false. Only the first "." in a
        // value is located.
        String strBidValue = etBidValue.getText().toString().trim();
        String strPriceValue = etPriceValue.getText().toString().trim();
        if (strBidValue != null && !strBidValue.equals("")) {
            int indexbidValue = strBidValue.indexOf(".");
            if (-1 != indexbidValue) {
                // A dot in the first position or the last is rejected. For example, ".5" has index
                // 0 and "12." has index 2 with length 3, and 2 >= 2, so both fail.
                if (indexbidValue == 0 || indexbidValue >= strBidValue.length() - 1) {
                    ToastUtils.show(R.string.commodity_bid_format);
                    etBidValue.setFocusable(true);
                    etBidValue.setFocusableInTouchMode(true);
                    etBidValue.requestFocus();
                    return false;
                }
                // More than two digits after the dot are rejected. "1.234" has index 1 and length
                // 5, and 1 <= 1, so it fails. "12.5" has index 2 and length 4, and 2 > 0, so it
                // passes.
                if (indexbidValue <= strBidValue.length() - 4) {
                    ToastUtils.show(R.string.commodity_bid_format1);
                    etBidValue.setFocusable(true);
                    etBidValue.setFocusableInTouchMode(true);
                    etBidValue.requestFocus();
                    return false;
                }
            }
        }
        // Price follows the same two rules as cost, with its own messages, and it is reached only
        // when cost passed.
        if (strPriceValue != null && !strPriceValue.equals("")) {
            int indexpriceValue = strPriceValue.indexOf(".");
            if (-1 != indexpriceValue) {
                if (indexpriceValue == 0 || indexpriceValue >= strPriceValue.length() - 1) {
                    ToastUtils.show(R.string.commodity_price_format);
                    etPriceValue.setFocusable(true);
                    etPriceValue.setFocusableInTouchMode(true);
                    etPriceValue.requestFocus();
                    return false;
                }
                if (indexpriceValue <= strPriceValue.length() - 4) {
                    ToastUtils.show(R.string.commodity_price_format1);
                    etPriceValue.setFocusable(true);
                    etPriceValue.setFocusableInTouchMode(true);
                    etPriceValue.requestFocus();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * This annotation lists the same three ids that the generated binder wires to this method
     * through debounced listeners.
     */
    @OnClick({R.id.btnSubmit, R.id.ivScan, R.id.tvChoiceBarCodeValue})
    public void onClick(View view) {
        switch ((view.getId())) {
            case R.id.ivScan:
                Intent intent = new Intent(this, CaptureActivity.class);
                // The scanned code comes back through onActivityResult and lands in the barcode
                // input.
                startActivityForResult(intent, requestCode_OK);
                break;
            case R.id.btnSubmit: // 上架
                // Lib callers always take the listing request. For other callers the goods state
                // decides what submit does, and states other than 0, 4 and 5 do nothing.
                if ((!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoLib")) ||
                        (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoSearchLib"))) {
                    groundingCommodityLib();
                } else {
                    if (storeEntity.getGoodsState() == 4) {// 补货

                        // With a barcode on record the restock goes out directly. Otherwise a
                        // valid typed barcode is saved first, and the handler restocks after that
                        // succeeds. An empty barcode field does nothing.
                        if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() != 0) {// 已有条形码

                            addGoodsInventory(); // 补货

                        } else {
                            if (!StringUtils.isEmpty(etBarCodeValue.getText().toString().trim())) {
                                // The same length rule as the focus listener applies: only 8 or 13
                                // trimmed characters proceed.
                                if (etBarCodeValue.getText().toString().trim().length() != 8 &&
                                        etBarCodeValue.getText().toString().trim().length() != 13) { //条形码格式不对
                                    ToastUtils.show(R.string.commodity_barcode_msg);
                                } else { // 添加上 条形码 补货
                                    addGoodsBarCode();
                                }
                            }
                        }
                    } else if (storeEntity.getGoodsState() == 5) { // 上架界面
                        if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() != 0) {// 已有条形码
                            goodsUpAndDown(); // 上架

                        } else {
                            if (!StringUtils.isEmpty(etBarCodeValue.getText().toString().trim())) {
                                if (etBarCodeValue.getText().toString().trim().length() != 8 &&
                                        etBarCodeValue.getText().toString().trim().length() != 13) { //条形码格式不对
                                    ToastUtils.show(R.string.commodity_barcode_msg);
                                } else { // 添加上 条形码 上架
                                    addGoodsBarCode();
                                }
                            }
                        }
                    } else if (storeEntity.getGoodsState() == 0) {
                        groundingCommodityLib();
                    }
                }

                break;
            case R.id.tvChoiceBarCodeValue:

                // The picker exists only when initViewData built the list in the listing branch.
                // Otherwise a toast is shown.
                if (stringList != null && stringList.size() > 0) {

                    final SelectoOneItemView selectoOneItemView = new SelectoOneItemView(this, stringList);
                    selectoOneItemView.show();
                    selectoOneItemView.setClicklistener(new com.prilalor.lib.views.selecto.SelectoOneItemView.ClickListenerInterface() {
                        @Override
                        public void doConfirm(String oneName) {
                            // The pick is stored before check() runs, because check() reads
                            // strBarCode to decide whether submit can be enabled.
                            strBarCode = oneName;
                            tvChoiceBarCodeValue.setText(oneName);// 设置在 控件上
                            ColorStateList whiteColor = getResources().getColorStateList(R.color.c_333333);
                            tvChoiceBarCodeValue.setTextColor(whiteColor); // 颜色改变 为灰色

                            check(); //判断条件
                            selectoOneItemView.dismiss();
                        }
                    });
                    selectoOneItemView.setCanceledOnTouchOutside(true);
                    selectoOneItemView.setCancelable(true);

                    // The picker's window is set to open from the bottom with its animation, after
                    // show() has been called.
                    selectoOneItemView.getWindow().setGravity(Gravity.BOTTOM);
                    selectoOneItemView.getWindow().setWindowAnimations(R.style.add_address_animstyle);
                } else {
                    ToastUtils.show("没有条形码!");
                }


                break;
        }

    }

    /**
     * 扫描界面获取扫码值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both comparisons are evaluated, and the text is set only when the scan succeeded and the
        // request code matches. Setting the text fires the field's watcher, which runs check().
        if (resultCode == RESULT_OK & requestCode == requestCode_OK) {
            etBarCodeValue.setText(data.getStringExtra("BarCode"));
        }
    }

    /**
     * handler
     */
    private Handler mHandler = new Handler() {
        // This handler is created on the activity's main thread, so every case below runs there.
        // Each case first clears its loading view or dialog, then does nothing more when the
        // posted result is null.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGTYPE_GETGOODSINFO: // 获取 商品详情
                    llLoading.hide();
                    APIJsonResult<StoreEntity> jsonResultEntity = (APIJsonResult<StoreEntity>) msg.obj;
                    if (jsonResultEntity != null) {
                        if (jsonResultEntity.isSuccess()) {

                            // The fetched entity replaces storeEntity and the screen is drawn from
                            // it. Until this point storeEntity is still null on the fetch path.
                            storeEntity = jsonResultEntity.getDatas();

                            initViewData();

                        } else {
                            // The code "999999" brings up the tip layout with the deleted-goods
                            // text. Any other failure leaves the screen blank with the loading
                            // view hidden.
                            if ("999999".equals(jsonResultEntity.getCode())) {
                                tipInfoLinearLayout.show();
                                tipInfoLinearLayout.setTipInfo(R.string.commodity_to_delete_hint);// 商品已删除的提示
                            }
                        }
                    }
                    break;
                case MSGTYPE_GETBASICGOODSINFO:  // 获取 详情
                    llLoading.hide();
                    final APIJsonResult<StoreEntity> basicGoodsInfoResult = (APIJsonResult<StoreEntity>) msg.obj;
                    if (basicGoodsInfoResult != null) {
                        // On failure nothing is shown; only the loading view is hidden.
                        if (basicGoodsInfoResult.isSuccess()) {

                            storeEntity = basicGoodsInfoResult.getDatas();

                            initViewData();
                        }
                    }
                    break;
                case MSGTYPE_ADDBASICGOODS: // 基础库商品上架
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult addBasicGoodsResult = (APIJsonResult) msg.obj;
                    if (addBasicGoodsResult != null) {
                        if (addBasicGoodsResult.isSuccess()) {
                            ToastUtils.show(R.string.commodity_add_success);
                            // Lib callers receive the entity and its list position with RESULT_OK.
                            // A state-0 item from other callers just finishes, leaving the default
                            // result.
                            if ((!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoLib")) || operationPage.trim().equals("ShangChaoSearchLib")) {
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                intent.putExtra("position", position);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            ToastUtils.show(addBasicGoodsResult.getMessage());
                        }
                    }
                    break;
                case MSGTYPE_ADDGOODSINVENTORY: // 商品库存
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult<String> inventoryResult = (APIJsonResult<String>) msg.obj;
                    if (inventoryResult != null) {
                        if (inventoryResult.isSuccess()) {
                            ToastUtils.show(R.string.commodity_replenishment_success);
                            // Only ShangChaoManage receives RESULT_OK with the entity. Other
                            // callers finish with the default result.
                            if (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoManage")) {
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            ToastUtils.show(inventoryResult.getMessage());
                        }
                    }
                    break;
                case MSGTYPE_GOODSUPANDDOWN: // 商品上下架
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult upAndDownResult = (APIJsonResult) msg.obj;
                    if (upAndDownResult != null) {
                        if (upAndDownResult.isSuccess()) {
                            ToastUtils.show(R.string.commodity_grounding_success);
                            // ShangChaoManage gets the entity. ShangChaoSearch also gets the
                            // position and the marker "1". The delete and take-down cases use "4"
                            // and "2", so the search screen can tell the three outcomes apart.
                            if (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoManage")) {
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                setResult(RESULT_OK, intent);
                                finish();

                            } else if (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoSearch")) {
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                intent.putExtra("position", position);
                                intent.putExtra("operationPage", "1");
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            ToastUtils.show(upAndDownResult.getMessage());
                        }
                    }
                    break;
                case MSGTYPE_ADDGOODSBARCODE: // 条形码 添加
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult<String> apiJsonResult = (APIJsonResult<String>) msg.obj;
                    if (apiJsonResult != null) {
                        if (apiJsonResult.isSuccess()) {
                            // The saved code is now the goods' own, so a submit again after a
                            // failed follow-up goes straight to that request.
                            if (storeEntity.getGoodsBarCodeList() != null) {
                                BarCodeEntity barCodeEntity = new BarCodeEntity();
                                barCodeEntity.setGoodsBarCode(etBarCodeValue.getText().toString().trim());
                                storeEntity.getGoodsBarCodeList().add(barCodeEntity);
                            }
                            // The follow-up request shows the loading dialog again after it was
                            // dismissed above. A state other than 4 or 5 only records the barcode.
                            if (storeEntity.getGoodsState() == 4) // 添加条码 成功补货
                                addGoodsInventory();
                            else if (storeEntity.getGoodsState() == 5) {
                                goodsUpAndDown(); // 上架
                            }
                        } else {
                            // For this code a dialog shows the barcode hint and the confirm title.
                            // Both of its callbacks are empty, and no follow-up request is made.
                            if ("000001".equals(apiJsonResult.getCode())) { // 条形码已经存在
                                vCustomDialog = new VCustomDialog(ShangChaoDetailsActivity.this, new VCustomDialog.DialogClick() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                    @Override
                                    public void onCancelClick(View v) {

                                    }
                                });
                                vCustomDialog.setCusContent(getResources().getString(R.string.commodity_barcode_hint));
                                vCustomDialog.setCenterTitle(getResources().getString(R.string.commodity_barcode_confirm));
                                vCustomDialog.show();
                            } else {
                                ToastUtils.show(apiJsonResult.getMessage());
                            }
                        }
                    }
                    break;
                case MSGTYPE_DELGOODS: // 商品删除
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult<String> deleteResult = (APIJsonResult<String>) msg.obj;
                    if (deleteResult != null) {
                        if (deleteResult.isSuccess()) {

                            // The outcome is reported the same way as for listing, but the
                            // ShangChaoSearch marker here is "4".
                            if (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoManage")) {
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoSearch")) {
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                intent.putExtra("position", position);
                                intent.putExtra("operationPage", "4");
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            ToastUtils.show(deleteResult.getMessage());
                        }
                    }
                    break;
                case MSGTYPE_GOODSDOWN: // 商品下架
                    vCustomLoadingDialog.dismiss();
                    APIJsonResult<String> goodsDownResult = (APIJsonResult<String>) msg.obj;
                    if (goodsDownResult != null) {
                        if (goodsDownResult.isSuccess()) {

                            // For ShangChaoSearch the marker "2" marks a take-down. Other callers
                            // are told nothing beyond the activity finishing.
                            if (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoManage")) { // 补货下架
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (!StringUtils.isEmpty(operationPage) && operationPage.trim().equals("ShangChaoSearch")) {
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                intent.putExtra("position", position);
                                intent.putExtra("operationPage", "2");
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                finish();
                            }
                        } else {
                            ToastUtils.show(goodsDownResult.getMessage());
                        }
                    }
                    break;
            }
        }
    };


    /**
     * 点击输入框以外的区域时隐藏软键盘
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the focused EditText hides the keyboard, and then the event is
        // dispatched as usual. Other actions go to the window first and fall back to onTouchEvent,
        // the same order the default Activity dispatch uses.
        boolean handled = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus(); // 执行点击序列的时候，我们获取当前的有焦点的View
            if (isShouldHideInput(v, ev)) { // 判断有焦点的View 是不是输入类型，是，隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The focused view's window token is needed here. v is non-null because
                    // isShouldHideInput only returns true for a focused EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            handled = super.dispatchTouchEvent(ev); // 必不可少，继续分发事件
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                handled = true;
            } else {
                handled = onTouchEvent(ev);
            }
        }
        return handled;
    }


    /**
     * Returns true only when v is an EditText and the touch lies strictly outside its window
     * rectangle. For example, a field at left 40, top 200, sized 300 by 80, has right 340 and
     * bottom 280. A touch at (100, 250) keeps the keyboard, while one at (100, 400) hides it. A
     * touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) { // 判断有焦点的View 是不是EditText
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop); //获取输入框当前的位置
            int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) { // 事件坐标在输入框上面，保存当前获得焦点不变
                return false;
            } else {
                return true; // 其他地方 隐藏keyboard
            }
        }
        return false; // 不是输入框 不需要隐藏
    }

}
