/*
 * Builds a two-column year and month picker: the left list holds year labels and the right list
 * holds the month labels for the year picked on the left. Picking a year stores it in selectyear
 * and rebuilds the month list through getThirdItem and TimeDataHelper. Picking a month hands
 * selectyear and the month label to the select listener. A tap on the background area only calls
 * the dismiss listener, so the owner decides how to close the view. Both listeners are optional
 * and may be set after construction.
 */
package com.prilalor.lib.views.CascadingMenuPopWindow;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.prilalor.lib.R;

import java.util.ArrayList;

public class CascadingMenuView extends LinearLayout {
	private final static String TAG = CascadingMenuView.class.getSimpleName();
	/**
	 * 选择监听
	 */
	private CascadingMenuViewOnSelectListener mOnSelectListener;
	private CascadingMenuViewDismissListener mOnDismissListener;

	/**
	 * 数据初始化
	 */
	private ArrayList<String> menuItem;
	/**
	 * Month labels for the picked year; it is replaced, not refilled, whenever a year is picked.
	 */
	private ArrayList<String> thirdItem = new ArrayList<>();
	
	/**
	 * ListView
	 */
	private ListView firstMenuListView;
	private ListView thirdMenuListView;
	
	/**
	 * 背景
	 */

	private RelativeLayout mrelativeLayout;

	/**
	 * Adapter
	 */
	private MenuItemAdapter firstMenuListViewAdapter;
	private MenuItemAdapter thirdMenuListViewAdapter;

	/**
	 * 位置
	 */
	private int firstPosition = 0;
	private int thirdPosition = 0;

	/**
	 * Full label of the last picked year with its suffix kept, e.g. "2024年". It starts as the
	 * first entry of the year list.
	 */
	private String selectyear = null;

	private Context context;
	public CascadingMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated from a layout: the same year list the screens pass to the other constructor.
		menuItem = TimeDataHelper.getYear();
		this.context = context;
		init(context);
	}
	
	public CascadingMenuView(Context context, ArrayList<String> menuList) {
		super(context);
		menuItem = menuList;
		this.context = context;
		init(context);
	}
	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_cascadingmenu, this, true);
		firstMenuListView = (ListView) findViewById(R.id.listView);
		mrelativeLayout = (RelativeLayout) findViewById(R.id.rl_dimss);
		thirdMenuListView = (ListView) findViewById(R.id.listView3);
		firstMenuListViewAdapter = new MenuItemAdapter(context, menuItem, R.color.c_eff4f7,R.drawable.choose_eara_item_selector, 1, 0);
		firstMenuListViewAdapter.setTextSize(14.0f);
		firstMenuListView.setAdapter(firstMenuListViewAdapter);
		firstMenuListViewAdapter.setSelectedPositionNoNotify(firstPosition,menuItem);
		firstMenuListViewAdapter .setOnItemClickListener(new MenuItemAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {

						// The year string drops its last character, the 年 suffix, so isnowYear can
						// match it: "2024年" has length 5, and substring(0, 4) gives "2024".
						selectyear = menuItem.get(position);
						thirdItem.clear();
						thirdItem = getThirdItem(menuItem.get(position).substring(
								0,
								menuItem.get(firstPosition).length() - 1));

						firstMenuListViewAdapter.notifyDataSetChanged();
						// Hands the new month list to the month adapter with row 0 selected, then
						// redraws it.
						thirdMenuListViewAdapter
								.setSelectedPositionNoNotify(0,
										thirdItem);
						thirdMenuListViewAdapter.notifyDataSetChanged();
					}
				});
		// The starting state copies a click on the first year, so the month list exists before the
		// month adapter is built from it.
		selectyear = menuItem.get(firstPosition);
		thirdItem = getThirdItem(menuItem.get(firstPosition).substring(
				0,
				menuItem.get(firstPosition).length() - 1));

		thirdMenuListViewAdapter = new MenuItemAdapter(context, thirdItem,
				R.color.c_eff4f7,R.drawable.choose_plate_item_selector, 2, menuItem.size());
		thirdMenuListViewAdapter.setTextSize(14.0f);
		thirdMenuListView.setAdapter(thirdMenuListViewAdapter);
		thirdMenuListViewAdapter.setSelectedPositionNoNotify(thirdPosition,thirdItem);
		thirdMenuListViewAdapter .setOnItemClickListener(new MenuItemAdapter.OnItemClickListener() {

					@Override
					public void onItemClick(View view, int position) {

						// Month label such as "05月".
						String month = thirdItem.get(position);
						if (mOnSelectListener != null) {
							// The year still ends in 年, while the month looks like "05月".
							mOnSelectListener.getValue(selectyear, month);
						}
						Log.e(TAG, month.toString());
					}
				});
		thirdMenuListViewAdapter.setSelectedPosition(thirdPosition);
		// A tap on the area around the lists only reports the dismissal to the dismiss listener.
		mrelativeLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnDismissListener != null) {
					mOnDismissListener.onDismiss();
				}
				
			}
		});
		setDefaultSelect();

	}


	
	/**
	 * The current year gives only the months up to now, e.g. in May "05月" down to "01月". Any other
	 * year gives all twelve, "12月" down to "01月".
	 */
	public  ArrayList<String> getThirdItem(String year) {
		return TimeDataHelper.isnowYear(year) ? TimeDataHelper.getMonth()
				: TimeDataHelper.getYearMonth();
	}

	/**
	 * Scrolls both lists to firstPosition and thirdPosition, which this class never changes from
	 * 0.
	 */
	public void setDefaultSelect() {
		firstMenuListView.setSelection(firstPosition);
		thirdMenuListView.setSelection(thirdPosition);
	}

	public void setCascadingMenuViewOnSelectListener(
			CascadingMenuViewOnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}
	public void setCascadingMenuViewDismissListener(
			CascadingMenuViewDismissListener onDismissListener) {
		mOnDismissListener = onDismissListener;
	}
}
