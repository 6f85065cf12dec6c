/*
 * Presents a full-width dialog with three linked wheels for picking a province, a city inside it
 * and a district inside that, and reports the pick to a listener when the confirm text is tapped.
 * On creation the address tree is loaded once into a static field on BaseApplication. It is then
 * flattened into name arrays and into maps keyed by province name and by city entity. Turning a
 * wheel cascades downward: the province wheel refills the city wheel, which refills the district
 * wheel, and each refilled wheel is reset to its first item. The mCurrent fields hold the
 * selection that the listener receives.
 */
package com.prilalor.lib.views.addressview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.prilalor.lib.BaseApplication;
import com.prilalor.lib.R;
import com.prilalor.lib.views.addressview.bean.CityEntity;
import com.prilalor.lib.views.addressview.bean.DistrictEntity;
import com.prilalor.lib.views.addressview.bean.ProvinceEntity;
import com.prilalor.lib.views.wheel.OnWheelChangedListener;
import com.prilalor.lib.views.wheel.WheelView;
import com.prilalor.lib.views.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressDialogView extends Dialog implements View.OnClickListener,OnWheelChangedListener {

	/**
	 * Province names in the same order as mProvinceList, so one wheel index picks both the label
	 * and the entity.
	 */
	protected String[] mProvinceDatas;
	/**
	 * mCitisDatasMap is keyed by province name. mDistrictDatasMap is keyed by the city entity
	 * itself, so cities that share a name keep their own districts.
	 */
	protected Map<String, List<CityEntity>> mCitisDatasMap = new HashMap<String, List<CityEntity>>();
	protected Map<String, String[]> mCitisDatasMapID = new HashMap<String, String[]>();
	protected Map<CityEntity, List<DistrictEntity>> mDistrictDatasMap = new HashMap<CityEntity, List<DistrictEntity>>();
	protected Map<String, String[]> mDistrictDatasMapID = new HashMap<String, String[]>();
	protected List<ProvinceEntity> mProvinceList;
	/**
	 * Maps a district name to its zip code, filled during loading and read when the district wheel
	 * turns; a later district with the same name replaces an earlier entry.
	 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

	/**
	 * 当前省的名称
	 */
	protected String mCurrentProviceName;
	/**
	 * Entity for the selected province; its name and id go to the listener on confirm.
	 */
	protected ProvinceEntity mCurrentProvice;
	/**
	 * 当前市的名称
	 */
	protected String mCurrentCityName;
	protected CityEntity mCurrentCity;
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName = "";
	protected DistrictEntity mCurrentDistrict;
	/**
	 * 当前区的邮政编码
	 */
	protected String mCurrentZipCode = "";

	private Context mContext;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private TextView mTvConfirm;
	private ClickListenerInterface clickListenerInterface;


	/**
	 * Receives a confirmed choice; onClick calls both overloads, the string form first, so an
	 * implementer may leave one of them empty.
	 */
	public interface ClickListenerInterface {
		void doConfirm(ProvinceEntity addressListEntity,CityEntity cityEntity,DistrictEntity districtEntity);
		void doConfirm(String strProvinceName,String strProvinceId,String strCityName,
									 String strCityId,String strDistrictName,String strDistrictId);
	}

	/**
	 * Only stores the context; views and data are built in onCreate, which Dialog runs when the
	 * dialog is first shown.
	 */
	public AddressDialogView(Context context) {
		super(context, R.style.DialogTheme);

		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * Views are looked up before listeners attach and before adapters fill them; the window width
	 * is then set to the screen width in pixels so the dialog spans the display.
	 */
	public void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(R.layout.dlg_adderss_choice, null);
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
		mViewProvince = (WheelView) findViewById(R.id.id_province);
		mViewCity = (WheelView) findViewById(R.id.id_city);
		mViewDistrict = (WheelView) findViewById(R.id.id_district);
		mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
	}

	private void setUpListener() {
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		mTvConfirm.setOnClickListener(this);
	}

	/**
	 * Loads the data, fills the province wheel and selects its first entry, then runs the cascade
	 * so the city and district wheels and the current fields match index 0 before any scroll.
	 */
	private void setUpData() {
		initProvinceDatas();
		ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(mContext, mProvinceDatas);
		arrayWheelAdapter.setTextSize(14);
		mViewProvince.setViewAdapter(arrayWheelAdapter);
		mViewProvince.setCurrentItem(0);
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewDistrict.setVisibleItems(7);
		updateProvinces();
		updateCitys();
		updateAreas();
	}

	/**
	 * 从数据库加载省市区数据
	 */
	protected void initProvinceDatas() {
		try {
			if (BaseApplication.provinceList == null) {
				AddressDataBaseHelper addressDataBaseHelper = AddressDataBaseHelper
						.getInstance(mContext);
				BaseApplication.provinceList = addressDataBaseHelper.getAllAddressLists();
			}
			List<ProvinceEntity> provinceAddressList = BaseApplication.provinceList;
			// 初始化默认选中的省、市、区
			if (provinceAddressList != null && !provinceAddressList.isEmpty()) {
				mCurrentProviceName = provinceAddressList.get(0).getName();
				mCurrentProvice = provinceAddressList.get(0);
				List<CityEntity> cityList = provinceAddressList.get(0)
						.getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					mCurrentCityName = cityList.get(0).getName();
					mCurrentCity = cityList.get(0);
					List<DistrictEntity> districtList = cityList.get(0)
							.getDistrictList();
					if (districtList != null && !districtList.isEmpty()) {
						mCurrentDistrictName = districtList.get(0).getName();
						mCurrentDistrict = districtList.get(0);
						mCurrentZipCode = districtList.get(0).getZipcode();
					}
				}
			}
			// These arrays and lists are index-aligned with provinceAddressList.
			mProvinceDatas = new String[provinceAddressList.size()];
			mProvinceList = new ArrayList<ProvinceEntity>();
			for (int i = 0; i < provinceAddressList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceAddressList.get(i).getName();
				mProvinceList.add(provinceAddressList.get(i));
				List<CityEntity> cityList = provinceAddressList.get(i)
						.getCityList();
				if (cityList == null) {
					// A childless province from getAllAddressLists: updateProvinces shows no cities.
					continue;
				}
				String[] cityNames = new String[cityList.size()];
				List<CityEntity> cityListReal = new ArrayList<CityEntity>();
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					CityEntity cityEntity = cityList.get(j);
					cityNames[j] = cityList.get(j).getName();
					List<DistrictEntity> districtList = cityList.get(j)
							.getDistrictList();
					String[] distrinctNameArray = new String[districtList
							.size()];
					DistrictEntity[] distrinctArray = new DistrictEntity[districtList
							.size()];
					List<DistrictEntity> districtListReal = new ArrayList<DistrictEntity>();
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						DistrictEntity districtEntity = new DistrictEntity(
								districtList.get(k).getName(), districtList
								.get(k).getZipcode());
						// 区/县对于的邮编，保存到mZipcodeDatasMap
						mZipcodeDatasMap.put(districtList.get(k).getName(),
								districtList.get(k).getZipcode());
						distrinctArray[k] = districtEntity;
						distrinctNameArray[k] = districtEntity.getName();
						districtListReal.add(districtList.get(k));
					}
					// 市-区/县的数据，保存到mDistrictDatasMap
					mDistrictDatasMap.put(cityEntity,districtListReal);
					cityListReal.add(cityEntity);
				}
				// 省-市的数据，保存到mCitisDatasMap
				mCitisDatasMap.put(provinceAddressList.get(i).getName(),cityListReal);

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
		// Each branch updates only its own level and the levels below it.
		if (wheel == mViewProvince) {
			updateProvinces();
		} else if (wheel == mViewCity) {
			updateCitys();
		} else if (wheel == mViewDistrict) {
			// newValue indexes the district list of the current city.
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCity)
					.get(newValue).getName();
			mCurrentDistrict = mDistrictDatasMap.get(mCurrentCity)
					.get(newValue);
			// The zip code is looked up by district name, not by entity.
			mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
		}
	}

	/**
	 * 根据当前的市，更新区WheelView的数据
	 */
	private void updateCitys() {
		// Example: for a province holding cities A and B with the wheel at 1, B becomes current
		// and the district wheel is rebuilt from B's districts at item 0.
		int pCurrent = mViewCity.getCurrentItem();
		List<CityEntity> cityList = mCitisDatasMap.get(mCurrentProviceName);
		if (cityList != null && !cityList.isEmpty()) {
			mCurrentCityName = cityList.get(pCurrent).getName();
			mCurrentCity = cityList.get(pCurrent);
		} else {
			// A province with no cities: a blank city stands in, and its district wheel is empty.
			mCurrentCityName = "";
			mCurrentCity = new CityEntity();
		}
		// 初始化区域的数据
		List<DistrictEntity> areasList = mDistrictDatasMap.get(mCurrentCity);
		if (areasList == null) {
			areasList = new ArrayList<DistrictEntity>();
		}
		String[] areas = new String[areasList.size()];
		int i = 0;
		for(DistrictEntity districtEntity:areasList){
			areas[i] = districtEntity.getName();
			i+=1;
		}

		ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(mContext, areas);
		arrayWheelAdapter.setTextSize(14);
		mViewDistrict.setViewAdapter(arrayWheelAdapter);
		// Resetting to 0 before updateAreas keeps its index inside the new, possibly shorter
		// district list.
		mViewDistrict.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据当前的市，更新区域WheelView的信息
	 */
	private void updateAreas() {
		// The index is valid for the current city's list because updateCitys reset the wheel to 0
		// when it swapped lists.
		int pCurrent = mViewDistrict.getCurrentItem();
		List<DistrictEntity> entityList = mDistrictDatasMap.get(mCurrentCity);
		if(entityList !=null && entityList.size()>0){
			mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCity).get(pCurrent).getName();
			mCurrentDistrict = mDistrictDatasMap.get(mCurrentCity).get(pCurrent);
		}else{
			mCurrentDistrictName = "";
			// A blank entity rather than null lets onClick read its name and id.
			mCurrentDistrict = new DistrictEntity();
		}
	}

	/**
	 * 根据当前的省，更新市WheelView的信息
	 */
	private void updateProvinces() {
		// Example: moving the province wheel to index 2 makes mProvinceDatas[2] and
		// mProvinceList.get(2) current. The city wheel is refilled with that province's city names
		// at item 0. updateCitys and updateAreas then select its first city and first district.
		int pCurrent = mViewProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];

		mCurrentProvice = mProvinceList.get(pCurrent);

		// 给市WheelView部分初始化数据
		List<CityEntity> citieList = mCitisDatasMap.get(mCurrentProviceName);
		if (citieList == null) {
			citieList = new ArrayList<CityEntity>();
		}
		String[] cities = new String[citieList.size()];
		int i = 0;
		for(CityEntity cityEntity:citieList){
			cities[i] = cityEntity.getName();
			i+=1;
		}

		ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<String>(mContext, cities);
		arrayWheelAdapter.setTextSize(14);
		mViewCity.setViewAdapter(arrayWheelAdapter);
		mViewCity.setCurrentItem(0);
		updateCitys();
	}


	/**
	 * Must be set before the confirm text is tapped, because onClick calls it without a null
	 * check.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_confirm) {
			// An unset district is replaced by an empty entity so its getters can be read.
			if(mCurrentDistrict == null){
				mCurrentDistrict = new DistrictEntity();
			}
			// The string overload is called first, then the entity overload, both with the same
			// selection.
			clickListenerInterface.doConfirm(mCurrentProvice.getName(), mCurrentProvice.getId(), mCurrentCity.getName(), mCurrentCity.getId(),mCurrentDistrict.getName(), mCurrentDistrict.getId());
			clickListenerInterface.doConfirm(mCurrentProvice,mCurrentCity,mCurrentDistrict);
		}
	}

	/**
	 * Shows the current province, city, district and zip code, joined by commas, in a short toast.
	 */
	private void showSelectedResult() {
		Toast.makeText(mContext, "当前选中:" + mCurrentProviceName + ","
						+ mCurrentCityName + "," + mCurrentDistrictName + ","
						+ mCurrentZipCode, Toast.LENGTH_SHORT).show();
	}
}
