/*
 * Lets the user request a withdrawal. On create it binds views, shows a masked account line from
 * stored preferences, and starts a background request for the withdrawable amount. mHandler
 * receives that result on the main thread, stores it in withdrawAmountEntity and fills the screen
 * through initView. From then on the text watcher enables the confirm button only while the typed
 * amount lies between the minimum and the available amount, and it keeps the after-fee figure
 * current. Tapping confirm posts the amount on another thread, and mHandler shows either a success
 * dialog or an error toast chosen by the response code.
 */
package com.prilalor.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.prilalor.business.bean.WithdrawAmountEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.MoneyInputFilter;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import retrofit2.Call;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {

  @Bind(R.id.iv_back)
  ImageView ivBack;
  @Bind(R.id.tv_center)
  TextView tvCenter;
  @Bind(R.id.iv_right)
  ImageView ivRight;
  @Bind(R.id.title)
  RelativeLayout title;
  @Bind(R.id.tvAmount)
  TextView tvAmount;
  @Bind(R.id.show_sum)
  LinearLayout showSum;
  @Bind(R.id.vOne)
  View vOne;
  @Bind(R.id.etMoney)
  EditText etMoney;
  @Bind(R.id.tvWithdraLeast)
  TextView tvWithdraLeast;
  @Bind(R.id.llOne)
  LinearLayout llOne;
  @Bind(com.prilalor.lib.R.id.vTwo)
  View vTwo;
  @Bind(R.id.tvWithdrawMore)
  TextView tvWithdrawMore;
  @Bind(R.id.vThree)
  View vThree;
  @Bind(R.id.tvAccount)
  TextView tvAccount;
  @Bind(R.id.llTwo)
  LinearLayout llTwo;
  @Bind(R.id.vFour)
  View vFour;
  @Bind(R.id.tvOk)
  TextView tvOk;

  @Bind(R.id.tvexplain)
  TextView tvexplain;
  @Bind(R.id.tipInfoLinearLayout)
  TipInfoLinearLayout tipInfoLinearLayout;
  @Bind(R.id.llLoading)
  LoadingLinearLayout llLoading;

  /**
   * Set in onCreate. The handler, the watcher and initView read strings and colors through it, so
   * it must be set before loadData starts.
   */
  private Resources res;

  /**
   * Values of Message.what that tell mHandler which request finished.
   */
  private final int msg_type_getWithdrawAmount = 0; //获取提现金额
  private final int msg_type_doWithdraw = 1;//提现接口

  /**
   * Null until the amount request succeeds. The text watcher returns early while it is null, and
   * initView reads it without a check.
   */
  private WithdrawAmountEntity withdrawAmountEntity;
  /**
   * Written by the withdraw worker thread and read on the main thread by mHandler once the empty
   * message arrives, instead of travelling in Message.obj.
   */
  private APIJsonResult<String> jsonResultEntity;

  /**
   * Shown while a withdraw request runs and hidden when its result is handled.
   */
  private VCustomLoadingDialog vCustomLoadingDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_withdraw);
    // Must follow setContentView, since the generated binder looks up each required view in the
    // inflated layout.
    ButterKnife.bind(this);
    res = getResources();
    vCustomLoadingDialog = new VCustomLoadingDialog(this);
    //初始化tipInfoLinearLayout
    Utils.initNetWorkTipInfo(tipInfoLinearLayout, mOnClickListener);
    // init runs before loadData, so the filter and the watcher are in place before any result can
    // arrive.
    init();
    loadData();
  }

  /**
   * On a touch-down outside the focused EditText, this hides the soft keyboard and then lets
   * normal dispatch continue. Other actions go to the window first and fall back to onTouchEvent
   * when nothing there consumes them.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isShouldHideInput(v, ev)) {
        InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
      return super.dispatchTouchEvent(ev);
    }
    if (getWindow().superDispatchTouchEvent(ev)) {
      return true;
    }
    return onTouchEvent(ev);
  }

  /**
   * Returns true only when the focused view is an EditText and the touch lies outside its
   * rectangle. The comparisons are strict, so the edges count as outside. Example: a field at
   * (100, 200) sized 300 by 50 spans x 100–400 and y 200–250, so a tap at (50, 220) gives true and
   * a tap at (150, 220) gives false. Any other focused view, or none, gives false.
   */
  public boolean isShouldHideInput(View v, MotionEvent event) {
    if (v != null && (v instanceof EditText)) {
      int[] leftTop = {0, 0};
      v.getLocationInWindow(leftTop);
      int left = leftTop[0],
          top = leftTop[1],
          bottom = top + v.getHeight(),
          right = left + v.getWidth();
      if (event.getX() > left && event.getX() < right
          && event.getY() > top && event.getY() < bottom) {
        return false;
      } else {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds the account line from two stored preference values, then attaches the filter, the
   * watcher and the focus listener to the amount field.
   */
  public void init() {
    String payMan = LocalSharedPreferences.getPreferenStr(this, "payman");
    String banNo = LocalSharedPreferences.getPreferenStr(this, "bankNo");
    // Both values must be non-blank after trimming, and the card number needs at least four
    // characters. Otherwise the account line is left unchanged.
    if (!payMan.trim().equals("") && !banNo.trim().equals("")) {
      if (banNo.trim().length() >= 4) {
        if (payMan.trim().length() == 1) {
          // The first character of the name becomes "*", and the card number keeps its first and
          // last four characters around eight asterisks. Example: "Li Ming" and "6222021234567890"
          // give "*i Ming 6222********7890". A six-character number overlaps its two ends:
          // "123456" becomes "1234********3456". The other length branches build the same string.
          tvAccount.setText(("*" + payMan.trim().substring(1, payMan.trim().length())) + " " + banNo.trim().substring(0, 4) + "********" + banNo
              .trim().substring(banNo.trim().length() - 4, banNo.trim().length()));
        } else if (payMan.trim().length() == 2) {
          tvAccount.setText(("*" + payMan.trim().substring(1, payMan.trim().length())) + " " + banNo.trim().substring(0, 4) + "********" + banNo
              .trim().substring(banNo.trim().length() - 4, banNo.trim().length()));
        } else if (payMan.trim().length() == 3) {
          tvAccount.setText(("*" + payMan.trim().substring(1, payMan.trim().length())) + " " + banNo.trim().substring(0, 4) + "********" + banNo
              .trim().substring(banNo.trim().length() - 4, banNo.trim().length()));
        } else if (payMan.trim().length() == 4) {
          tvAccount.setText(("*" + payMan.trim().substring(1, payMan.trim().length())) + " " + banNo.trim().substring(0, 4) + "********" + banNo
              .trim().substring(banNo.trim().length() - 4, banNo.trim().length()));
        } else if (payMan.trim().length() == 5) {
          tvAccount.setText(("*" + payMan.trim().substring(1, payMan.trim().length())) + " " + banNo.trim().substring(0, 4) + "********" + banNo
              .trim().substring(banNo.trim().length() - 4, banNo.trim().length()));
        } else {
          tvAccount.setText(("*" + payMan.trim().substring(1, payMan.trim().length())) + " " + banNo.trim().substring(0, 4) + "********" + banNo
              .trim().substring(banNo.trim().length() - 4, banNo.trim().length()));
        }
      }
    }
    // The filter is applied to each edit before the new text reaches the watcher.
    InputFilter[] filters = {new MoneyInputFilter()};
    etMoney.setFilters(filters);
    etMoney.addTextChangedListener(textWatcher);
    etMoney.setOnFocusChangeListener(focusChange);
  }

  /**
   * Hides the keyboard and shows a toast when the amount field loses focus.
   */
  private View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      if (!hasFocus) {
        Utils.hideKeyboard(etMoney);//隐藏软键盘
        ToastUtils.show("onFocusChange IS WORK");
      }
    }
  };

  /**
   * Re-evaluates the confirm button and the after-fee figure on every edit of the amount field.
   */
  private TextWatcher textWatcher = new TextWatcher() {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // Does nothing until loadData has delivered withdrawAmountEntity (still loading, or failed).
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      if (withdrawAmountEntity == null) {
        return;
      }
      // A flag of 0 leaves the button as initView set it, showing the last-withdrawal message,
      // whatever is typed.
      int withdrawFlag = withdrawAmountEntity.getWithdrawFlag();
      try {
        if (withdrawFlag != 0) {
          String inputNumberStr = s.toString();
          // Both bounds are inclusive. With a minimum of 100 and 500 available, "50" and "600"
          // disable the button, while "100" and "500" enable it with mOnClickListener.
          if (StringUtils.isEmpty(inputNumberStr)
              || (Double.parseDouble(inputNumberStr) < withdrawAmountEntity.getLeastAmount())
              || (Double.parseDouble(inputNumberStr) > withdrawAmountEntity.getAmount())) {
            tvOk.setText(R.string.withdraw_lbl_four);
            tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
            tvOk.setTextColor(res.getColor(com.prilalor.lib.R.color.c_dddddd));
            // Clearing the listener keeps a tap on the greyed button from sending a request.
            tvOk.setOnClickListener(null);
          } else {
            tvOk.setText(R.string.withdraw_lbl_four);
            tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_blue_bg_selector);
            tvOk.setTextColor(res.getColor(R.color.c_ffffff));
            tvOk.setOnClickListener(mOnClickListener);
          }
          // Reached only after the range check has parsed the same text, so the parse inside
          // showRealityAmount does not fail here.
          showRealityAmount();
        }
      } catch (Exception e) {
        // Unparsable text, such as a lone point, disables the button.
        tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
        tvOk.setTextColor(res.getColor(com.prilalor.lib.R.color.c_dddddd));
        tvOk.setOnClickListener(null);
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  /**
   * Shows the loading layout and fetches the withdrawable amount on a worker thread, then hands
   * the result to mHandler as Message.obj. The refresh button calls this again after a failure.
   */
  private void loadData() {
    llLoading.show();
    new Thread(new Runnable() {
      @Override
      public void run() {
        final Call<APIJsonResult<WithdrawAmountEntity>> call =
            APIHelper.getInstance().getWithdrawAmount();
        APIUtils<WithdrawAmountEntity> apiUtils = new APIUtils<>();
        // executeBody runs the request synchronously, which is why it sits on this worker thread
        // and not the main one.
        APIJsonResult<WithdrawAmountEntity> withdrawAmountEntityJsonResultEntity =
            apiUtils.executeBody(call);
        //设置反序列化entity类型
        withdrawAmountEntityJsonResultEntity
            .setKey(new TypeToken<WithdrawAmountEntity>() {
            }.getType(), "");
        Message msg = Message.obtain();
        msg.what = msg_type_getWithdrawAmount;
        msg.obj = withdrawAmountEntityJsonResultEntity;
        // mHandler was created on the main thread with the activity, so the message is handled
        // there, where views may be touched.
        mHandler.sendMessage(msg);
      }
    }).start();
  }

  /**
   * Sends the amount as a JSON body with a single "amount" field. The result is left in
   * jsonResultEntity, and only the message type is posted.
   */
  private void postdoWithdraw(final double amount) {
    vCustomLoadingDialog.show();
    new Thread(new Runnable() {
      @Override
      public void run() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("amount", amount);
        final Call<APIJsonResult<String>> call = APIHelper.getInstance().doWithdraw(jsonObject);
        APIUtils<String> apiUtils = new APIUtils<>();
        jsonResultEntity = apiUtils.executeBody(call);
        mHandler.sendEmptyMessage(msg_type_doWithdraw);
      }
    }).start();
  }

  /**
   * Handles both request results on the main thread, picking the case by msg.what.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case msg_type_getWithdrawAmount: {
          APIJsonResult<WithdrawAmountEntity> withdrawAmountEntityJsonResultEntity =
              (APIJsonResult<WithdrawAmountEntity>) msg.obj;
          // On failure the tip layout is shown, and its refresh button runs loadData again. The
          // loading view is hidden in both outcomes.
          if (withdrawAmountEntityJsonResultEntity.isSuccess()) {
            withdrawAmountEntity = withdrawAmountEntityJsonResultEntity.getDatas();
            tipInfoLinearLayout.hide();
            initView();
          } else {
            tipInfoLinearLayout.show();
          }
          llLoading.hide();
          break;
        }
        case msg_type_doWithdraw: {
          // Starts from the generic error string. The three known codes replace it, and any other
          // failing code keeps it.
          String code = jsonResultEntity.getCode();
          int errMsg = com.prilalor.lib.R.string.error_999999;
          vCustomLoadingDialog.hide();
          if (jsonResultEntity.isSuccess()) {
            VCustomDialog vCustomDialog = new VCustomDialog(WithdrawActivity.this,
                new VCustomDialog.DialogClick() {
                  @Override
                  public void onCancelClick(View v) {//取消操作
                  }

                  // Confirming the success dialog closes the activity; the cancel callback does
                  // nothing.
                  @Override
                  public void onClick(View v) {//确定操作
                    WithdrawActivity.this.finish();
                  }
                });
            vCustomDialog.setCusTitle(res.getString(R.string.withdraw_success_tip_title));
            vCustomDialog.setCusContent(res.getString(R.string.withdraw_success_tip_remark));
            vCustomDialog.setCenterTitle(res.getString(com.prilalor.lib.R.string.common_ok_lbl));
            vCustomDialog.show();
          } else {
            if ("000001".equals(code)) {
              errMsg = R.string.withdraw_error_000001;
            } else if ("000002".equals(code)) {
              errMsg = R.string.withdraw_error_000002;
            } else if ("000003".equals(code)) {
              errMsg = R.string.withdraw_error_000003;
            }
            ToastUtils.show(errMsg);
          }
          break;
        }
      }
    }
  };

  /**
   * Fills the screen from withdrawAmountEntity. commission must be assigned before
   * showRealityAmount runs, because that method reads it.
   */
  private void initView() {
    tvAmount.setText(String.valueOf(withdrawAmountEntity.getAmount()));
    commission = withdrawAmountEntity.getCommission();
    tvexplain.setText("单次单笔提现手续费为：" + commission + "%。" + res.getString(R.string.withdraw_lbl_remark));
    showRealityAmount();
    tvWithdraLeast.setText(
        StringUtils.getHtmlStr(res.getString(R.string.withdraw_lbl_two),
            withdrawAmountEntity.getLeastAmount() + "", "#ffc108"));

    // A flag of 0 puts the last withdrawal date and the day count into the button and keeps it
    // disabled. Any other flag shows the normal label, still disabled, until the watcher sees a
    // valid amount.
    if (withdrawAmountEntity.getWithdrawFlag() == 0) {
      tvOk.setText(String.format(res.getString(R.string.withdraw_error_tip_one),
          withdrawAmountEntity.getLastWithdrawDate() + "",
          withdrawAmountEntity.getDays() + ""));
      tvOk.setTextColor(res.getColor(com.prilalor.lib.R.color.c_dddddd));
      tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
      tvOk.setOnClickListener(null);
    } else {
      tvOk.setText(R.string.withdraw_lbl_four);
      tvOk.setTextColor(res.getColor(com.prilalor.lib.R.color.c_dddddd));
      tvOk.setBackgroundResource(com.prilalor.lib.R.drawable.btn_white_bg_selector);
      tvOk.setOnClickListener(null);
    }
  }

  /**
   * Fee percentage from the last successful amount request. It is 0 until then.
   */
  private double commission;

  /**
   * Shows the amount after the fee: input × (1 − commission / 100), rounded half up to two
   * decimals, with empty input counted as 0. Example: 200 with a commission of 0.6 gives 200 ×
   * 0.994 = 198.8. It displays as "¥ 198.8" because doubleValue drops the trailing zero.
   */
  private void showRealityAmount() {
    double inputNum = 0;
    String getNum = etMoney.getText().toString();
    if (!StringUtils.isEmpty(getNum)) {
      inputNum = Double.parseDouble(getNum);
    }
    double Num = new BigDecimal(inputNum * (1 - (commission / 100))).setScale(2, RoundingMode.HALF_UP).doubleValue();
    tvWithdrawMore.setText(StringUtils
        .getHtmlStr(res.getString(R.string.withdraw_realitysum),
            "¥ " + Num, "#ffc108"));
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Handles the two icons wired by the generated binder. Back closes the screen; the right icon
   * opens WebViewActivity with a title and a fixed page address as extras.
   */
  @OnClick({R.id.iv_back, R.id.iv_right})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        this.finish();
        break;
      case R.id.iv_right:
        Intent intent = new Intent(WithdrawActivity.this, WebViewActivity.class);
        intent.putExtra("title", res.getString(R.string.withdraw_error_tip_two));
        intent.putExtra("url", "http://h5.provider.example/agreement/withdrawcashrule.html");
        startActivity(intent);
        break;
    }
  }

  /**
   * Shared by two buttons. The confirm button gets it from the watcher only for an in-range
   * amount, and the tip layout's refresh button gets it in onCreate.
   */
  private View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.tvOk: {
          // Parses without a guard, because the watcher attaches this listener only after the same
          // text has parsed and passed the range check.
          double money = Double.parseDouble(etMoney.getText().toString());
          postdoWithdraw(money);
          break;
        }
        case R.id.bt_tip_refresh:
          loadData();
          break;
      }
    }
  };

}
