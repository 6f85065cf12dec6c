/*
 * Shows a four-tab pager of order pages under a title bar whose left icon shows whether new
 * messages exist. The adapter creates or restores each page and records it in mFBases, which page
 * selection uses to show or hide pages and which forwards activity results. show refreshes the
 * icon from the stored push state, then starts a background request for the new-message count. The
 * result reaches mHandler, which sets the icon or clears the stored state. Every icon change is
 * mirrored on the StoreMessageFragment that MainActivity keeps in its mFBases[0], so that slot
 * must hold one with a bound title.
 */
package com.prilalor.business.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.activity.InformationListActivity;
import com.prilalor.business.ui.activity.MainActivity;
import com.prilalor.lib.common.FBase;
import com.prilalor.lib.common.LocalSharedPreferences;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.views.CustomViewPagerView;
import com.prilalor.lib.views.TitleTwoView;
import com.prilalor.newbusiness.R;
import com.viewpagerindicator.TabPageIndicatorHomeTitle;

import retrofit2.Call;

public class MainFragment extends FBase {

    // 获取最新消息如果有的话変更h头部图标
    private final int getNewsMessage = 0x00;
    // 各页的订单fragment实例
    private FBase mFBases[] = new FBase[4];

    /**
     * Created with no Looper argument, so it runs messages on the thread that built the fragment,
     * which lets the worker thread in getNewsMsgNum update views through it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case getNewsMessage:
                    // A null result throws inside the try and is swallowed by the catch below,
                    // leaving the icons unchanged.
                    APIJsonResult<String> resultEntity = (APIJsonResult<String>) msg.obj;
                    try{
                        if(resultEntity.isSuccess())
                        {
                            // For example, newMessage 3 switches both icons to nav_xiaoxi_you, and
                            // 0 resets them through setNoInformationState. An unsuccessful result
                            // changes nothing.
                            int newMsg = resultEntity.getDatasInt("newMessage");
                            if(newMsg>0)
                            {
                                MainActivity mainActivity = (MainActivity) getActivity();
                                ((StoreMessageFragment) mainActivity.mFBases[0]).title.getIvLeft().setImageResource(com.prilalor.lib.R.drawable.nav_xiaoxi_you);
                                title.getIvLeft().setImageResource(com.prilalor.lib.R.drawable.nav_xiaoxi_you);
                            }else{
                                setNoInformationState();
                            }
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Bind(R.id.vpMainFragment)
    CustomViewPagerView pager;
    @Bind(R.id.indicator)
    TabPageIndicatorHomeTitle indicator;
    @Bind(R.id.title)
    TitleTwoView title;

    private Resources res;
    public String[] TITLE = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.f_main, container, false);
        ButterKnife.bind(this, view);
        res = getResources();
        // The number of titles sets getCount, so it must not exceed the four slots of mFBases.
        TITLE = new String[] {
                res.getString(R.string.home_main_order_undeliverable), res.getString(R.string.home_main_order_deliveries),
                res.getString(R.string.home_tab_arrivals), res.getString(R.string.home_tab_chargeback)
        };

        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getActivity()
                .getSupportFragmentManager());
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(onPageChangeListener);
        // With four pages, a limit of 4 keeps every page instantiated, so the fragments recorded
        // in mFBases stay attached while the user swipes.
        pager.setOffscreenPageLimit(4);

        // The left title icon opens the message list.
        title.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        InformationListActivity.class);
                getActivity().startActivity(intent);

            }
        });

        return view;

    }


    @Override
    public void onStart() {
        super.onStart();

        // Reread on every start, so a company name saved elsewhere shows up when the fragment
        // returns.
        title.getTvCenter().setText(LocalSharedPreferences.getPreferenStr(getActivity(), "company_name"));



    }


    /**
     * 在后台线程请求新消息数量，结果交给mHandler处理
     */
    private void getNewsMsgNum(String Id){
        // The synchronous network call runs off the main thread. Only the Message is handed back
        // to mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                // The id is "0" when no InfoId is stored (see setInformationState).
                jsonObject.addProperty("Id", Id);
                Call<APIJsonResult<String>> call = APIHelper.getInstance().getNewMessage(jsonObject);
                APIUtils<String> apiUtils = new APIUtils<String>();
                APIJsonResult<String> apiJsonResult =  apiUtils.executeBody(call);
                Message msg = Message.obtain();
                msg.what = getNewsMessage;
                msg.obj = apiJsonResult;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 实现滑动切换效果的实现
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // The loop stops at the first null slot. With slots [a, b, null, d] and position 2, a
            // and b are hidden, and neither the missing page nor d is touched.
            int size = mFBases.length;
            for (int i = 0; i < size; i++) {
                FBase fBase = mFBases[i];
                if (fBase == null) {
                    break;
                }
                if (i == position) {
                    fBase.show();
                } else {
                    fBase.hide();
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

    @Override
    public void show() {
        // Refreshes the icons and requests the count first, then reapplies show/hide to the pages;
        // neither while the view is gone (unbound).
        if (pager != null) {
            setInformationState();
            onPageChangeListener.onPageSelected(pager.getCurrentItem());
        }
    }

    @Override
    public void hide() {

    }

    // 把结果转发给当前页的fragment
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards only when the current page has been created, and then passes the result on to
        // the base class.
        if (mFBases[pager.getCurrentItem()] != null) {
            mFBases[pager.getCurrentItem()].onActivityResult(requestCode, resultCode, data);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据本地存储的推送状态更新消息图标，然后请求新消息数量。
     */
    public void setInformationState() {
        String state = LocalSharedPreferences.getPreferenStr(getActivity(),
                "push_info_state");
        MainActivity mainActivity = (MainActivity) getActivity();
        // A null, empty or blank state selects the plain icon. Any other stored value selects
        // nav_xiaoxi_you. In both cases the count request follows, and its result may override the
        // icon.
        if (state == null || state.trim().equals("")) {
            //更新StoreMessageFragment左图标图片
            ((StoreMessageFragment) mainActivity.mFBases[0]).title.getIvLeft().setImageResource(com.prilalor.lib.R.drawable.nav_xiaoxi_icon);
            //更新MainFragment左图标图片
            title.getIvLeft().setImageResource(com.prilalor.lib.R.drawable.nav_xiaoxi_icon);
           } else {
            //更新StoreMessageFragment左图标图片
            ((StoreMessageFragment) mainActivity.mFBases[0]).title.getIvLeft().setImageResource(com.prilalor.lib.R.drawable.nav_xiaoxi_you);
            //更新MainFragment左图标图片
            title.getIvLeft().setImageResource(com.prilalor.lib.R.drawable.nav_xiaoxi_you);

        }

        // InfoId is stored per company under the saved phone number. An empty value falls back to
        // the id "0".
        String infoId = LocalSharedPreferences.getCompanyInfo(getActivity(), LocalSharedPreferences.getPhone(getActivity()), "InfoId");
        if(!infoId.equals(""))
        {
            getNewsMsgNum(infoId);
        }
        else{
            getNewsMsgNum("0");
        }


    }

    public void setNoInformationState(){
        // Clearing the stored state makes the next setInformationState pick the plain icon too.
        LocalSharedPreferences.setPreferenStr(getActivity(),"push_info_state","");
        MainActivity mainActivity = (MainActivity) getActivity();
        ((StoreMessageFragment) mainActivity.mFBases[0]).title.getIvLeft().setImageResource(com.prilalor.lib.R.drawable.nav_xiaoxi_icon);
        title.getIvLeft().setImageResource(com.prilalor.lib.R.drawable.nav_xiaoxi_icon);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem creates a new page each time, and its state is the 1-based tab number as a
            // string: position 0 gives "1", and position 3 gives "4".
            StoreOrderFragment storeOrderFragment = new StoreOrderFragment();
            // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
            // for that position; instantiateItem fills mFBases for a restored one.
            mFBases[position] = storeOrderFragment;
            storeOrderFragment.setState(position + 1 + "");
            return mFBases[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the fragment whether the manager returned a restored one or one newly built
            // by getItem, so mFBases stays valid after a state restore.
            mFBases[position] = (FBase) super.instantiateItem(container, position);
            return mFBases[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 3 map straight onto TITLE. The modulo only matters for a position
            // beyond the count.
            return TITLE[position % TITLE.length];
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }
    }
}
