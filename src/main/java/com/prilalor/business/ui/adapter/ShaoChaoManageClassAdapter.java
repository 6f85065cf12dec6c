/*
 * Binds StoreClassifyEntity items to a ListView as single-selection name rows. The selected row
 * gets the drawable given to the constructor and the others get color c_eff4f7. Clicking a row
 * calls setSelectedPosition, which repaints the affected visible rows directly without
 * notifyDataSetChanged, then reports the item's id to the listener. getView decides the highlight
 * by comparing names with selectedText, so rows with the same name are all highlighted.
 * setListView must be called before any click, because setSelectedPosition reads the list view.
 */
package com.prilalor.business.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalor.business.bean.StoreClassifyEntity;
import com.prilalor.newbusiness.R;

import java.util.List;

public class ShaoChaoManageClassAdapter extends BaseAdapter {

	private List<StoreClassifyEntity> mListData;
	private Context context;
	private OnItemClickListener mOnItemClickListener;
	private ListView listView;
	private TextView tvNumber;
	private int selectedPos = -1;
	private String selectedText = "";
	private int normalDrawbleId;
	private Drawable selectedDrawble;
	private int type = 1;
	private float textSize;
	/**
	 * The position of the row last highlighted, or -1 for none. It is used to find the row whose
	 * highlight must be cleared.
	 */
	private int upperIndex = -1;
	

	public ShaoChaoManageClassAdapter(Context context,
	List<StoreClassifyEntity> mListData, int sId) {
		super();
		this.mListData = mListData;
		this.context = context;
		selectedDrawble = context.getResources().getDrawable(sId);
	}

	public ListView getListView() {
		return listView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	public TextView getTvNumber() {
		return tvNumber;
	}

	public void setTvNumber(TextView tvNumber) {
		this.tvNumber = tvNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns unchanged when there is no data or the position is past the end. Example: with the
	 * first visible row 5, upperIndex 6 and position 7, child 2 gets the selected drawable and
	 * child 1 is reset. Selecting 6 again repaints nothing.
	 */
	public void setSelectedPosition(int position) {
		if (mListData == null || position >= mListData.size()) {
			return;
		}
		selectedPos = position;
		selectedText = mListData.get(position).getName();
		int firstPosition = listView.getFirstVisiblePosition();
		if (position - firstPosition >= 0 && position != upperIndex) {
			View firstView = listView.getChildAt(position - firstPosition);
			// the row may be scrolled out of view
			if (firstView != null) {
				ViewHolder viewHolder = (ViewHolder) firstView.getTag();
				viewHolder.view.setBackgroundDrawable(selectedDrawble);
			}
			// A previous row above the visible window gives a negative offset and is skipped. With
			// first position 0, upperIndex -1 gives -1 and is skipped.
			if (upperIndex - firstPosition >= 0) {
				firstView = listView.getChildAt(upperIndex - firstPosition);
				if (firstView != null) {
					ViewHolder viewHolder = (ViewHolder) firstView.getTag();
					viewHolder.view.setBackgroundResource(R.color.c_eff4f7);
				}
			}
		}
		// Recorded even when nothing was repainted, so the next call clears the right row.
		upperIndex = position;
	}

	public void replaceAll(List<StoreClassifyEntity> list) {
		if (mListData != null) {
			mListData.clear();
			mListData.addAll(list);
		}
	}

	/**
	 * Stores the position even when it is out of range, in which case getSelectedPosition returns
	 * -1 and selectedText is left as it was. It does not repaint, so the caller must refresh the
	 * list.
	 */
	public void setSelectedPositionNoNotify(int position) {
		selectedPos = position;
		if (mListData == null || position >= mListData.size()) {
			return;
		}
		selectedText = mListData.get(position).getName();
	}

	public int getSelectedPosition() {
		if (mListData == null || selectedPos >= mListData.size()) {
			return -1;
		}
		return selectedPos;
	}

	public Object getItem(int position) {
		if (mListData == null) {
			return null;
		} else {
			return mListData.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final StoreClassifyEntity storeEntity = mListData.get(position);
		ViewHolder viewHolder;
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adp_commod_class_item, null);
			viewHolder.view = convertView.findViewById(R.id.lyMain);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvClassName);
			convertView.setTag(viewHolder);
		}
		viewHolder.tvName.setText(storeEntity.getName());
		// Rebuilt on each bind so the listener captures this row's position and entity.
		viewHolder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSelectedPosition(position);
				if (mOnItemClickListener != null) {
					// Passes the entity's id, not the row position.
					mOnItemClickListener.onItemClick(v, storeEntity.getId());
				}
			}
		});
		// This matches by name, not by position. Binding a matching row also moves upperIndex to
		// that row, so a later setSelectedPosition clears it.
		if (selectedText != null && selectedText.equals(storeEntity.getName())) {
			viewHolder.view.setBackgroundDrawable(selectedDrawble);
			upperIndex = position;
		} else {
			// The reset is needed because a recycled row may still carry the selected drawable.
			viewHolder.view.setBackgroundResource(R.color.c_eff4f7);
		}

		return convertView;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Only tvName and view are filled here. The other fields stay null.
	 */
	public class ViewHolder {
		// 分类
		 private TextView tvName;
		 private View view;
		// 烧烤管理
		 private ImageView ivShaoChaoIco;
		 private ImageView ivShaoChaoState; 
		// 商品管理
		 private TextView tvWeight;
		 private TextView tvPrice;
		 private TextView tvBid;
		 private TextView tvTotalSales;
		 private TextView tvStock;
		 private Button butOperation1;
		 private Button butOperation2;
		 private Button butOperation3;
		 private Button butOperation4;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, Long storeClassifyId);
	}
}
