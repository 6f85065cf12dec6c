/*
 * Shows a drop-down menu that slides in under a dimmed backdrop and lists the strings given to
 * setTitleMenusDatas. The selected row is highlighted through a row adapter. show and hide run 300
 * ms fade and slide animations. hide then uses a background thread and the main-thread Handler to
 * set the view GONE once the animation ends, unless show has run again in the meantime. Tapping a
 * row records its index, refreshes the list, closes the menu and then forwards the click to the
 * caller's item listener. Tapping the backdrop only closes the menu.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.Utils;

public class TitleMenus extends RelativeLayout {

	private Context context;
	/**
	 * Length in milliseconds of every show and hide animation, and also how long hide waits before
	 * making the view GONE.
	 */
	private final int DURATION = 300;
	/**
	 * True between show and hide. Clicks are ignored while it is false, and the delayed GONE is
	 * skipped if it is true again.
	 */
	private boolean isShow;
	private View vBg;
	private ListView lvMain;
	private View.OnClickListener mItemOnClickListener;
	private TitleMenusAdapter mTitleMenusAdapter;
	/**
	 * Must be set through setTitleMenusDatas before show, hide or the adapter runs, because all
	 * three read menus.length.
	 */
	private String[] menus = null;
	private int selectIndex;

	public TitleMenus(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context, attrs);
	}

	public TitleMenus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {

		LayoutInflater.from(context).inflate(R.layout.v_title_menu, this, true);
		vBg = findViewById(R.id.vBg);
		vBg.setOnClickListener(mOnClickListener);
		lvMain = (ListView) findViewById(R.id.lv_main);
	}

	public int getSelectIndex() {
		return this.selectIndex;
	}

	/**
	 * Only stores the index. The highlight changes the next time rows are bound, for example after
	 * setTitleMenusDatas or an item click.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

	// Hides the whole view once the hide animation has run, unless show() has reopened it since
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!isShow) {
				setVisibility(View.GONE);
			}
		}
	};
	/**
	 * Shared by the backdrop and every row. A click on the backdrop only closes the menu; a click
	 * on a row also changes the selection.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isShow) {
				if (v.getId() == R.id.vBg) {
					hide();
				} else {
					// The tag is the row position, set in getView, so a tap on the third row gives
					// the tag 2 and selectIndex becomes 2. The list is refreshed before the
					// caller's listener runs, so the highlight is already updated when that
					// listener is called.
					selectIndex = Integer.parseInt(v.getTag().toString());
					mTitleMenusAdapter.notifyDataSetChanged();
					hide();
					if (mItemOnClickListener != null) {
						mItemOnClickListener.onClick(v);
					}
				}
			}
		}
	};

	/**
	 * Does nothing while the menu is already open, so a second show does not restart the
	 * animations.
	 */
	public void show() {
		if (!isShow) {
			isShow = true;
			AlphaAnimation startAnimation = new AlphaAnimation(0.1f, 1f);
			startAnimation.setDuration(DURATION);
			startAnimation.setFillAfter(true);
			vBg.startAnimation(startAnimation);
			vBg.setVisibility(View.VISIBLE);

			// The list starts one row height per item above its final place; with 4 items it
			// starts dip2px(200) pixels higher and slides down to 0.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					0.0f, 0.0f, -Utils.dip2px(menus.length * 50), 0.0f);
			translateAnimation.setDuration(DURATION);
			translateAnimation.setFillAfter(true);
			lvMain.startAnimation(translateAnimation);
			setVisibility(View.VISIBLE);
		}
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * Unlike show, this has no isShow guard and replays the closing animations on every call. The
	 * backdrop stays VISIBLE so its fade-out can be seen.
	 */
	public void hide() {
		isShow = false;
		AlphaAnimation startAnimation = new AlphaAnimation(1f, 0.1f);
		startAnimation.setDuration(DURATION);
		startAnimation.setFillAfter(true);
		vBg.startAnimation(startAnimation);
		vBg.setVisibility(View.VISIBLE);

		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f,
				0.0f, 0.0f, -Utils.dip2px(menus.length * 50));
		translateAnimation.setDuration(DURATION);
		translateAnimation.setFillAfter(true);
		lvMain.startAnimation(translateAnimation);
		// Sleeps for DURATION on a worker thread and then sends a message to mHandler, so the
		// change to GONE happens on the thread that created the handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(DURATION);
					mHandler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public void setItemOnClickListener(View.OnClickListener pOnClickListener) {
		mItemOnClickListener = pOnClickListener;
	}

	/**
	 * Replaces the adapter each time it is called, so the list is rebuilt from the new array and
	 * the current selectIndex.
	 */
	public void setTitleMenusDatas(String[] menus) {
		this.menus = menus;
		mTitleMenusAdapter = new TitleMenusAdapter();
		lvMain.setAdapter(mTitleMenusAdapter);
	}

	class TitleMenusAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return menus.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row without a holder tag is treated like a missing row and inflated
			// fresh, which keeps the cast to ViewHolder below valid.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adp_title_menu, null);
				holder = new ViewHolder();
				holder.llShangChao = convertView
						.findViewById(R.id.llShangChao);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.tvName);
				holder.ivSelect = (ImageView) convertView
						.findViewById(R.id.ivSelect);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Highlight colours depend on the package name. The "com.prilalor" package uses theme
			// colour resources, and any other package uses fixed hex colours. The check icon is
			// shown only on the selected row.
			if (position == selectIndex) {
				if (context.getPackageName().trim().equals("com.prilalor")) {
					ColorStateList whiteColor = getResources()
							.getColorStateList(R.color.theme_main_color);
					holder.tvName.setTextColor(whiteColor);
					holder.ivSelect.setVisibility(View.VISIBLE);
				} else {
					holder.tvName.setTextColor(Color.parseColor("#1a9ef2"));
					holder.ivSelect.setVisibility(View.VISIBLE);
				}

			} else {
				if (context.getPackageName().trim().equals("com.prilalor")) {
					ColorStateList whiteColor = getResources()
							.getColorStateList(R.color.theme_main_text_tip);
					holder.tvName.setTextColor(whiteColor);
					holder.ivSelect.setVisibility(View.GONE);
				} else {
					holder.tvName.setTextColor(Color.parseColor("#333333"));
					holder.ivSelect.setVisibility(View.GONE);
				}
			}

			holder.tvName.setText(menus[position]);

			// The row position is stored as the click target's tag; mOnClickListener parses it
			// back into selectIndex.
			holder.llShangChao.setTag(position);
			holder.llShangChao.setOnClickListener(mOnClickListener);
			return convertView;
		}

	}

	class ViewHolder {
		private View llShangChao;
		private TextView tvName;
		private ImageView ivSelect;
	}
}
