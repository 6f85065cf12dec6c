/*
 * List adapter for one column of the cascading date menu. Each row is a TextView that is created
 * once and reused. Every call to getView resets the text, size, background, selected state, colour
 * and click handler, so reused rows keep nothing from their last position. Selection is a single
 * index. A tap updates it, redraws the list and then notifies the listener, while callers can also
 * set it directly, with or without a redraw.
 */
package com.prilalor.lib.views.CascadingMenuPopWindow;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilalor.lib.R;

import java.util.List;

/**
 * CascadingMenuView 一列（年份或月份）的适配器。每行一个文字项，背景用 selector，
 * 选中的行 setSelected(true)、文字变蓝；点一行即选中它并回调 OnItemClickListener。
 */
public class MenuItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mListData;
	// 行背景 selector（选中/按下/平时三态）
	private int selectorResId;
	private float textSize = 14.0f;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPosition = -1;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	/**
	 * @param context       上下文
	 * @param listData      各行文字
	 * @param normalColorId 列表的底色（行的平时背景已含在 selector 里）
	 * @param selectorResId 行背景 selector
	 * @param level         第几列：1 年份，2 月份
	 * @param parentCount   上一列的项数（第一列为 0）
	 */
	public MenuItemAdapter(Context context, List<String> listData, int normalColorId, int selectorResId,
			int level, int parentCount) {
		// Only the context, the list and the selector are kept.
		this.mContext = context;
		this.mListData = listData;
		this.selectorResId = selectorResId;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * 选中 position 并换成 listData，不刷新列表（由调用方 notifyDataSetChanged）
	 */
	public void setSelectedPositionNoNotify(int position, List<String> listData) {
		// Also used to swap the data when the parent column changes. The position must refer to
		// the new list, and the list shows nothing new until notifyDataSetChanged is called.
		this.selectedPosition = position;
		this.mListData = listData;
	}

	/**
	 * 选中 position 并刷新列表
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty column instead of throwing.
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView textView;
		// Any non-TextView convertView is discarded and a new row is made.
		if (convertView instanceof TextView) {
			textView = (TextView) convertView;
		} else {
			textView = new TextView(mContext);
			float density = mContext.getResources().getDisplayMetrics().density;
			// The row height is 44dp rounded to pixels. Example: at density 3, 44*3+0.5 = 132.5
			// gives 132.
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (44 * density + 0.5f)));
			textView.setGravity(Gravity.CENTER);
		}
		textView.setText(mListData.get(position));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// Set on every bind because a reused row may have been created for another position.
		textView.setBackgroundResource(selectorResId);
		// The selected state drives the selector's background. The text colour is set directly:
		// c_1a9ef2 for the selected row, c_333333 for the others.
		boolean selected = position == selectedPosition;
		textView.setSelected(selected);
		textView.setTextColor(mContext.getResources().getColor(selected ? R.color.c_1a9ef2 : R.color.c_333333));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The selection is updated and redrawn before the listener runs, so the listener
				// already sees the tapped row highlighted.
				selectedPosition = position;
				notifyDataSetChanged();
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(view, position);
				}
			}
		});
		return textView;
	}
}
