/*
 * Hosts a five-page ViewPager whose pages are FBase fragments, kept in mFBases by index so that
 * tab clicks, the back key, activity results and page changes can reach the visible one. A tab
 * click goes through onClick to selectIndex, which moves the selected state from mTabSelectView to
 * the clicked icon and jumps the pager. onPageSelected then calls show on the new page and hide on
 * every other page that exists. Three broadcast receivers are registered in onCreate and
 * unregistered in onDestroy: one for a kicked-offline notice, one for push messages that open
 * order, goods or information screens, and one for a push flag meant for MainFragment. A goods
 * lookup runs on a worker thread and returns to the main thread through mHandler.
 */
package com.prilalor.business.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.AppApplication;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.common.Constant;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.rongcloud.MessageConversationFragment;
import com.prilalor.business.rongcloud.RongCloudEvent;
import com.prilalor.business.ui.fragment.InComeFragment;
import com.prilalor.business.ui.fragment.MainFragment;
import com.prilalor.business.ui.fragment.PersonalCenterFragment;
import com.prilalor.business.ui.fragment.StoreMessageFragment;
import com.prilalor.lib.base.BaseActivity;
import com.prilalor.lib.common.FBase;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.ActivityStackUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.views.CustomViewPagerView;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.newbusiness.R;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class MainActivity extends BaseActivity {

    private final String Tag = "=== MainActivity ===";

    /**
     * MessageReceiver filters on this exact action; any other action is ignored in onReceive.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.prilalor.convenientlife.ui.activity.MESSAGE_RECEIVED_ACTION";
    @Bind(R.id.vpMain)
    CustomViewPagerView vpMain;
    @Bind(R.id.ivTabStore)
    ImageView ivTabStore;
    @Bind(R.id.ivTabMain)
    public ImageView ivTabMain;
    @Bind(R.id.ivTabMessage)
    ImageView ivTabMessage;
    @Bind(R.id.ivTabInCome)
    public ImageView ivTabInCome;
    @Bind(R.id.ivTabMy)
    ImageView ivTabMy;
    @Bind(R.id.act_main_showmsg)
    RelativeLayout msgnum;
    @Bind(R.id.act_main__newsnum)
    TextView newsnum;

    private View mTabSelectView;
    /**
     * One slot per pager index 0–4, filled as the adapter creates or restores pages. A slot stays
     * null until its page exists, so every reader checks for null first.
     */
    public FBase[] mFBases = new FBase[5];
    /**
     * Tab to reselect in onStart, together with pager index loginPageIndex, when a login state
     * exists; onStart always clears it afterwards.
     */
    private View loginPage;
    private int loginPageIndex;

    private MessageConversationFragment conversationFragment;

    private RongCloudReceive rongCloudReceive;
    private MessageReceiver mMessageReceiver;
    private PushMSGReceiver mPushMSGReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // Binding must happen before initView and the selection below, since both dereference the
        // bound views.
        ButterKnife.bind(this);
        RongCloudEvent.getInstance().onRongCloudLien();

        initView();
        // The store tab starts selected to match the pager's default page 0. Recording it in
        // mTabSelectView lets the first selectIndex deselect it.
        ivTabStore.setSelected(true);
        mTabSelectView = ivTabStore;
        registerOffLineReceiver();
        registerMessageReceiver(); // used for receive msg
    }

    @Override
    public void onStart() {
        super.onStart();
        // A loginState entry in the shared map means a pending loginPage is applied. Without the
        // entry the pending page is dropped, so it cannot apply on a later start.
        Object objectState = AppApplication.objectMap.get("loginState");
        if (objectState != null) {
            if (loginPage != null) {
                if (mTabSelectView != null) {
                    mTabSelectView.setSelected(false);
                }
                loginPage.setSelected(true);
                mTabSelectView = loginPage;
                vpMain.setCurrentItem(loginPageIndex, false);
                if (loginPageIndex == 4) {
                }
                loginPage = null;
            }
        } else {
            loginPage = null;
        }
    }

    @Override
    protected void onResume() {
        // Asks ActivityStackUtils to finish every other activity it tracks, on each resume.
        ActivityStackUtils.getInstance().finishAllOtherActivity(this);
        super.onResume();
        // Re-shows the current page, because onPageSelected does not fire on resume. The slot may
        // still be null if the pager has not built that page yet.
        if (mFBases[vpMain.getCurrentItem()] != null) {
            mFBases[vpMain.getCurrentItem()].show();
        }
    }

    @Override
    protected void onDestroy() {
        // These three calls pair with the registrations made in onCreate. Unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        unregisterReceiver(rongCloudReceive);
        unregisterReceiver(mMessageReceiver);
        unregisterReceiver(mPushMSGReceiver);
        super.onDestroy();
    }

    private void registerOffLineReceiver(){
        rongCloudReceive = new RongCloudReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rongoffline");
        this.registerReceiver(rongCloudReceive, filter);
    }

    private void initView() {
        // A limit of 5 with only 5 pages keeps every created page alive, so mFBases entries stay
        // valid while switching tabs.
        vpMain.setOffscreenPageLimit(5);
        vpMain.setAdapter(mFragmentPagerAdapter);
        vpMain.setOnPageChangeListener(onPageChangeListener);
    }

    /**
     * getItem is called only for pages the fragment manager does not already hold. Both getItem
     * and instantiateItem store the page in mFBases so other methods can reach it by index.
     */
    private FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int itemIndex) {
            Fragment fragment;
            if (itemIndex == 0) {
                FBase fStore = new StoreMessageFragment();
                fragment = fStore;
                mFBases[0] = fStore;
            } else if (itemIndex == 1) {
                FBase fHome = new MainFragment();
                mFBases[1] = fHome;
                fragment = fHome;
            } else if (itemIndex == 2) {
                conversationFragment = new MessageConversationFragment();
                mFBases[2] = conversationFragment;
                fragment = conversationFragment;
            }  else if (itemIndex == 3) {
                FBase inComeFragment = new InComeFragment();
                mFBases[3] = inComeFragment;
                fragment = inComeFragment;
            }else if (itemIndex == 4) {
                FBase fPersonal = new PersonalCenterFragment();
                mFBases[4] = fPersonal;
                fragment = fPersonal;
            } else {
                // Reached only for an index outside 0–4, which a getCount of 5 never requests.
                fragment = new Fragment();
            }
            return fragment;
        }

        // Overwrites the slot on every call, so after recreation mFBases points at the restored
        // instances.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page the fragment manager restored (the screen was recreated) comes without getItem.
            mFBases[position] = (FBase) super.instantiateItem(container, position);
            return mFBases[position];
        }

        @Override
        public int getCount() {
            return 5;
        }
    };

    @OnClick({R.id.ivTabStore, R.id.ivTabMain, R.id.ivTabMessage, R.id.ivTabInCome, R.id.ivTabMy})
    public void onClick(View view) {
        // Maps each icon's view id to its pager index 0–4; unknown ids do nothing.
        switch (view.getId()) {
            case R.id.ivTabStore:
                selectIndex(view, 0);
                break;
            case R.id.ivTabMain:
                selectIndex(view, 1); //店务 主Fragment
                break;
            case R.id.ivTabMessage:
                // Before opening the messages page, reconnects through RongCloudEvent when
                // isOnLine is false. This is the same call onCreate makes.
                if(!RongCloudEvent.getInstance().isOnLine){
                    RongCloudEvent.getInstance().onRongCloudLien();
                }
                selectIndex(view, 2);
                break;
            case R.id.ivTabInCome:
                selectIndex(view, 3);
                break;
            case R.id.ivTabMy:
                selectIndex(view, 4);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back is handled only when the current page's isBack returns true; otherwise the press
        // ends here and super is never called. From any page other than 0 it returns to the store
        // page; on page 0 it asks for exit confirmation.
        if (mFBases[vpMain.getCurrentItem()] != null && mFBases[vpMain.getCurrentItem()].isBack()) {
            if (vpMain.getCurrentItem() != 0) {
                selectIndex(ivTabStore, 0);
            } else {
                VCustomDialog mVDialog = new VCustomDialog(MainActivity.this,click);
                mVDialog.setCusContent(getString(R.string.setting_account_exit_lbl_two));
                mVDialog.show();
            }
        }
    }

    /**
     * Confirming the exit dialog finishes every activity through ActivityStackUtils; cancel does
     * nothing here.
     */
    VCustomDialog.DialogClick click = new VCustomDialog.DialogClick() {
        @Override
        public void onClick(View v) {
            ActivityStackUtils.getInstance().finishAllActivity(MainActivity.this);
        }

        @Override
        public void onCancelClick(View v) {

        }
    };

    /**
     * Indexes outside 0–4 fall to default and change nothing, not even the selection. For example,
     * selectIndex(ivTabMy, 4) deselects the previous icon, selects ivTabMy, records it and jumps
     * to page 4 without animation. If the page changed, that jump then triggers onPageSelected(4).
     */
    public void selectIndex(View view, int index) {
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                if (mTabSelectView != null) {
                    mTabSelectView.setSelected(false);
                }
                view.setSelected(true);
                mTabSelectView = view;
                vpMain.setCurrentItem(index, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to the visible page before super, so a page that started an activity
        // from this host receives its result.
        if (mFBases[vpMain.getCurrentItem()] != null) {
            mFBases[vpMain.getCurrentItem()].onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Walks all five slots; null slots are skipped. For example, position 2 calls show on
            // mFBases[2] and hide on each other page that exists.
            int size = mFBases.length;
            for (int i = 0; i < size; i++) {
                FBase fBase = mFBases[i];
                if (fBase != null) {
                    if (i == position) {
                        fBase.show();
                    } else {
                        fBase.hide();
                    }
                }
            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /* ========== jpush对应的receiver ========== */


    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String extras = intent.getStringExtra(Constant.JPUSH_EXTRAS);
                if (!TextUtils.isEmpty(extras)) {
                    try {
                        JSONObject extraJson = new JSONObject(extras);
                        // The extras are parsed as JSON, and msgType is trimmed before comparing.
                        // "1" with a non-empty linkId opens StoreOrderInfoActivity with linkId
                        // parsed as a long orderId. "4" fetches goods details for linkId. Any
                        // other non-empty type opens InformationListActivity.
                        if (null != extraJson && extraJson.length() > 0 && !extraJson.isNull(Constant.JPUSH_MSGTYLE)) {
                            String msgType = extraJson.getString(Constant.JPUSH_MSGTYLE);
                            // getString throws JSONException when the linkId key is missing, and
                            // the catch below swallows it. In that case nothing opens, whatever
                            // msgType is.
                            String linkId = extraJson.getString(Constant.JPUSH_LINKID);
                            if (!TextUtils.isEmpty(msgType)) {
                                if (msgType.trim().equals("1")) {
                                    //StoreOrderInfoActivity
                                    if (!StringUtils.isEmpty(linkId)) {
                                        Intent intentStoreOrder = new Intent(context, StoreOrderInfoActivity.class);
                                        intentStoreOrder.putExtra("orderId", Long.parseLong(linkId));
                                        startActivity(intentStoreOrder);
                                    }
                                } else if (msgType.trim().equals("4")) {
                                    getDetailsDate(linkId);
                                } else {
                                    Intent intentInformation = new Intent(MainActivity.this, InformationListActivity.class);
                                    startActivity(intentInformation);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    class RongCloudReceive extends BroadcastReceiver {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only a broadcast whose extras carry iskicked set to true shows the offline
                // dialog. Both of that dialog's button handlers do nothing.
                boolean iskicked=intent.getExtras().getBoolean("iskicked");
                if(iskicked){
                    mRongVDialog = new VCustomDialog(MainActivity.this, new VCustomDialog.DialogClick() {
                        @Override
                        public void onClick(View v) {

                        }

                        @Override
                        public void onCancelClick(View v) {

                        }
                    });
                    mRongVDialog.setCenterTitle("确定");
                    mRongVDialog.setCusContent(getString(R.string.off_rong_line));
                    mRongVDialog.show();
                }
            }
        }

    /**
     * Each kicked broadcast replaces this field with a new dialog.
     */
    private VCustomDialog mRongVDialog;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY places these receivers ahead of lower-priority ones for ordered
        // broadcasts of the same action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        this.registerReceiver(mMessageReceiver, filter);

        mPushMSGReceiver = new PushMSGReceiver();
        IntentFilter pushFilter = new IntentFilter();
        pushFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        pushFilter.addAction(Constant.SEND_PUSH_MSG);
        this.registerReceiver(mPushMSGReceiver, pushFilter);
    }


    public class PushMSGReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (Constant.SEND_PUSH_MSG.equals(intent.getAction())) {
                // The flag is stored under push_info_state first, so it persists even when no
                // fragment is updated now. MainFragment is told directly only while the store or
                // main tab is selected.
                LocalSharedPreferences.setPreferenStr(MainActivity.this, "push_info_state", "PushMsg");
                if (mTabSelectView == ivTabMain || mTabSelectView == ivTabStore) {
                    ((MainFragment)mFBases[1]).setInformationState();
                }
            }

        }
    }


    /*============== 设置消息数目 ==============*/

    public void showNewsNumber(String num) {
        // num "0" hides the badge container while still setting the text; any other string, such
        // as "3", shows it. num must be non-null, since equals is called on it.
        if (!num.equals("0")) {
            newsnum.setText(num);
            msgnum.setVisibility(View.VISIBLE);
        } else {
            newsnum.setText(num);
            msgnum.setVisibility(View.GONE);
        }
    }

    /* ========== 获取商超点击详情对应商品的信息 ========== */

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created with the activity, so handleMessage runs on the main thread.
            // That is where the result from getDetailsDate's worker thread turns into a new
            // screen.
            switch (msg.what) {
                case MSGTYPE_GETGOODSINFO:
                    APIJsonResult<StoreEntity> jsonResultEntity = (APIJsonResult<StoreEntity>) msg.obj;
                    if (null != jsonResultEntity && jsonResultEntity.isSuccess()) {
                        StoreEntity storeEntity = jsonResultEntity.getDatas();
                        if (storeEntity != null) {
                            // goodsState 3 opens ShangChaoAddCommodityActivity, and 1, 4 or 5 open
                            // ShangChaoDetailsActivity. Both get the entity and operationPage
                            // InformationList. Any other state, a failed result or empty data
                            // opens nothing.
                            if (storeEntity.getGoodsState() == 3) {
                                Intent intent = new Intent(MainActivity.this, ShangChaoAddCommodityActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("StoreEntity", storeEntity);
                                intent.putExtras(bundle);
                                intent.putExtra("operationPage", "InformationList");
                                startActivity(intent);
                            } else if (storeEntity.getGoodsState() == 1 ||
                                        storeEntity.getGoodsState() == 4 ||
                                        storeEntity.getGoodsState() == 5) {
                                Intent intent = new Intent(MainActivity.this, ShangChaoDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("StoreEntity", storeEntity);
                                intent.putExtras(bundle);
                                intent.putExtra("operationPage", "InformationList");
                                startActivity(intent);
                            }
                        }
                    }
                    break;
            }

        }
    };
    private static final int MSGTYPE_GETGOODSINFO = 0;

    private void getDetailsDate(final String goodsId) {
        // The network call blocks, so it runs on a new thread. The result is posted to mHandler
        // rather than used here, so that the activity is started on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("goodsId", goodsId);
                Call<APIJsonResult<StoreEntity>> call = APIHelper.getInstance().getGoodsInfo(jsonObject);
                APIUtils<StoreEntity> apiUtils = new APIUtils<StoreEntity>();
                APIJsonResult<StoreEntity> jsonResultEntity = apiUtils.executeBody(call);
                jsonResultEntity.setKey(new TypeToken<StoreEntity>() {
                }.getType(), "goods");

                // Message.obtain takes a message from the pool; what selects the
                // MSGTYPE_GETGOODSINFO branch in handleMessage.
                Message msg = Message.obtain();
                msg.what = MSGTYPE_GETGOODSINFO;
                msg.obj = jsonResultEntity;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

}
