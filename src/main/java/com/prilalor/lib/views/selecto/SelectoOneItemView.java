/*
 * A dialog that shows a single wheel of strings and reports the selected one when the confirm
 * button is tapped. The constructor only stores the list. The dialog's onCreate calls init, which
 * inflates the layout, looks up the views, attaches listeners, fills the wheel and stretches the
 * window to screen width. Every wheel change caches the matching string in mOneClassValue. Confirm
 * passes that cached value to the ClickListenerInterface set through setClicklistener.
 */
package com.prilalor.lib.views.selecto;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilalor.lib.R;
import com.prilalor.lib.views.wheel.OnWheelChangedListener;
import com.prilalor.lib.views.wheel.WheelView;
import com.prilalor.lib.views.wheel.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * 单列筛选器
 */
public class SelectoOneItemView extends Dialog implements View.OnClickListener, OnWheelChangedListener {
    private Context mContext;
    /**
     * 确定按钮
     */
    private TextView mTvConfirm;
    /**
     * 标题
     */
    private TextView mTvTitle;
    /**
     * 标题
     */
    private TextView mTvItemTitle;
    /**
     * 第一个列表控件元素
     */
    private WheelView mViewOneClass;
    /**
     * 列表资源元素
     */
    protected String mOneClassDatas[];
    /**
     * 当前第一个列表元素的值
     */
    protected String mOneClassValue;

    /**
     * 数据
     */
    protected List<String> stringList;
    /**
     * 接口调用
     */
    private ClickListenerInterface clickListenerInterface;


    /**
     * The list reference is kept as it is and read only when onCreate runs, so its contents at
     * that moment become the wheel items.
     */
    public SelectoOneItemView(Context context, List<String> moneyLst) {
        super(context, R.style.DialogTheme);
        mContext = context;
        this.stringList = moneyLst;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs here rather than in the constructor, so the layout and data are built when the
        // dialog is first created.
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dlg_selecto_oneitem, null);
        setContentView(view);
        /*一下三个方法在设置（setUpViews() setUpListener() setUpData() ）在setContentView语句后面调用 */
        setUpViews();
        // Listener registration uses mViewOneClass and mTvConfirm, which setUpViews assigns, so
        // setUpViews must run first.
        setUpListener();
        setUpData();

        // The width is set to the full screen width in pixels; the other window attributes are
        // written back unchanged.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = mContext.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels; // 宽度
        dialogWindow.setAttributes(lp);
    }

    /**
     * 获取控件引用
     */
    private void setUpViews() {
        mViewOneClass = (WheelView) findViewById(R.id.idOneClass);
        mTvConfirm = (TextView) findViewById(R.id.tvConfirm);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvItemTitle = (TextView) findViewById(R.id.tvItemTitle);
    }

    /**
     * 添加相关监听事件
     */
    private void setUpListener() {
        //第一个列表容器改变监听
        mViewOneClass.addChangingListener(this);
        mTvConfirm.setOnClickListener(this);
    }


    /**
     * 设置默认列表具体数值和当前选定值
     */
    private void setUpData() {
        initOneClassDatas();
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(mContext, mOneClassDatas);
        adapter.setTextSize(16);//设置字体大小
        mViewOneClass.setViewAdapter(adapter);
        // Selecting index 0 and then calling updateOneClass makes the first item the cached value
        // even if the user never moves the wheel.
        mViewOneClass.setCurrentItem(0);
        //设置显示行数
        mViewOneClass.setVisibleItems(7);
        updateOneClass();
    }


    /**
     * 初始化第一个列表资源，在方法setUpData()中调用
     */
    protected void initOneClassDatas() {
        // If the list is null, size() throws before the array is assigned, so mOneClassDatas stays
        // null and the error is only printed.
        try {
            int i = 0;
            mOneClassDatas = new String[stringList.size()];
            // The copy keeps list order, so wheel index i maps to list.get(i); for
            // ["10","20","50"] the array has length 3.
            for (i = 0; i < stringList.size(); i++) {
                mOneClassDatas[i] = stringList.get(i);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only changes from this dialog's own wheel refresh the cached value.
        if (wheel == mViewOneClass) {
            updateOneClass();
        }
    }

    public TextView getmTvConfirm() {
        return mTvConfirm;
    }

    public void setmTvConfirm(TextView mTvConfirm) {
        this.mTvConfirm = mTvConfirm;
    }

    public TextView getmTvTitle() {
        return mTvTitle;
    }

    public void setmTvTitle(TextView mTvTitle) {
        this.mTvTitle = mTvTitle;
    }

    public TextView getmTvItemTitle() {
        // Fetching this title also makes it visible; if callers never fetch it, it keeps the
        // visibility set in the layout.
        mTvItemTitle.setVisibility(View.VISIBLE);
        return mTvItemTitle;
    }


    private void updateOneClass() {
        // Reads the wheel's current index and caches that entry; for example, index 2 of
        // ["10","20","50"] gives "50".
        int pCurrent = mViewOneClass.getCurrentItem();
        mOneClassValue = mOneClassDatas[pCurrent];
    }


    /**
     * 设置确定按钮的点击监听
     *
     * @param clickListenerInterface
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }


    public interface ClickListenerInterface {

        public void doConfirm(String moneyStr);
    }

    @Override
    public void onClick(View v) {
        // The cached value from the last wheel change is sent, and the dialog is not dismissed
        // here; setClicklistener must have been called before the button is tapped.
        if (v.getId() == R.id.tvConfirm) {
            clickListenerInterface.doConfirm(mOneClassValue);
        }

    }
}
