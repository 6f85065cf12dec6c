/*
 * Shows a merchant's personal center: the logo, name and a masked payee and bank line are read
 * from local shared preferences, and a badge shows how many goods failed audit. Network calls run
 * on plain background threads and hand their APIJsonResult to mHandler on the main thread, which
 * updates the views; the shop info reply is first written into preferences and then initView
 * redraws from them. onStart redraws from cached preferences and fetches only the failure count,
 * while a pull from the top fetches both the count and the shop info. One onClick routes taps on
 * the bound rows to other activities or to a call dialog.
 */
package com.prilalor.business.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.prilalor.business.bean.UserInfoEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.activity.PersonalInfoActivity;
import com.prilalor.business.ui.activity.SetPwdActivity;
import com.prilalor.business.ui.activity.ShangChaoAddChoiceActivity;
import com.prilalor.business.ui.activity.ShangChaoManageActivity;
import com.prilalor.business.ui.activity.StoreManagmentActivity;
import com.prilalor.business.ui.activity.WebViewActivity;
import com.prilalor.lib.common.FBase;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.CommonDialogView;
import com.prilalor.lib.views.RoundImageView;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import retrofit2.Call;

public class PersonalCenterFragment extends FBase{


	/**
	 * These fields are filled by the view binder in onCreateView and set to null again in
	 * onDestroyView, so they are only usable while the view exists.
	 */
	@Bind(R.id.settingTitle)
	TitleTwoView settingTitle;
	@Bind(R.id.ivHead)
    RoundImageView ivHead;
	@Bind(R.id.tvName)
	TextView tvName;
	@Bind(R.id.rlSetHead)
	RelativeLayout rlSetHead;
	@Bind(R.id.llOne)
	LinearLayout llOne;

	@Bind(R.id.goods_One)
	LinearLayout goodsOne;
	@Bind(R.id.goods_Two)
	LinearLayout goodsTwo;
	@Bind(R.id.goods_Three)
	LinearLayout goodsThree;
	@Bind(R.id.goods_four)
	LinearLayout goodsfour;

	@Bind(R.id.tvGetAmount)
	TextView tvGetAmount;
	@Bind(R.id.llAccount)
	LinearLayout llAccount;
	@Bind(R.id.llPwd)
	LinearLayout llPwd;
	@Bind(R.id.llFive)
	LinearLayout llFive;
	@Bind(R.id.llSix)
	LinearLayout llSix;
	@Bind(R.id.tvfailure_num)
	TextView tvFailureNum;
	@Bind(R.id.pull_refresh_scrollview)
	PullToRefreshScrollView pullRefreshScrollview;

	/**
	 * Message codes for mHandler; MSGTYPE_ShopInfo (3) is declared further down, and the two
	 * values only need to differ.
	 */
	private final int MSGTYPE_FailGoodsCount = 2;

	/**
	 * Handler() with no looper argument attaches to the looper of the thread that constructs the
	 * fragment, so results sent from the worker threads are handled on that thread, where views
	 * may be touched.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// A fetch can end after onDestroyView unbound the views (the tab or screen was left).
			if (getView() == null) {
				return;
			}
			switch (msg.what) {
				case MSGTYPE_FailGoodsCount:
					// The unchecked cast holds because messages with this code are sent only by
					// getAuditFailGoodsCount, carrying an APIJsonResult<String>.
					APIJsonResult<String> resultEntityCount = (APIJsonResult<String>) msg.obj;
					if(resultEntityCount.isSuccess()){
						// The count is turned into text and compared as a string: 0 becomes "0"
						// and hides the badge, while 7 shows "7".
						String count = String.valueOf(resultEntityCount.getDatasInt("count"));
						if (!count.equals("0")) {
							tvFailureNum.setVisibility(View.VISIBLE);
							tvFailureNum.setText(count);
						}else {
							tvFailureNum.setVisibility(View.GONE);
						}

					}else{
						// A failed reply leaves the badge as it was and only shows a toast.
						ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
					}
					break;
				case MSGTYPE_ShopInfo:
					APIJsonResult<UserInfoEntity> resultUserInfoEntity = (APIJsonResult<UserInfoEntity>)msg.obj;
					if(resultUserInfoEntity.isSuccess()){
						UserInfoEntity userInfoEntity = resultUserInfoEntity.getDatas();
						// Image paths are stored with APIUtils.imgPrefix already prepended, so
						// readers such as initView can pass the stored value straight to the image
						// loader.
						LocalSharedPreferences.setPreferenStr(getActivity(),"logoAttachmentUrl",
								APIUtils.imgPrefix + userInfoEntity.getLogoAttachmentPath());
						LocalSharedPreferences.setPreferenStr(getActivity(),"company_name",userInfoEntity.getName());
						LocalSharedPreferences.setPreferenStr(getActivity(),"comment_phone",userInfoEntity.getPhone());
						LocalSharedPreferences.setPreferenStr(getActivity(),"yyzzAttachmentUrl",
								APIUtils.imgPrefix+userInfoEntity.getYyzzAttachmentPath());//营业执照
						LocalSharedPreferences.setPreferenStr(getActivity(),"cityAddress",userInfoEntity.getCityAddress());
						LocalSharedPreferences.setPreferenStr(getActivity(),"address",userInfoEntity.getAddress());
						LocalSharedPreferences.setPreferenStr(getActivity(),"linkman",userInfoEntity.getLinkman());
						LocalSharedPreferences.setPreferenStr(getActivity(),"linkphone",userInfoEntity.getLinkphone());
						LocalSharedPreferences.setPreferenStr(getActivity(),"payman",userInfoEntity.getPayMan());
						LocalSharedPreferences.setPreferenStr(getActivity(),"bankNo",userInfoEntity.getBankNo());
						LocalSharedPreferences.setPreferenStr(getActivity(),"email",userInfoEntity.getEmail());
						LocalSharedPreferences.setPreferenStr(getActivity(),"state",userInfoEntity.getState());
						LocalSharedPreferences.setPreferenStr(getActivity(),"idCard",userInfoEntity.getIdCard());
						LocalSharedPreferences.setPreferenStr(getActivity(),"bankName",userInfoEntity.getBankName());
						LocalSharedPreferences.setPreferenStr(getActivity(),"businessStartTime",userInfoEntity.getStartTime());
						LocalSharedPreferences.setPreferenStr(getActivity(),"businessEndTime",userInfoEntity.getEndTime());
						LocalSharedPreferences.setPreferenStr(getActivity(),"sendPrice",userInfoEntity.getSendPrice());
						LocalSharedPreferences.setPreferenStr(getActivity(),"distributionAmount",userInfoEntity.getDistributionAmount());
						LocalSharedPreferences.setPreferenStr(getActivity(),"distributionFlag",userInfoEntity.getDistributionFlag());
						LocalSharedPreferences.setPreferenStr(getActivity(),"freeAmount",userInfoEntity.getFreeAmount());
						LocalSharedPreferences.setPreferenStr(getActivity(),"userNotice",userInfoEntity.getNotice());
						LocalSharedPreferences.setPreferenLong(getActivity(),"userIds",userInfoEntity.getId());

						// Preferences are written before initView because initView reads the logo,
						// name, payee and bank number back from preferences rather than from
						// userInfoEntity.
						initView();
						// Both branches end the pull animation; once loadData has started its
						// requests, this is the only place that ends it, since the count reply
						// never does.
						pullRefreshScrollview.onRefreshComplete();
					}else{
						pullRefreshScrollview.onRefreshComplete();
						ToastUtils.show(com.prilalor.lib.R.string.comm_network_toast_tip);
					}
					break;
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// Only a pull from the start reloads; onCreateView sets the mode to PULL_FROM_START,
			// so this is the branch taken.
			if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
				long long_updateTime = LocalSharedPreferences.getLetspumpListUpdateTime();
				// A stored time of 0 or less means none was recorded, so the label keeps its
				// default text.
				if (long_updateTime > 0) {
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(Utils.getBeforeDateTime(long_updateTime));
				}
				loadData();
			}
		}
	};

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_personal_center,container,false);
        ButterKnife.bind(this, view);
		// The listener and mode are set after bind because pullRefreshScrollview is null until
		// then.
		pullRefreshScrollview.setOnRefreshListener(mOnRefreshListener);
		pullRefreshScrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return view;
    }

    /**
     * Reads everything from preferences, so it shows the last saved shop info even without a
     * network reply; the image loads into ivHead through ImageLoader.
     */
    private void initView() {
		System.out.println("-------PREFERENCE_LOGO_URL--------  "+ LocalSharedPreferences.getPreferenStr(getActivity(), "logoAttachmentUrl"));
		ImageLoader.getInstance().displayImage(LocalSharedPreferences.getPreferenStr(getActivity(), "logoAttachmentUrl"),ivHead);
		tvName.setText(LocalSharedPreferences.getPreferenStr(getActivity(),"company_name"));
		String payMan = LocalSharedPreferences.getPreferenStr(getActivity(),"payman");
		String banNo = LocalSharedPreferences.getPreferenStr(getActivity(),"bankNo");
		// When the payee or bank number is blank, or the bank number is shorter than four
		// characters, tvGetAmount is left unchanged.
		if(payMan.trim().equals("") || banNo.trim().equals("")){

		}else if(banNo.trim().length() < 4){

		}else if(payMan.trim().length()==1){
			// Each length branch builds the same text: the payee's first character becomes "*" and
			// the bank number keeps only its first and last four digits, so payee "ABC" and bank
			// "6222021234567890" give "*BC 6222********7890"; a one-character payee leaves just
			// "*".
			tvGetAmount.setText("*"+payMan.trim().substring(1, payMan.trim().length())+" "+banNo.trim().substring(0, 4)+"********"+banNo.trim().substring(banNo.trim().length()-4, banNo.trim().length()));
		}else if(payMan.trim().length()==2){
			tvGetAmount.setText("*"+payMan.trim().substring(1, payMan.trim().length())+" "+banNo.trim().substring(0, 4)+"********"+banNo.trim().substring(banNo.trim().length()-4, banNo.trim().length()));
		}else if(payMan.trim().length()==3){
			tvGetAmount.setText("*"+payMan.trim().substring(1, payMan.trim().length())+" "+banNo.trim().substring(0, 4)+"********"+banNo.trim().substring(banNo.trim().length()-4, banNo.trim().length()));
		}else if(payMan.trim().length()==4){
			tvGetAmount.setText("*"+payMan.trim().substring(1, payMan.trim().length())+" "+banNo.trim().substring(0, 4)+"********"+banNo.trim().substring(banNo.trim().length()-4, banNo.trim().length()));
		}else if(payMan.trim().length()==5){
			tvGetAmount.setText("*"+payMan.trim().substring(1, payMan.trim().length())+" "+banNo.trim().substring(0, 4)+"********"+banNo.trim().substring(banNo.trim().length()-4, banNo.trim().length()));
		}else{
			tvGetAmount.setText("*"+payMan.trim().substring(1, payMan.trim().length())+" "+banNo.trim().substring(0, 4)+"********"+banNo.trim().substring(banNo.trim().length()-4, banNo.trim().length()));
		}
    }

	@Override
	public void onStart() {
		super.onStart();
		// The cached values are drawn first so the screen is filled before any reply; only the
		// count is fetched here, and shop info waits for a pull to refresh.
		initView();
		if (!Utils.haveInternet()) {
			ToastUtils.show(getResources().getString(com.prilalor.lib.R.string.comm_network_toast_tip));
		} else {
			getAuditFailGoodsCount();
		}
	}

	/**
	 * Visibility callbacks from FBase are ignored; refreshing happens in onStart and on pull.
	 */
	@Override
    public void show() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields become null here; the getView check in mHandler guards against replies
        // that arrive after this.
        ButterKnife.unbind(this);
    }

	/**
	 * Taps are dispatched on view.getId(); settingTitle and llAccount are listed but match no
	 * branch, so tapping them does nothing.
	 */
	@OnClick({R.id.settingTitle,R.id.llOne/*店铺管理*/,R.id.llTwo,R.id.llFive/*客服*/,R.id.llSix/*发布规则*/,R.id.goods_One,
			R.id.goods_Two,R.id.goods_Three,R.id.goods_four,R.id.rlSetHead,R.id.llAccount,R.id.llPwd })
    public void onClick(final View view) {
        // llOne and goods_One to goods_Three all open ShangChaoManageActivity; llOne passes no
        // goodsState, while the goods rows pass "1", "2" and "4" as strings.
        if(view.getId() == R.id.llOne){//店铺管理
			Intent intent = new Intent(getActivity(), ShangChaoManageActivity.class);
			startActivity(intent);
			
		}else if(view.getId() == R.id.llTwo){
			Intent intentNotice = new Intent(getActivity(), StoreManagmentActivity.class);
			startActivity(intentNotice);
			
		}else if(view.getId() == R.id.llFive){//客服
			// The dialog reference is final so its own callbacks can dismiss it.
			final CommonDialogView commonDialogView = new CommonDialogView(getActivity(), R.layout.dlg_manual_service);
			commonDialogView.show();
			commonDialogView.setClicklistener(new CommonDialogView.ClickListenerInterface() {
				@Override
				public void doConfirm(String operationType) {
					commonDialogView.dismiss();
					// Dashes are stripped before dialing, so "400-123-4567" becomes
					// "tel:4001234567"; ACTION_CALL places the call directly and needs the
					// CALL_PHONE permission.
					String[] number = PersonalCenterFragment.this.getResources().getString(com.prilalor.lib.R.string.customer_number).split("-");
					if(number.length > 0){
						String result = "";
						for(String str : number){
							result += str;
						}
						Intent intent=new Intent("android.intent.action.CALL", Uri.parse("tel:"+result));
						PersonalCenterFragment.this.startActivity(intent);
					}else{
						Intent intent=new Intent("android.intent.action.CALL", Uri.parse("tel:"+PersonalCenterFragment.this.getResources().getString(com.prilalor.lib.R.string.customer_number)));
						PersonalCenterFragment.this.startActivity(intent);
					}
				}
				@Override
				public void doCancel(String operationType) {
					commonDialogView.dismiss();
				}
			});
		}else if(view.getId() == R.id.rlSetHead){//商户信息
			Intent intentUserInfo = new Intent(getActivity(), PersonalInfoActivity.class);
			startActivity(intentUserInfo);
			
		}else if(view.getId() == R.id.goods_One){
			Intent intent = new Intent(getActivity(), ShangChaoManageActivity.class);
			intent.putExtra("goodsState", "1");
			getActivity().startActivity(intent);

		}else if(view.getId() == R.id.goods_Two){
			Intent intent = new Intent(getActivity(), ShangChaoManageActivity.class);
			intent.putExtra("goodsState", "2");
			getActivity().startActivity(intent);

		}else if(view.getId() == R.id.goods_Three){
			Intent intent = new Intent(getActivity(), ShangChaoManageActivity.class);
			intent.putExtra("goodsState", "4");
			getActivity().startActivity(intent);

		}else if(view.getId() == R.id.goods_four){//商超添加
			Intent intent = new Intent(getActivity(), ShangChaoAddChoiceActivity.class);
			getActivity().startActivity(intent);

		}else if(view.getId() == R.id.llPwd){//修改密码
			Intent intentSetPwd = new Intent(getActivity(), SetPwdActivity.class);
			// The "operation" extra tells SetPwdActivity which flow to run, here "ModifyPwd".
			intentSetPwd.putExtra("operation","ModifyPwd");
			startActivity(intentSetPwd);

		}else if(view.getId() == R.id.llSix){//发布规则
			Intent intentWebView = new Intent(getActivity(),WebViewActivity.class);
			intentWebView.putExtra("title", "发布规则");
			intentWebView.putExtra("url", "http://h5.shop.example/agreement/productpublishrule.html");
			startActivity(intentWebView);

		}
    }
	/**
	 * When offline, the refresh animation is ended at once because no reply will end it; otherwise
	 * both requests start in parallel and their replies may arrive in either order.
	 */
	private void loadData(){
		if(!Utils.haveInternet()){
			pullRefreshScrollview.onRefreshComplete();
			ToastUtils.show(R.string.comm_network_tip);
		}else{
			getAuditFailGoodsCount();
			getShopInfo();
		}
	}
	private void getAuditFailGoodsCount(){

		// Each request runs on a new raw thread; executeBody runs the call on that thread, and
		// Message.obtain takes a pooled message to carry the result to mHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Call<APIJsonResult<String>> call = APIHelper.getInstance().getAuditFailGoodsCount();
				APIUtils<String> apiUtils = new APIUtils<>();
				APIJsonResult<String> apiJsonResult = apiUtils.executeBody(call);
				Message msg = Message.obtain();
				msg.what = MSGTYPE_FailGoodsCount;
				msg.obj = apiJsonResult;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
	private final int MSGTYPE_ShopInfo = 3;
	private void getShopInfo() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Call<APIJsonResult<UserInfoEntity>> call = APIHelper.getInstance().getShopInfo();
				APIUtils<UserInfoEntity> apiUtils = new APIUtils<>();
				APIJsonResult<UserInfoEntity> apiJsonResult = apiUtils.executeBody(call);
				// The result is given the UserInfoEntity type and the "user" key on the worker
				// thread, before the handler calls getDatas on it.
				apiJsonResult.setKey(new TypeToken<UserInfoEntity>() {}.getType(),"user");
				Message msg = Message.obtain();
				msg.what = MSGTYPE_ShopInfo;
				msg.obj= apiJsonResult;
				mHandler.sendMessage(msg);
			}
		}).start();
	}

}
