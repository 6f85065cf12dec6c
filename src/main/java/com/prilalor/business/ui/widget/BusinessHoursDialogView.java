/*
 * Shows a dialog with two wheel pickers, filled from caller-supplied string arrays, for choosing a
 * start time and an end time. onCreate calls init, which builds the views, wires the listeners,
 * fills both wheels and stretches the window to full screen width. Every wheel change re-caches
 * that wheel's selected string. A start-wheel change is also reported by index to
 * OnChangListenerInterface, and the caller can answer by passing a new end list to setEndTimeData.
 * Tapping confirm hands both cached strings to ClickListenerInterface.doConfirm.
 */
package com.prilalor.business.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilalor.lib.views.addressview.bean.DistrictEntity;
import com.prilalor.lib.views.commodityclassifyview.OneClassEntity;
import com.prilalor.lib.views.commodityclassifyview.TwoClassEntity;
import com.prilalor.lib.views.wheel.OnWheelChangedListener;
import com.prilalor.lib.views.wheel.WheelView;
import com.prilalor.lib.views.wheel.adapter.ArrayWheelAdapter;
import com.prilalor.newbusiness.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//营业时间新增修改
public class BusinessHoursDialogView extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private Context mContext;
    private WheelView mViewStartTime;
    private WheelView mViewEndTime;

    private TextView mTvConfirm;
    private ClickListenerInterface clickListenerInterface;

    private OnChangListenerInterface mOnChangListenerInterface;
    /**
     * The selected start string; updateStartTime refreshes it, and doConfirm receives it
     * unchanged.
     */
    protected String mCurrentStartTimeName;
    /**
     * The selected end string; updateEndTime refreshes it, including after setEndTimeData swaps
     * the list.
     */
    protected String mCurrentEndTimeName;
    protected List<OneClassEntity> mOneClassList;
    protected OneClassEntity mCurrentOneClass;
    protected TwoClassEntity mCurrentTowClass;
    protected Map<String, List<TwoClassEntity>> mTwoClassDatasMap = new HashMap<String, List<TwoClassEntity>>();
    protected Map<String, String[]> mCitisDatasMapID = new HashMap<String, String[]>();
    protected Map<String, List<DistrictEntity>> mDistrictDatasMap = new HashMap<String, List<DistrictEntity>>();
    protected Map<String, String[]> mDistrictDatasMapID = new HashMap<String, String[]>();
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
    protected String mCurrentDistrictName = "";
    protected String mCurrentZipCode = "";
    /**
     * Backs the end wheel, and the wheel's current index reads straight into it. An empty array
     * would fail at index 0 in updateEndTime.
     */
    protected String[] mEndTimeList;
    protected DistrictEntity mCurrentDistrict;
    /**
     * Backs the start wheel and is indexed the same way, so it needs at least one entry.
     */
    protected String[] mStartTimeList;
    protected List<String> endTimeList;
    protected List<String> startTimeList;
    /**
     * Kept as a field because setEndTimeData replaces it with an adapter over the new array.
     */
    private ArrayWheelAdapter endTimeAdapter;

    /**
     * Only stores its arguments. The wheels do not exist until onCreate runs setUpViews, so
     * setEndTimeData must not be called before the dialog is created.
     */
    public BusinessHoursDialogView(Context context, String[] mStartTimeList, String[] mEndTimeList) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.mStartTimeList = mStartTimeList;
        this.mEndTimeList = mEndTimeList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The order matters: the content view must be set before findViewById in setUpViews, and the
     * listeners and adapters need those views to be non-null.
     */
    public void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_business_hours, null);
        setContentView(view);
        setUpViews();
        setUpListener();
        setUpData();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // 宽度设置为屏幕
        lp.width = d.widthPixels;
        // The changed width only takes effect once the params are written back to the window.
        dialogWindow.setAttributes(lp);
    }

    private void setUpViews() {
        mViewStartTime = (WheelView) findViewById(R.id.idStartTime);
        mViewEndTime = (WheelView) findViewById(R.id.idEndTime);

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    private void setUpListener() {
        // 添加change事件
        mViewStartTime.addChangingListener(this);
        // 添加change事件
        mViewEndTime.addChangingListener(this);
        // 添加onclick事件
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * Both wheels start at index 0 and show 7 rows. The closing update calls cache index 0 before
     * any scroll, so with a start list of {"08:00","09:00"} confirm yields "08:00" if the user
     * never touches the wheel.
     */
    private void setUpData() {
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(mContext, mStartTimeList);
        arrayWheelAdapter.setTextSize(16);
        mViewStartTime.setViewAdapter(arrayWheelAdapter);
        mViewStartTime.setCurrentItem(0);
        mViewStartTime.setVisibleItems(7);

        endTimeAdapter = new ArrayWheelAdapter<String>(mContext, mEndTimeList);
        endTimeAdapter.setTextSize(16);
        mViewEndTime.setViewAdapter(endTimeAdapter);
        mViewEndTime.setCurrentItem(0);
        mViewEndTime.setVisibleItems(7);

        updateStartTime();
        updateEndTime();

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewStartTime) {
            updateStartTime();
            if (mOnChangListenerInterface != null) {
                mOnChangListenerInterface.onChange(mViewStartTime.getCurrentItem());
            }
        } else if (wheel == mViewEndTime) {
            updateEndTime();
        }
    }

    /**
     * 记录当前选中的开始时间
     */
    private void updateStartTime() {
        int pCurrent = mViewStartTime.getCurrentItem();
        mCurrentStartTimeName = mStartTimeList[pCurrent];
    }

    private void updateEndTime() {
        int pCurrent = mViewEndTime.getCurrentItem();
        mCurrentEndTimeName = mEndTimeList[pCurrent];
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public void setOnChangListenerInterface(OnChangListenerInterface pOnChangListenerInterface) {
        mOnChangListenerInterface = pOnChangListenerInterface;
    }

    /**
     * Resets the end wheel to index 0 and re-caches it. Say the old end wheel sat at index 5 and
     * the new list has 3 entries: the reset keeps the index inside the new array.
     */
    public void setEndTimeData(String[] mEndTimeList) {
        this.mEndTimeList = mEndTimeList;
        endTimeAdapter = new ArrayWheelAdapter<String>(mContext, mEndTimeList);
        endTimeAdapter.setTextSize(16);
        mViewEndTime.setViewAdapter(endTimeAdapter);
        mViewEndTime.setCurrentItem(0);
        mViewEndTime.setVisibleItems(7);
        updateEndTime();
    }

    /**
     * Receives the start wheel's current index after every start-wheel change.
     */
    public interface OnChangListenerInterface {
        public void onChange(int i);
    }

    public interface ClickListenerInterface {

        /**
         * Receives the cached start and end strings as they stand at the tap.
         */
        public void doConfirm(String startTime, String endTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                clickListenerInterface.doConfirm(mCurrentStartTimeName, mCurrentEndTimeName);
                break;
        }
    }
}
