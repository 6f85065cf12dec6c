/*
 * Presents a full-width dialog with two linked wheels for choosing a top-level category and one of
 * its children, from a list the caller passes in, and sends the choice to a listener on confirm.
 * On creation the list is flattened into a name array, an entity list and a map from category name
 * to its non-empty child list. Turning the first wheel refills the second and resets it to its
 * first item. Turning the second wheel only updates the current child. A category without children
 * gets an empty second wheel and a blank child entity.
 */
package com.prilalor.lib.views.commodityclassifyview;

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
import com.prilalor.lib.views.addressview.bean.DistrictEntity;
import com.prilalor.lib.views.wheel.OnWheelChangedListener;
import com.prilalor.lib.views.wheel.WheelView;
import com.prilalor.lib.views.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityClassifyDialogView extends Dialog implements View.OnClickListener,OnWheelChangedListener {

	protected String[] mOneClassDatas;
	/**
	 * Holds only categories with at least one child, so a missing key means no children.
	 */
	protected Map<String, List<TwoClassEntity>> mTwoClassDatasMap = new HashMap<String, List<TwoClassEntity>>();
	protected Map<String, String[]> mCitisDatasMapID = new HashMap<String, String[]>();
	protected Map<String, String[]> mDistrictDatasMapID = new HashMap<String, String[]>();
	protected List<OneClassEntity> mOneClassList;
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	/**
	 * 当前一级分类的名称
	 */
	protected String mCurrentOneClassName;
	protected OneClassEntity mCurrentOneClass;
	/**
	 * 当前二级分类的名称
	 */
	protected String mCurrentTwoClassName;
	protected TwoClassEntity mCurrentTowClass;
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName = "";
	protected DistrictEntity mCurrentDistrict;
	/**
	 * 当前区的邮政编码
	 */
	protected String mCurrentZipCode = "";

	/**
	 * The caller's list, read in onCreate, so it must be complete before the dialog is first
	 * shown.
	 */
	protected List<OneClassEntity> oneClassEntityList;
	private Context mContext;
	private WheelView mViewOneClass;
	private WheelView mViewTwoClass;
	private TextView mTvConfirm;
	private ClickListenerInterface clickListenerInterface;


	public interface ClickListenerInterface {
		void doConfirm(OneClassEntity OneClassEntity,TwoClassEntity TwoClassEntity);
		void doConfirm(String strOneClassName,String strOneClassId,String strTwoClassName,
									 String strTwoClassId);
	}

	/**
	 * Views and data are built later in onCreate, not here.
	 */
	public CommodityClassifyDialogView(Context context,List<OneClassEntity> oneClassEntityList) {
		super(context, R.style.DialogTheme);
		this.mContext = context;
		this.oneClassEntityList = oneClassEntityList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	public void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dlg_commodity_classify, null);
		setContentView(view);
		setUpViews();
		setUpListener();
		setUpData();
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		DisplayMetrics d = mContext.getResources().getDisplayMetrics();
		lp.width = d.widthPixels;
		dialogWindow.setAttributes(lp);
	}

	private void setUpViews() {
		mViewOneClass = (WheelView) findViewById(R.id.idOneClass);
		mViewTwoClass = (WheelView) findViewById(R.id.idTwoClass);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
	}

	private void setUpListener() {
		mViewTwoClass.addChangingListener(this);
		mViewOneClass.addChangingListener(this);
		mTvConfirm.setOnClickListener(this);
	}

	/**
	 * Loads the data, fills the first wheel at index 0, then selects its child list so the current
	 * fields match the wheels before any scroll.
	 */
	private void setUpData() {
		initClassDatas();
		ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(mContext, mOneClassDatas);
		arrayWheelAdapter.setTextSize(16);
		mViewOneClass.setViewAdapter(arrayWheelAdapter);
		mViewOneClass.setCurrentItem(0);
		mViewOneClass.setVisibleItems(7);
		mViewTwoClass.setVisibleItems(7);
		updateOneClass();
		updateTwoClass();
	}

	/**
	 * 初始化一级、二级分类数据
	 */
	protected void initClassDatas() {
		try {
			// 初始化默认选中的一级分类、二级分类
			if (oneClassEntityList != null && !oneClassEntityList.isEmpty()) {
				mCurrentOneClassName = oneClassEntityList.get(0).getName();
				mCurrentOneClass = oneClassEntityList.get(0);
				List<TwoClassEntity> twoClassEntityList = oneClassEntityList.get(0).getChildList();
				if (twoClassEntityList != null && !twoClassEntityList.isEmpty()) {
					mCurrentTwoClassName = twoClassEntityList.get(0).getName();
					mCurrentTowClass = twoClassEntityList.get(0);
				}
			}
			mOneClassDatas = new String[oneClassEntityList.size()];
			mOneClassList = new ArrayList<OneClassEntity>();
			for (int i = 0; i < oneClassEntityList.size(); i++) {
				// 遍历所有一级分类的数据
				mOneClassDatas[i] = oneClassEntityList.get(i).getName();
				mOneClassList.add(oneClassEntityList.get(i));
				List<TwoClassEntity> twoClassEntityList = oneClassEntityList.get(i).getChildList();
				if (twoClassEntityList == null) {
					// No children: nothing goes to mTwoClassDatasMap, as for an empty list.
					continue;
				}
				String[] twoClassNames = new String[twoClassEntityList.size()];
				List<TwoClassEntity> twoClassEntityListT= new ArrayList<TwoClassEntity>();
				for (int j = 0; j < twoClassEntityList.size(); j++) {
					// 遍历一级分类下面的所有二级分类的数据
					TwoClassEntity twoClassEntity = twoClassEntityList.get(j);
					twoClassNames[j] = twoClassEntityList.get(j).getName();
					twoClassEntityListT.add(twoClassEntity);
				}
				// 一级分类-二级分类的数据，保存到mTwoClassDatasMap
				if(twoClassEntityListT.size()>0){
					mTwoClassDatasMap.put(oneClassEntityList.get(i).getName(),twoClassEntityListT);
				}

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 当Wheel滚动的时候调用的回调
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The first wheel cascades into the second; the second changes only its own selection.
		if (wheel == mViewOneClass) {
			updateOneClass();
		} else if (wheel == mViewTwoClass) {
			updateTwoClass();
		}
	}

	/**
	 * 根据二级分类WheelView的当前位置，更新当前选中的二级分类
	 */
	private void updateTwoClass() {
		// For a category with no children this returns early, keeping the blank entity that
		// updateOneClass set.
		int pCurrent = mViewTwoClass.getCurrentItem();
		List<TwoClassEntity> twoClassList = mTwoClassDatasMap.get(mCurrentOneClassName);
		if (twoClassList == null || twoClassList.isEmpty()) {
			return;
		}
		mCurrentTwoClassName = mTwoClassDatasMap.get(mCurrentOneClassName).get(pCurrent).getName();
		mCurrentTowClass = mTwoClassDatasMap.get(mCurrentOneClassName).get(pCurrent);

	}

	/**
	 * 根据当前的一级分类，更新二级分类WheelView的信息
	 */
	private void updateOneClass() {
		// Example: with categories X (children a, b) and Y (none), moving to index 1 picks Y,
		// gives the second wheel an empty adapter and sets a blank child. Moving back to 0 shows a
		// and b and selects a.
		int pCurrent = mViewOneClass.getCurrentItem();
		if (mOneClassDatas.length == 0) {
			// An empty category list: both wheels stay empty and nothing is selected.
			return;
		}
		mCurrentOneClassName = mOneClassDatas[pCurrent];

		mCurrentOneClass = mOneClassList.get(pCurrent);

		// 给二级分类WheelView部分初始化数据
		List<TwoClassEntity> twoClassList = mTwoClassDatasMap.get(mCurrentOneClassName);
		if(twoClassList != null && twoClassList.size()>0){
			if (twoClassList == null) {
				twoClassList = new ArrayList<TwoClassEntity>();
			}
			String[] twoClasss = new String[twoClassList.size()];
			int i = 0;
			for(TwoClassEntity twoClassEntity:twoClassList){
				twoClasss[i] = twoClassEntity.getName();
				i+=1;
			}

			ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(mContext, twoClasss);
			arrayWheelAdapter.setTextSize(16);
			mViewTwoClass.setViewAdapter(arrayWheelAdapter);
			// Reset to 0 so updateTwoClass reads an index inside the new child list.
			mViewTwoClass.setCurrentItem(0);
			updateTwoClass();
		}else{
			ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(mContext, new String[]{});
			arrayWheelAdapter.setTextSize(16);
			mViewTwoClass.setViewAdapter(arrayWheelAdapter);
			mCurrentTwoClassName= "";
			// A blank entity means onClick does not read a null child for a childless category.
			mCurrentTowClass = new TwoClassEntity();

		}


	}


	/**
	 * Must be set before confirm is tapped, because onClick calls it without a null check.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		// With no category there is nothing to confirm.
		if (v.getId() == R.id.tv_confirm && mCurrentOneClass != null) {
			if(mCurrentDistrict == null){
				mCurrentDistrict = new DistrictEntity();
			}
			// The string overload runs first, then the entity overload, both with the same pair.
			clickListenerInterface.doConfirm(mCurrentOneClass.getName(), mCurrentOneClass.getId(), mCurrentTowClass.getName(), mCurrentTowClass.getId());
			clickListenerInterface.doConfirm(mCurrentOneClass,mCurrentTowClass);
		}
	}

	private void showSelectedResult() {
	}
}
