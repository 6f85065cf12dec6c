/*
 * Runs a form for creating a goods item or editing an existing one: picture, name, two-level
 * category, spec, purchase and sale prices, stock and barcode. The operationPage extra picks the
 * mode: ShangChaoManage and ShangChaoSearch fetch details by id, while Scan and InformationList
 * may take a StoreEntity from the intent; the category list is fetched in every mode. Every
 * request runs on a new worker thread and posts its APIJsonResult to mHandler under a MSGTYPE
 * code, so the UI changes only on the main thread. storeEntity, goodsId, attachmentId and the
 * category ids are shared between these steps, and isCheckUI reads them to enable submit.
 */
package com.prilalor.business.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.common.Constant;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.zxing.activity.CaptureActivity;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.SelectPicView;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.TitleFourView;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.lib.views.commodityclassifyview.CommodityClassifyDialogView;
import com.prilalor.lib.views.commodityclassifyview.OneClassEntity;
import com.prilalor.lib.views.commodityclassifyview.TwoClassEntity;
import com.prilalor.newbusiness.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

public class ShangChaoAddCommodityActivity extends BaseActivity {

    private final String Tag = "=== ShangChaoAddCommodityActivity ===";
    /**
     * 新增商品的页面
     */
    public static final String IMAGE_FILE_COMMODITY_NAME = "CommodityImage.png";
    //获取商品的分类列表
    private static final int MSGTYPE_GETCATEGORYLIST = 0;
    //添加自定义商品
    private static final int MSGTYPE_ADDCUSTOMGOODS = 1;
    //获取商品详情
    private static final int MSGTYPE_GETGOODSINFO = 2;
    //修改商品信息
    private static final int MSGTYPE_UPDATECUSTOMGOODS = 3;
    //上传商品图片
    private static final int MSGTYPE_GOODSIMAGEUPLOAD = 4;
    //添加商品条码
    private static final int MSGTYPE_ADDGOODSBARCODE = 5;
    //删除商品
    private static final int MSGTYPE_DELGOODS = 6;

    /**
     * Every bound view is required: binding fails if act_add_commodity lacks one of these ids, so
     * the layout and these fields must change together.
     */
    @Bind(R.id.title_four)
    TitleFourView titleFour;
    @Bind(R.id.ivShaoChaoIco)
    ImageView ivShaoChaoIco;
    @Bind(R.id.etNameValue)
    EditText etNameValue;
    @Bind(R.id.rlClass)
    RelativeLayout rlClass;
    @Bind(R.id.etSpecValue)
    EditText etSpecValue;
    @Bind(R.id.etBidValue)
    EditText etBidValue;
    @Bind(R.id.etPriceValue)
    EditText etPriceValue;
    @Bind(R.id.etStockValue)
    EditText etStockValue;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.tvClassValue)
    TextView tvClassValue;
    @Bind(R.id.tvHint)
    TextView tvHint;
    @Bind(R.id.tipInfoLinearLayout)
    TipInfoLinearLayout tipInfoLinearLayout;
    @Bind(R.id.llLoading)
    LoadingLinearLayout llLoading;

    @Bind(R.id.etAddBarCodeValue)
    EditText etAddBarCodeValue;
    @Bind(R.id.ivScan)
    ImageView ivScan;
    @Bind(R.id.tvState)
    TextView tvState;
    @Bind(R.id.tvStateValue)
    TextView tvStateValue;
    @Bind(R.id.rlState)
    RelativeLayout rlState;

    /**
     * Holds whichever dialog was opened last, either the delete confirmation or the barcode notice
     * from the MSGTYPE_ADDGOODSBARCODE branch; the delete callback dismisses it through this
     * field.
     */
    private VCustomDialog vCustomDialog;
    /**
     * Created anew on each picture tap; onActivityResult hands it every result that is not a
     * successful barcode scan, and skips that while it is still null.
     */
    private SelectPicView selectPicView;
    /**
     * Set as soon as a photo is picked, but put into ivShaoChaoIco only once the upload succeeds,
     * so a failed upload leaves the previous picture on screen.
     */
    private Drawable headDrawable;//选择的商品图片
    /**
     * One loading dialog shared by add, update, delete and picture upload; the matching handler
     * branch dismisses it.
     */
    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * Set only in the ShangChaoManage and ShangChaoSearch modes; while it is non-null, isCheckUI
     * ignores attachmentId and waits for storeEntity from the detail reply.
     */
    private String goodsId;
    /**
     * Empty until an upload returns an id. It is sent as a form part with each later upload,
     * always included in add requests, and included in update requests only when non-blank. A
     * failed upload or resetView sets it back to empty.
     */
    private String attachmentId = "";
    /**
     * firstId and secondId hold the chosen category pair as strings, with empty meaning no choice.
     * They come from storeEntity by string concatenation or from the classify dialog, and
     * isCheckControl rejects a first id without a second.
     */
    private String firstId = "";
    private String secondId = "";
    /**
     * Filled only by a successful MSGTYPE_GETCATEGORYLIST reply; until then, tapping the category
     * field shows a toast instead of the dialog.
     */
    private List<OneClassEntity> oneClassEntityList;
    /**
     * Non-null means an existing item is on screen. It supplies the goodsId for barcode, update
     * and delete requests, makes isCheckUI skip the upload requirement, and steers submit towards
     * update rather than add.
     */
    private StoreEntity storeEntity;
    /**
     * Read from the intent in the list modes, and returned with the result only after an update
     * made from ShangChaoSearch.
     */
    private String position;
    /**
     * Null when the extra is absent. Every branch compares its trimmed value, and the submit
     * handler acts only when it is non-empty.
     */
    private String operationPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, whose required lookups search this
        // content.
        setContentView(R.layout.act_add_commodity);
        ButterKnife.bind(this);

        // init registers the text watchers before loadData can fill the form, so the setText calls
        // in initViewData already pass through the length limits and the submit re-check.
        init();
        loadData();
    }

    /**
     * The name and spec fields get watchers that cap length as well as re-check submit; the bid,
     * price, stock and barcode fields share textWatcher, which only re-checks submit.
     */
    private void init() {
        //标题
        titleFour.setmOnClickListener(mOnClickListener);
        etNameValue.addTextChangedListener(nameWatcher);
        etSpecValue.addTextChangedListener(specWatcher);
        etBidValue.addTextChangedListener(textWatcher);
        etPriceValue.addTextChangedListener(textWatcher);
        etStockValue.addTextChangedListener(textWatcher);
        etAddBarCodeValue.addTextChangedListener(textWatcher);
        // Barcode length is checked when this field loses focus, as a warning only; the submit
        // paths repeat the check and block there.
        etAddBarCodeValue.setOnFocusChangeListener(mFocusChangeListener);
        vCustomLoadingDialog = new VCustomLoadingDialog(this);
        //开始时为没有完全输入全部必输项的时候
        btnSubmit.setBackgroundResource(R.drawable.btn_white_bg_selector);
        // The disabled look is three calls: background, enabled flag and text colour. The same
        // triple and its enabled counterpart recur in every watcher, in initViewData, in
        // resetView, in the upload branch and in the category callback, so a style change must
        // touch each copy.
        btnSubmit.setEnabled(false);
        ColorStateList disabledTextColor = getResources().getColorStateList(R.color.c_dddddd);
        btnSubmit.setTextColor(disabledTextColor);
        //键盘监听
        etNameValue.setOnEditorActionListener(mOnEditorActionListener);
    }

    /**
     * Starts the category request first, which happens in every mode, then chooses the mode from
     * operationPage.
     */
    private void loadData() {
        final Intent intent = getIntent();
        operationPage = intent.getStringExtra("operationPage");
        //获取商品分类数据
        getCategoryData();
        if (!StringUtils.isEmpty(operationPage)) {
            // Both list modes edit an existing item identified by the 'goodsIds' extra; the form
            // fills only when the detail reply arrives.
            if (operationPage.trim().equals("ShangChaoManage") || operationPage.trim().equals("ShangChaoSearch")) {
                goodsId = intent.getStringExtra("goodsIds");
                position = intent.getStringExtra("position");
                // The tip view's refresh button retries the detail request after its own network
                // check.
                tipInfoLinearLayout.getRefreshButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Utils.haveInternet()) {
                            ToastUtils.show(R.string.comm_network_toast_tip);
                        } else {
                            getDetailsDate();
                        }
                    }
                });
                //获取商品详情
                getDetailsDate();
            } else if (operationPage.trim().equals("Scan")) {
                // In Scan mode, hasBarCode '0' brings a full StoreEntity to edit. Any other
                // non-empty value only prefills the scanned barcode and leaves storeEntity null,
                // so submit adds a new item. A missing value prefills nothing.
                if (!StringUtils.isEmpty(intent.getStringExtra("hasBarCode"))) {
                    if (intent.getStringExtra("hasBarCode").trim().equals("0")) {//代表没有被扫描到的商品条码
                        storeEntity = (StoreEntity) intent.getSerializableExtra("StoreEntity");
                        initViewData();
                    } else {
                        //有了被扫描到的商品的条码
                        etAddBarCodeValue.setText(intent.getStringExtra("BarCode"));
                    }
                }
            } else if (operationPage.trim().equals("InformationList")) {
                // InformationList also edits the StoreEntity passed in, without a detail request.
                storeEntity = (StoreEntity) intent.getSerializableExtra("StoreEntity");
                initViewData();
            }
        }
    }

    /**
     * 获取数据后初始化页面
     */
    private void initViewData() {
        // Loads the picture from APIUtils.imgPrefix joined with the item's attachment path.
        // attachmentId is not touched, so an update without a new upload leaves that field out.
        ImageLoader.getInstance().displayImage(APIUtils.imgPrefix + storeEntity.getAttachmentPath(), ivShaoChaoIco);
        // The delete action on the title's right side is shown here, once storeEntity is set,
        // because deleteCommodityData reads its goodsId.
        titleFour.getTvRight().setText(R.string.delete);//右边“删除”
        titleFour.getTvRight().setVisibility(View.VISIBLE);
        etNameValue.setText(storeEntity.getGoodsName());
        String strName = storeEntity.getGoodsName();
        if (StringUtils.isNotEmpty(strName)) {
            // Moves the cursor to the end of the loaded name; this step is skipped for an empty or
            // null name.
            etNameValue.setSelection(strName.length());
        }
        // Concatenation with an empty string turns the ids into the strings that isCheckUI and the
        // requests use.
        firstId = storeEntity.getFirstCategoryId() + "";
        secondId = storeEntity.getSecondCategoryId() + "";
        tvClassValue.setText(storeEntity.getFirstCategoryName() + "-" + storeEntity.getSecondCategoryName());
        ColorStateList classTextColor = getResources().getColorStateList(R.color.c_333333);
        tvClassValue.setTextColor(classTextColor);
        etSpecValue.setText(storeEntity.getStandard());
        etBidValue.setText(storeEntity.getGoodsInPrice() + "");
        etPriceValue.setText(storeEntity.getGoodsOutPrice() + "");
        etStockValue.setText(storeEntity.getGoodsInventory() + "");
        // Only the first barcode of the list is shown. The scan icon is made visible only when the
        // list is null or empty.
        if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() > 0) {
            etAddBarCodeValue.setText(storeEntity.getGoodsBarCodeList().get(0).getGoodsBarCode());
        } else {
            ivScan.setVisibility(View.VISIBLE);
        }
        // Shows the item's audit message, and the state row with the commodity_to_failure text.
        tvHint.setText(storeEntity.getAuditMsg());
        tvHint.setVisibility(View.VISIBLE);
        rlState.setVisibility(View.VISIBLE);
        tvStateValue.setText(getResources().getString(R.string.commodity_to_failure));

        // The button becomes a resubmit button and is disabled after all the setText calls,
        // overriding what the watchers decided. The user must edit a field, pick a category or
        // upload a picture before it re-enables.
        btnSubmit.setText(getResources().getString(R.string.commodity_resubmit));
        btnSubmit.setBackgroundResource(R.drawable.btn_white_bg_selector);
        btnSubmit.setEnabled(false);
        ColorStateList disabledTextColor = getResources().getColorStateList(R.color.c_dddddd);
        btnSubmit.setTextColor(disabledTextColor);
    }

    /**
     * 获取商品详情的接口
     */
    private void getDetailsDate() {
        // Without a network only a toast is shown. Otherwise the tip view is hidden and the
        // loading view shown, and the MSGTYPE_GETGOODSINFO branch hides the loading view again.
        if (!Utils.haveInternet()) {
            ToastUtils.show(R.string.comm_network_toast_tip);
        } else if (!Utils.haveInternet()) {
            llLoading.hide();
            tipInfoLinearLayout.show();
            tipInfoLinearLayout.setTipInfo(R.string.comm_network_tip);
            tipInfoLinearLayout.setTipRemark(R.string.comm_network_tip_info);
            tipInfoLinearLayout.setTipRefreshButtonText(R.string.comm_network_reconnection);
        } else {
            tipInfoLinearLayout.hide();
            llLoading.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsId", goodsId);
                    Call<APIJsonResult<StoreEntity>> call = APIHelper.getInstance().getGoodsInfo(jsonObject);
                    APIUtils<StoreEntity> apiUtils = new APIUtils<>();
                    // executeBody returns the result directly, so this worker thread waits for the
                    // reply; the main thread does not.
                    APIJsonResult<StoreEntity> jsonResultEntity = apiUtils.executeBody(call);
                    // The anonymous TypeToken subclass keeps the generic StoreEntity type at
                    // runtime. The type and the key 'goods' are given to the result before the
                    // handler reads it with getDatas.
                    Type mType = new TypeToken<StoreEntity>() {
                    }.getType();
                    jsonResultEntity.setKey(mType, "goods");
                    // Message.obtain takes a pooled message. mHandler was created with the
                    // activity on the main thread, so handleMessage runs there.
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_GETGOODSINFO;
                    msg.obj = jsonResultEntity;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * 获取商品大类别
     */
    private void getCategoryData() {
        // There is no loading view or retry. A failed reply leaves oneClassEntityList unchanged,
        // and only a failure with code '999999' shows the server's message.
        if (!Utils.haveInternet()) {
            ToastUtils.show(R.string.comm_network_toast_tip);//没有网络!
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Call<APIJsonResult<List<OneClassEntity>>> call = APIHelper.getInstance().getCategoryList();
                    APIUtils<List<OneClassEntity>> apiUtils = new APIUtils<>();
                    APIJsonResult<List<OneClassEntity>> jsonResultEntity = apiUtils.executeBody(call);
                    Type mType = new TypeToken<List<OneClassEntity>>() {
                    }.getType();
                    jsonResultEntity.setKey(mType, "goodsCategoryList");
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_GETCATEGORYLIST;
                    msg.obj = jsonResultEntity;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * 提交添加商品數據
     */
    private void submitCommodityData() {
        // isCheckControl runs after the network check and shows its own toast and focus change, so
        // a false result simply returns. The loading dialog appears only for a request that is
        // actually sent.
        if (!Utils.haveInternet()) {
            ToastUtils.show(R.string.comm_network_toast_tip);
        } else if (isCheckControl()) {
            vCustomLoadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("attachmentId", attachmentId);
                    jsonObject.addProperty("goodsName", etNameValue.getText().toString().trim());
                    jsonObject.addProperty("firstId", firstId);
                    jsonObject.addProperty("secondId", secondId);
                    jsonObject.addProperty("standard", etSpecValue.getText().toString().trim());
                    // Prices and stock go out as the trimmed strings that isCheckControl accepted,
                    // not as numbers.
                    jsonObject.addProperty("goodsInPrice", etBidValue.getText().toString().trim());
                    jsonObject.addProperty("goodsOutPrice", etPriceValue.getText().toString().trim());
                    jsonObject.addProperty("goodsInventory", etStockValue.getText().toString().trim());
                    jsonObject.addProperty("goodsBarCode", etAddBarCodeValue.getText().toString().trim());
                    Call<APIJsonResult<String>> call = APIHelper.getInstance().addCustomGoods(jsonObject);
                    APIUtils<String> apiUtils = new APIUtils<>();
                    APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_ADDCUSTOMGOODS;
                    msg.obj = apiJsonResult;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * 完善商品的信息  包括完善条码的操作
     */
    private void updateCustomGoods() {
        // Needs storeEntity, whose goodsId identifies the item. Reached either straight from
        // submit or after a barcode add succeeds.
        if (!Utils.haveInternet()) {
            ToastUtils.show(R.string.comm_network_toast_tip);
        } else if (isCheckControl()) {
            vCustomLoadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject json = new JsonObject();
                    json.addProperty("goodsId", storeEntity.getGoodsId());
                    json.addProperty("goodsInPrice", etBidValue.getText().toString().trim());
                    json.addProperty("goodsOutPrice", etPriceValue.getText().toString().trim());
                    json.addProperty("goodsInventory", etStockValue.getText().toString().trim());
                    json.addProperty("goodsName", etNameValue.getText().toString().trim());
                    // attachmentId is sent only after a new upload on this screen; otherwise the
                    // body has no such field.
                    if (attachmentId != null && !attachmentId.trim().equals("")) {
                        json.addProperty("attachmentId", attachmentId);
                    }
                    json.addProperty("firstId", firstId);
                    json.addProperty("secondId", secondId);
                    json.addProperty("standard", etSpecValue.getText().toString().trim());
                    json.addProperty("goodsBarCode", etAddBarCodeValue.getText().toString().trim());
                    Call<APIJsonResult<String>> call = APIHelper.getInstance().updateCustomGoods(json);
                    APIUtils<String> apiUtils = new APIUtils<>();
                    APIJsonResult<String> jsonResultEntity = apiUtils.executeBody(call);
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_UPDATECUSTOMGOODS;
                    msg.obj = jsonResultEntity;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * 添加商品的条码
     */
    private void addGoodsBarCode() {
        // Adds the entered barcode to storeEntity's item without showing the loading dialog. On
        // success, the MSGTYPE_ADDGOODSBARCODE branch continues with an update or an add.
        if (!Utils.haveInternet()) {
            ToastUtils.show(R.string.comm_network_toast_tip);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsId", storeEntity.getGoodsId());
                    jsonObject.addProperty("goodsBarCode", etAddBarCodeValue.getText().toString().trim());
                    Call<APIJsonResult<String>> call = APIHelper.getInstance().addGoodsBarCode(jsonObject);
                    APIUtils<String> apiUtils = new APIUtils<>();
                    APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_ADDGOODSBARCODE;
                    msg.obj = apiJsonResult;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * 删除商品
     */
    private void deleteCommodityData() {
        // Called only from the delete confirmation; it needs storeEntity for the goodsId.
        if (!Utils.haveInternet()) {
            ToastUtils.show(R.string.comm_network_toast_tip);
        } else {
            vCustomLoadingDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("goodsId", storeEntity.getGoodsId());
                    Call<APIJsonResult<String>> call = APIHelper.getInstance().delGoods(jsonObject);
                    APIUtils<String> apiUtils = new APIUtils<>();
                    APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                    Message msg = Message.obtain();
                    msg.what = MSGTYPE_DELGOODS;
                    msg.obj = apiJsonResult;
                    mHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * 提交数据成功后初始化页面
     */
    private void resetView() {
        // Called only after a successful add. Outside Scan mode, including when operationPage is
        // null or blank, the form is emptied for another entry; the setText calls pass through the
        // watchers and the button ends disabled. In Scan mode the screen closes instead.
        ToastUtils.show(R.string.commodity_add_commodity_success);
        if (operationPage == null || operationPage.trim().equals("") || !operationPage.trim().equals("Scan")) {
            ivShaoChaoIco.setImageDrawable(null);

            etNameValue.setText("");

            tvClassValue.setText(getResources().getString(R.string.commodity_class_hint));
            ColorStateList hintTextColor = getResources().getColorStateList(R.color.c_b5b8be);
            tvClassValue.setTextColor(hintTextColor);
            // The ids are cleared along with the label so that isCheckUI cannot pass on a stale
            // category.
            firstId = "";
            secondId = "";

            etSpecValue.setText("");

            etBidValue.setText("");

            etPriceValue.setText("");

            etStockValue.setText("");

            etAddBarCodeValue.setText("");

            attachmentId = "";

            btnSubmit.setBackgroundResource(R.drawable.btn_white_bg_selector);
            btnSubmit.setEnabled(false);
            ColorStateList disabledTextColor = getResources().getColorStateList(R.color.c_dddddd);
            btnSubmit.setTextColor(disabledTextColor);
        } else {
            finish();
        }
    }

    /**
     * 通过判断视图来修改按钮
     */
    private boolean isCheckUI() {
        // Decides whether submit is enabled. A picture is required: either the goods already exist
        // (storeEntity set) or an upload has produced an attachmentId. Goods opened by id
        // (goodsId set) must have loaded, as their submit needs storeEntity. Both category ids
        // must be set. Name, barcode, spec, bid, price and stock must each be non-blank after trim.
        return ((storeEntity != null || (goodsId == null && !StringUtils.isEmpty(attachmentId)))
                && !etNameValue.getText().toString().trim().equals("")
                && !StringUtils.isEmpty(firstId)
                && !StringUtils.isEmpty(secondId)

                && !etAddBarCodeValue.getText().toString().trim().equals("")

                && !etSpecValue.getText().toString().trim().equals("")
                && !etBidValue.getText().toString().trim().equals("")
                && !etPriceValue.getText().toString().trim().equals("")
                && !etStockValue.getText().toString().trim().equals(""));
    }

    /**
     * 监听改变
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Runs for every change to the bid, price, stock and barcode fields, including
            // programmatic setText. It mirrors isCheckUI onto the button's look and enabled flag;
            // at this point the field already holds its new text.
            if (isCheckUI()) {
                btnSubmit.setBackgroundResource(R.drawable.btn_blue_bg_selector);
                btnSubmit.setEnabled(true);
                ColorStateList enabledTextColor = getResources().getColorStateList(R.color.c_ffffff);
                btnSubmit.setTextColor(enabledTextColor);
            } else {
                btnSubmit.setBackgroundResource(R.drawable.btn_white_bg_selector);
                btnSubmit.setEnabled(false);
                ColorStateList disabledTextColor = getResources().getColorStateList(R.color.c_dddddd);
                btnSubmit.setTextColor(disabledTextColor);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 监听改变名字
     */
    private TextWatcher nameWatcher = new TextWatcher() {
        //输入的最大长度
        private int maxLen = 100;
        // editStart and editEnd carry the selection through afterTextChanged. Trimming moves both
        // back one step per deleted character, and they then place the cursor.
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The same submit re-check as textWatcher, needed because the name field has only this
            // watcher.
            if (isCheckUI()) {
                btnSubmit.setBackgroundResource(R.drawable.btn_blue_bg_selector);
                btnSubmit.setEnabled(true);
                ColorStateList enabledTextColor = getResources().getColorStateList(R.color.c_ffffff);
                btnSubmit.setTextColor(enabledTextColor);
            } else {
                btnSubmit.setBackgroundResource(R.drawable.btn_white_bg_selector);
                btnSubmit.setEnabled(false);
                ColorStateList disabledTextColor = getResources().getColorStateList(R.color.c_dddddd);
                btnSubmit.setTextColor(disabledTextColor);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制  */
            editStart = etNameValue.getSelectionStart();
            // A collapsed cursor gives editStart equal to editEnd; with no selection both are -1.
            editEnd = etNameValue.getSelectionEnd();
            /** 先去掉监听器，否则会出现栈溢出  */
            etNameValue.removeTextChangedListener(nameWatcher);
            /**  注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度  */
            if (!TextUtils.isEmpty(etNameValue.getText())) {
                // The toast is shown once per edit, before trimming, and only when the cursor is
                // not at the start, since nothing can be trimmed from there.
                if (Utils.getLimitSubstring(editable.toString()) > maxLen && editStart > 0) {
                    ToastUtils.show(R.string.commodity_name_tip);
                }
                // Deletes the character before the cursor until the measure from
                // Utils.getLimitSubstring is within maxLen. Example, if that measure counts one
                // per character: pasting at cursor 50 brings it to 102; delete(49,50) gives 101,
                // delete(48,49) gives 100, and the loop stops with the cursor at 48. With the
                // cursor at 0 nothing is removed.
                while (Utils.getLimitSubstring(editable.toString()) > maxLen && editStart > 0) {
                    editable.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            // Replaces the content with the trimmed editable; this also moves the cursor, which
            // the lines below restore.
            etNameValue.setText(editable);
            /** 恢复监听器  */
            if (editStart > 0) {
                // Puts the cursor where trimming stopped, or where it was if nothing was cut.
                etNameValue.setSelection(editStart);
            } else {
                // A cursor at 0, or no selection at all, sends the cursor to the end of the text.
                etNameValue.setSelection(etNameValue.getText().length());
            }

            // Re-added exactly once per call, matching the removal above, so the watcher is never
            // registered twice.
            etNameValue.addTextChangedListener(nameWatcher);
        }
    };

    /**
     * 监听改变规格
     */
    private TextWatcher specWatcher = new TextWatcher() {
        //输入的最大长度
        private int maxLen = 20;
        // Same selection bookkeeping as nameWatcher, with a limit of 20 and the commodity_spec_tip
        // toast.
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Needed here because the spec field has only this watcher, not textWatcher.
            if (isCheckUI()) {
                btnSubmit.setBackgroundResource(R.drawable.btn_blue_bg_selector);
                btnSubmit.setEnabled(true);
                ColorStateList enabledTextColor = getResources().getColorStateList(R.color.c_ffffff);
                btnSubmit.setTextColor(enabledTextColor);
            } else {
                btnSubmit.setBackgroundResource(R.drawable.btn_white_bg_selector);
                btnSubmit.setEnabled(false);
                ColorStateList disabledTextColor = getResources().getColorStateList(R.color.c_dddddd);
                btnSubmit.setTextColor(disabledTextColor);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制  */
            editStart = etSpecValue.getSelectionStart();
            editEnd = etSpecValue.getSelectionEnd();
            /** 先去掉监听器，否则会出现栈溢出  */
            etSpecValue.removeTextChangedListener(specWatcher);
            /**  注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度  */
            if (!TextUtils.isEmpty(etSpecValue.getText())) {
                if (Utils.getLimitSubstring(editable.toString()) > maxLen && editStart > 0) {
                    ToastUtils.show(R.string.commodity_spec_tip);
                }
                // Same trimming loop as the name field. With maxLen 20 and one unit per character,
                // typing a 21st character at cursor 21 runs delete(20,21) once and leaves the
                // cursor at 20.
                while (Utils.getLimitSubstring(editable.toString()) > maxLen && editStart > 0) {
                    editable.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
            }
            etSpecValue.setText(editable);
            /** 恢复监听器  */
            if (editStart > 0) {
                etSpecValue.setSelection(editStart);
            } else {
                etSpecValue.setSelection(etSpecValue.getText().length());
            }
            etSpecValue.addTextChangedListener(specWatcher);
        }
    };

    /**
     * Installed on the title view. Only the right (delete) and left (close) ids are handled; any
     * other id is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_right://删除
                    // Confirming dismisses the dialog before the delete starts; cancel has no
                    // action of its own.
                    vCustomDialog = new VCustomDialog(ShangChaoAddCommodityActivity.this, new VCustomDialog.DialogClick() {
                        @Override
                        public void onClick(View v) {
                            //确定
                            vCustomDialog.dismiss();
                            deleteCommodityData();
                        }

                        @Override
                        public void onCancelClick(View v) {
                            //取消

                        }
                    });
                    vCustomDialog.setOkTitle(R.string.confirm);
                    vCustomDialog.setCusContent(getResources().getString(R.string.delete_hint));
                    vCustomDialog.show();
                    break;
                case R.id.tv_left:
                    finish();
                    break;
            }
        }

    };

    private View.OnFocusChangeListener mFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.etAddBarCodeValue://监听条码长度
                    // Reacts only when the barcode field loses focus with non-blank text. A
                    // trimmed length other than 8 or 13 shows a warning: 12 characters do, 13 do
                    // not. Nothing is cleared or blocked here.
                    if (!hasFocus) {
                        if (!StringUtils.isEmpty(etAddBarCodeValue.getText().toString().trim())) {
                            if (!(etAddBarCodeValue.getText().toString().trim().length() == 8 || etAddBarCodeValue.getText().toString().trim().length() == 13)) {
                                ToastUtils.show(R.string.commodity_barcode_msg);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Attached to the name field only. A hardware Enter returns true, so that key is consumed; the
     * soft keyboard's action key arrives with a null keyEvent, returns false and gets default
     * handling.
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // 软键盘动作键触发时 keyEvent 为 null
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            } else {
                return false;
            }
        }
    };


    //子线程不能更新UI 通过handler
    private Handler mHandler = new Handler() {

        // Each branch matches one MSGTYPE posted by a worker thread. The casts are unchecked and
        // rely on each sender putting the matching APIJsonResult type in msg.obj.
        @Override
        public void handleMessage(Message msg) {
            APIJsonResult<List<OneClassEntity>> jsonResultEntity;
            APIJsonResult<String> apiJsonResult;
            APIJsonResult<StoreEntity> goodsInfoResult;
            String jsonStr;
            switch (msg.what) {
                case MSGTYPE_GETCATEGORYLIST://分类
                    jsonResultEntity = (APIJsonResult<List<OneClassEntity>>) msg.obj;
                    if (jsonResultEntity != null) {
                        // On success the list replaces any earlier one; on failure it is left as
                        // it was.
                        if (jsonResultEntity.isSuccess()) {
                            oneClassEntityList = jsonResultEntity.getDatas();
                        } else {
                            if ("999999".equals(jsonResultEntity.getCode())) {
                                ToastUtils.show(jsonResultEntity.getMessage());
                            }
                        }
                    }
                    break;
                case MSGTYPE_ADDCUSTOMGOODS://添加商品
                    // The dialog is dismissed before the result is inspected, so it closes on
                    // failure as well.
                    vCustomLoadingDialog.dismiss();
                    apiJsonResult = (APIJsonResult<String>) msg.obj;
                    if (apiJsonResult.isSuccess()) {
                        resetView();
                    } else {
                        ToastUtils.show(apiJsonResult.getMessage());
                    }
                    break;
                case MSGTYPE_GETGOODSINFO://商品详情
                    // On failure only the loading view is hidden. With goodsId set and storeEntity
                    // still null, isCheckUI keeps submit disabled.
                    llLoading.hide();
                    goodsInfoResult = (APIJsonResult<StoreEntity>) msg.obj;
                    if (goodsInfoResult != null && goodsInfoResult.isSuccess()) {
                        storeEntity = goodsInfoResult.getDatas();
                        initViewData();
                    }
                    break;
                case MSGTYPE_GOODSIMAGEUPLOAD://上传商品图片
                    vCustomLoadingDialog.dismiss();
                    apiJsonResult = (APIJsonResult<String>) msg.obj;
                    if (apiJsonResult != null) {
                        if (apiJsonResult.isSuccess()) {
                            // The id is read as an int from the reply data and turned into a
                            // string. It is then kept for the add or update request and for the
                            // next upload.
                            jsonStr = apiJsonResult.getDatasInt("attachmentId") + "";
                            if (!StringUtils.isEmpty(jsonStr)) {
                                attachmentId = jsonStr;
                            }
                            ivShaoChaoIco.setImageDrawable(headDrawable);
                            // Choosing a picture changes no text field, so the submit state is
                            // re-checked here by hand.
                            if (isCheckUI()) {
                                btnSubmit.setBackgroundResource(R.drawable.btn_blue_bg_selector);
                                btnSubmit.setEnabled(true);
                                ColorStateList enabledTextColor = getResources().getColorStateList(R.color.c_ffffff);
                                btnSubmit.setTextColor(enabledTextColor);
                            } else {
                                btnSubmit.setBackgroundResource(R.drawable.btn_white_bg_selector);
                                btnSubmit.setEnabled(false);
                                ColorStateList disabledTextColor = getResources().getColorStateList(R.color.c_dddddd);
                                btnSubmit.setTextColor(disabledTextColor);
                            }
                        } else {
                            // Failure clears attachmentId without re-checking the button; the next
                            // edit to a watched field does that.
                            attachmentId = "";
                            ToastUtils.show("上传图片有问题,请重新上传!");
                        }
                    } else {
                        attachmentId = "";
                        ToastUtils.show("上传图片有问题,请重新上传!");
                    }
                    break;
                case MSGTYPE_UPDATECUSTOMGOODS://修改商品
                    vCustomLoadingDialog.dismiss();
                    apiJsonResult = (APIJsonResult<String>) msg.obj;
                    if (apiJsonResult.isSuccess()) {
                        // Success shows the same toast as an add. ShangChaoManage returns
                        // storeEntity with RESULT_OK, ShangChaoSearch also returns position and
                        // operationPage '3', and Scan and any other non-empty mode just close.
                        ToastUtils.show(R.string.commodity_add_commodity_success);
                        if (!StringUtils.isEmpty(operationPage)) {
                            if (operationPage.trim().equals("ShangChaoManage")) {
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (operationPage.trim().equals("ShangChaoSearch")) {
                                Intent intent = new Intent();
                                intent.putExtra("StoreEntity", storeEntity);
                                intent.putExtra("position", position);
                                intent.putExtra("operationPage", "3");
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (operationPage.trim().equals("Scan")) {
                                finish();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        ToastUtils.show(apiJsonResult.getMessage());
                    }
                    break;
                case MSGTYPE_ADDGOODSBARCODE://添加商品条码
                    vCustomLoadingDialog.dismiss();
                    apiJsonResult = (APIJsonResult<String>) msg.obj;
                    if (apiJsonResult != null) {
                        // Success continues the save: both list modes go on to update, and Scan
                        // updates when storeEntity exists or adds a new item otherwise. Other
                        // modes send no further request.
                        if (apiJsonResult.isSuccess()) {
                            if (!StringUtils.isEmpty(operationPage)) {
                                if (operationPage.trim().equals("ShangChaoManage") || operationPage.trim().equals("ShangChaoSearch")) {
                                    updateCustomGoods();
                                } else if (operationPage.trim().equals("Scan")) {
                                    if (storeEntity != null) {
                                        //修改商品
                                        updateCustomGoods();
                                    } else {
                                        //添加商品
                                        submitCommodityData();
                                    }
                                }
                            }
                        } else {
                            // Code '000001' opens a notice dialog whose buttons have no actions of
                            // their own; any other failure toasts the server message. A null
                            // result does nothing beyond the dismissed dialog.
                            if ("000001".equals(apiJsonResult.getCode())) {
                                vCustomDialog = new VCustomDialog(ShangChaoAddCommodityActivity.this, new VCustomDialog.DialogClick() {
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
                case MSGTYPE_DELGOODS://删除商品
                    vCustomLoadingDialog.dismiss();
                    apiJsonResult = (APIJsonResult<String>) msg.obj;
                    // After a delete only ShangChaoManage gets RESULT_OK with storeEntity; every
                    // other mode just closes.
                    if (apiJsonResult.isSuccess()) {
                        if (operationPage != null && !operationPage.trim().equals("") && operationPage.trim().equals("ShangChaoManage")) {
                            Intent intent = new Intent();
                            intent.putExtra("StoreEntity", storeEntity);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            finish();
                        }
                    } else {
                        ToastUtils.show(apiJsonResult.getMessage());
                    }
                    break;
            }
        }

    };

    /**
     * Validates the category pair, then the decimal format of the purchase (bid) price, then the
     * sale price. At the first problem it shows a toast, focuses the field and returns false.
     * Blank prices pass here; isCheckUI already keeps submit disabled for them.
     */
    private boolean isCheckControl() {
        boolean result = false;
        // A first id without a second is rejected; an empty first id passes this check whatever
        // secondId holds.
        if (firstId != null && !firstId.trim().equals("") && (secondId == null || secondId.trim().equals(""))) {
            ToastUtils.show("商品分类选择有问题");
        } else {
            String strBidValue = etBidValue.getText().toString().trim();
            String strPriceValue = etPriceValue.getText().toString().trim();
            if (strBidValue != null && !strBidValue.equals("")) {
                // Only the first '.' and the text length are examined; the characters themselves
                // are not checked here.
                int index = strBidValue.indexOf(".");
                if (-1 != index) {
                    // The dot may be neither first nor last: '.5' and '12.' get
                    // commodity_bid_format.
                    if (index != 0 && index < strBidValue.length() - 1) {
                        // index <= length - 4 means three or more characters after the dot.
                        // '12.345' has index 2 and length 6, and 2 <= 2, so it is rejected with
                        // commodity_bid_format1; '12.34' gives 2 <= 1, false, and passes.
                        if (index <= strBidValue.length() - 4) {
                            ToastUtils.show(R.string.commodity_bid_format1);
                            etBidValue.setFocusable(true);
                            etBidValue.setFocusableInTouchMode(true);
                            etBidValue.requestFocus();
                        } else {
                            // The sale price is checked only once the purchase price has passed,
                            // with the same rules and the commodity_price_format messages.
                            if (strPriceValue != null && !strPriceValue.equals("")) {
                                int index1 = strPriceValue.indexOf(".");
                                if (-1 != index1) {
                                    if (index1 != 0 && index1 < strPriceValue.length() - 1) {
                                        if (index1 <= strPriceValue.length() - 4) {
                                            ToastUtils.show(R.string.commodity_price_format1);
                                            etPriceValue.setFocusable(true);
                                            etPriceValue.setFocusableInTouchMode(true);
                                            etPriceValue.requestFocus();
                                        } else {
                                            result = true;
                                        }
                                    } else {
                                        ToastUtils.show(R.string.commodity_price_format);
                                        etPriceValue.setFocusable(true);
                                        etPriceValue.setFocusableInTouchMode(true);
                                        etPriceValue.requestFocus();
                                    }
                                } else {
                                    result = true;
                                }
                            } else {
                                result = true;
                            }
                        }
                    } else {
                        ToastUtils.show(R.string.commodity_bid_format);
                        etBidValue.setFocusable(true);
                        etBidValue.setFocusableInTouchMode(true);
                        etBidValue.requestFocus();
                    }
                } else {
                    // The purchase price has no dot, so only the sale price is checked.
                    if (strPriceValue != null && !strPriceValue.equals("")) {
                        int index1 = strPriceValue.indexOf(".");
                        if (-1 != index1) {
                            if (index1 != 0 && index1 < strPriceValue.length() - 1) {
                                if (index1 <= strPriceValue.length() - 4) {
                                    ToastUtils.show(R.string.commodity_price_format1);
                                    etPriceValue.setFocusable(true);
                                    etPriceValue.setFocusableInTouchMode(true);
                                    etPriceValue.requestFocus();
                                } else {
                                    result = true;
                                }
                            } else {
                                ToastUtils.show(R.string.commodity_price_format);
                                etPriceValue.setFocusable(true);
                                etPriceValue.setFocusableInTouchMode(true);
                                etPriceValue.requestFocus();
                            }
                        } else {
                            result = true;
                        }
                    } else {
                        result = true;
                    }
                }
            } else {
                // The purchase price is blank, so only the sale price is checked.
                if (strPriceValue != null && !strPriceValue.equals("")) {
                    int index1 = strPriceValue.indexOf(".");
                    if (-1 != index1) {
                        if (index1 != 0 && index1 < strPriceValue.length() - 1) {
                            if (index1 <= strPriceValue.length() - 4) {
                                ToastUtils.show(R.string.commodity_price_format1);
                                etPriceValue.setFocusable(true);
                                etPriceValue.setFocusableInTouchMode(true);
                                etPriceValue.requestFocus();
                            } else {
                                result = true;
                            }
                        } else {
                            ToastUtils.show(R.string.commodity_price_format);
                            etPriceValue.setFocusable(true);
                            etPriceValue.setFocusableInTouchMode(true);
                            etPriceValue.requestFocus();
                        }
                    } else {
                        result = true;
                    }
                } else {
                    result = true;
                }
            }
        }
        // result stays false on every path that showed a toast.
        return result;
    }

    /**
     * On a down touch, the keyboard is hidden when the focused view is an EditText and the touch
     * lands outside it; then the activity's normal dispatch runs. Other actions go to the window
     * and then onTouchEvent, as Activity's default dispatch does for them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im != null) {
                    // v is non-null here because isShouldHideInput returns false for null.
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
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
     * Compares the touch with the view's box in window coordinates, using strict inequalities, so
     * a touch exactly on an edge counts as outside. For a field at left 100 with width 200, x 150
     * keeps the keyboard, while x 100 or x 300 hides it. A null or non-EditText view returns
     * false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the four views that the ViewBinder wires to this method; any other id does nothing.
     */
    @OnClick({R.id.ivShaoChaoIco, R.id.tvClassValue, R.id.btnSubmit, R.id.ivScan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivShaoChaoIco://选择照片
                // This path is built from the same folder and file name the picker is given below.
                // The upload reads this file, and the Bitmap passed to getPic is used only for
                // display.
                final String strCommodityPath = Environment.getExternalStorageDirectory().getPath() + File.separator + Constant.IMAGES_DIR + File.separator + "CommodityImage.jpg";
                selectPicView = new SelectPicView(this);
                selectPicView.showPic();
                selectPicView.setImagesPath(Constant.IMAGES_DIR);//相机拍照存储的文件夹
                selectPicView.setImagesName("CommodityImage.jpg");//相机拍照存储的名称
                selectPicView.setClickPic(new SelectPicView.ClickPic() {
                    @Override
                    public void getPic(Bitmap photo) {
                        headDrawable = new BitmapDrawable(photo);
                        // An outside touch cannot dismiss the loading dialog during the upload;
                        // the no-network path or the upload branch closes it.
                        vCustomLoadingDialog.setCanceledOnTouchOutside(false);
                        vCustomLoadingDialog.show();
                        if (!Utils.haveInternet()) {
                            vCustomLoadingDialog.dismiss();
                            ToastUtils.show(R.string.comm_network_toast_tip);
                        } else {
                            // 子线程上传图片
                            new Thread(new Runnable() {
                                public void run() {
                                    File file = new File(strCommodityPath);
                                    // The file is sent as image/jpeg together with the current
                                    // attachmentId, which is empty before the first successful
                                    // upload.
                                    RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                                    RequestBody attachmentIdRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), attachmentId);
                                    Call<APIJsonResult<String>> call = APIHelper.getInstance().uploadImage(fileRequestBody,
                                            attachmentIdRequestBody);
                                    APIUtils<String> apiUtils = new APIUtils<>();
                                    APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
                                    Message msg = Message.obtain();
                                    msg.what = MSGTYPE_GOODSIMAGEUPLOAD;
                                    msg.obj = apiJsonResult;
                                    mHandler.sendMessage(msg);
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void getPic(String msg) {
                        // The text variant of getPic reports the picker's message as a toast.
                        ToastUtils.show(msg);
                    }
                });
                break;
            case R.id.tvClassValue://分类
                // The dialog opens only once the category list has loaded and is non-empty.
                if (oneClassEntityList != null && oneClassEntityList.size() > 0) {
                    final CommodityClassifyDialogView classifyDialogView = new CommodityClassifyDialogView(ShangChaoAddCommodityActivity.this, oneClassEntityList);
                    classifyDialogView.show();
                    classifyDialogView.setClicklistener(new CommodityClassifyDialogView.ClickListenerInterface() {
                        // The entity variant of doConfirm is left empty; the string variant below
                        // sets the label and the ids.
                        @Override
                        public void doConfirm(OneClassEntity oneClassEntity, TwoClassEntity twoClassEntity) {

                        }

                        @Override
                        public void doConfirm(String oneName, String oneId, String twoName, String twoId) {
                            // With no second level the label shows only the first name, and
                            // secondId takes twoId as given.
                            if (twoName != null) {
                                tvClassValue.setText(oneName + "-" + twoName);
                            } else {
                                tvClassValue.setText(oneName);
                            }
                            ColorStateList classTextColor = getResources().getColorStateList(R.color.c_333333);
                            tvClassValue.setTextColor(classTextColor);
                            firstId = oneId;
                            secondId = twoId;
                            // Picking a category changes no text field, so the submit state is
                            // re-checked here.
                            if (isCheckUI()) {
                                btnSubmit.setBackgroundResource(R.drawable.btn_blue_bg_selector);
                                btnSubmit.setEnabled(true);
                                ColorStateList enabledTextColor = getResources().getColorStateList(R.color.c_ffffff);
                                btnSubmit.setTextColor(enabledTextColor);
                            } else {
                                btnSubmit.setBackgroundResource(R.drawable.btn_white_bg_selector);
                                btnSubmit.setEnabled(false);
                                ColorStateList disabledTextColor = getResources().getColorStateList(R.color.c_dddddd);
                                btnSubmit.setTextColor(disabledTextColor);
                            }
                            classifyDialogView.dismiss();
                        }

                    });
                    classifyDialogView.setCanceledOnTouchOutside(true);
                    classifyDialogView.setCancelable(true);
                    // Window gravity and animation are set after show, on the dialog's live
                    // window.
                    classifyDialogView.getWindow().setGravity(Gravity.BOTTOM);
                    classifyDialogView.getWindow().setWindowAnimations(R.style.add_address_animstyle);
                } else {
                    ToastUtils.show("没有分类或者网络的问题加载失败");
                }
                break;
            case R.id.btnSubmit://提交
                // The name check comes first in every mode; a name rejected by
                // Utils.checkSpecialCharacter stops the submit.
                if (!Utils.checkSpecialCharacter(etNameValue.getText().toString())) {
                    ToastUtils.show(R.string.commodity_name_tip1);
                } else {
                    // Each path below needs operationPage; when it is empty the tap ends here.
                    if (!StringUtils.isEmpty(operationPage)) {
                        if (operationPage.trim().equals("ShangChaoManage") || operationPage.trim().equals("ShangChaoSearch") || operationPage.trim().equals("InformationList")) {
                            // In these modes a non-blank getGoodsBarCode leads straight to an
                            // update. Otherwise a barcode of 8 or 13 characters is added first,
                            // and the update follows from that reply. A blank barcode field sends
                            // nothing.
                            if (storeEntity.getGoodsBarCode() != null && !storeEntity.getGoodsBarCode().trim().equals("")) {
                                //修改商品
                                updateCustomGoods();
                            } else {
                                if (!StringUtils.isEmpty(etAddBarCodeValue.getText().toString().trim())) {
                                    if (!(etAddBarCodeValue.getText().toString().trim().length() == 8 || etAddBarCodeValue.getText().toString().trim().length() == 13)) {
                                        ToastUtils.show(R.string.commodity_barcode_msg);
                                    } else {
                                        addGoodsBarCode();
                                    }
                                }
                            }
                        } else if (operationPage.trim().equals("Scan")) {
                            // Scan mode: an item with a barcode list updates directly, and an item
                            // without one needs a valid barcode added first. With no item, a valid
                            // barcode leads straight to an add.
                            if (storeEntity != null) {
                                if (storeEntity.getGoodsBarCodeList() != null && storeEntity.getGoodsBarCodeList().size() > 0) {
                                    //修改商品
                                    updateCustomGoods();
                                } else {
                                    if (!(etAddBarCodeValue.getText().toString().trim().length() == 8 || etAddBarCodeValue.getText().toString().trim().length() == 13)) {
                                        ToastUtils.show(R.string.commodity_barcode_msg);
                                    } else {
                                        addGoodsBarCode();
                                    }
                                }
                            } else {
                                if (!(etAddBarCodeValue.getText().toString().trim().length() == 8 || etAddBarCodeValue.getText().toString().trim().length() == 13)) {
                                    ToastUtils.show(R.string.commodity_barcode_msg);
                                } else {
                                    //添加商品
                                    submitCommodityData();
                                }
                            }
                        } else {
                            // Any other non-empty mode adds a new item once the barcode length is
                            // 8 or 13.
                            if (!(etAddBarCodeValue.getText().toString().trim().length() == 8 || etAddBarCodeValue.getText().toString().trim().length() == 13)) {
                                ToastUtils.show(R.string.commodity_barcode_msg);
                            } else {
                                //添加商品
                                submitCommodityData();
                            }
                        }
                    }
                }
                break;
            case R.id.ivScan://扫描条码
                Intent intent = new Intent(ShangChaoAddCommodityActivity.this, CaptureActivity.class);
                // The scanner's result comes back in onActivityResult under requestCode_BarCode,
                // which is 4.
                startActivityForResult(intent, requestCode_BarCode);
                break;
        }
    }

    /**
     * 扫描条码的请求码
     */
    private int requestCode_BarCode = 4;

    //<editor-fold desc="-------------------------------- onActivityResult ----------------------------------------">
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A successful scan fills the barcode field, which fires textWatcher. Any other result,
        // including a cancelled scan, goes to the picker when one exists.
        if (requestCode == requestCode_BarCode & resultCode == RESULT_OK) {
            etAddBarCodeValue.setText(intent.getStringExtra("BarCode"));
        } else if (selectPicView != null) {
            selectPicView.onActivityResult(requestCode, resultCode, intent);
        }
        // super runs for every result, after the activity's own handling.
        super.onActivityResult(requestCode, resultCode, intent);
    }
    //</editor-fold>

}
