/*
 * Binds a list of StoreEntity items to a ListView row by row, building one of two row layouts
 * depending on type. Type 1 gives a name-only row whose main area passes the row position to an
 * OnItemClickListener. Type 2 gives a detailed row whose text and button labels depend on
 * operationType. Rows are recycled through a ViewHolder kept as the view tag. Both settings are
 * read on each getView call, so they should be set before rows are first built: a recycled row
 * keeps the holder of the layout it was inflated with.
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

import com.prilalor.business.bean.StoreEntity;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.newbusiness.R;

import java.util.List;

public class ShaoChaoManageAdapter extends BaseAdapter {

	/**
	 * Kept by reference, not copied, so replaceAll also changes the list the caller passed in.
	 */
	private List<StoreEntity> mListData;
	private Context context;
	private OnItemClickListener mOnItemClickListener;
	private ListView listView;
	private TextView tvNumber;
	private int selectedPos = -1;
	private String selectedText = "";
	private int normalDrawbleId;
	private Drawable selectedDrawble;
	/**
	 * Only 1 and 2 build a row layout in getView.
	 */
	private int type = 1; // 1分类管理 2烧烤管理
	private float textSize;
	private int upperIndex = 0;
	/**
	 * Read only when type is not 1.
	 */
	private int operationType = 0; // 0在售商品 1下架商品 2拒绝商品
	

	/**
	 * sId is a drawable resource id, resolved at once through the context's resources, so an
	 * unknown id fails here rather than when a row is drawn.
	 */
	public ShaoChaoManageAdapter(Context context, List<StoreEntity> mListData, int sId) {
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
	
	public int getOperationType() {
		return operationType;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}
	
	/**
	 * Does nothing while mListData is null, and does not call notifyDataSetChanged, so the caller
	 * must. Passing the adapter's own list empties it, because clear runs before addAll.
	 */
	public void replaceAll(List<StoreEntity> list) {
		if (mListData != null) {
			mListData.clear();
			mListData.addAll(list);
		}
	}

	/**
	 * Returns -1 when there is no data or the stored index is past the end. It starts at -1 as
	 * well, meaning no selection.
	 */
	public int getSelectedPosition() {
		if (mListData == null || selectedPos >= mListData.size()) {
			return -1;
		}
		return selectedPos;
	}

	/**
	 * An out-of-range position throws from List.get rather than returning null.
	 */
	public Object getItem(int position) {
		if (mListData == null) {
			return null;
		} else {
			return mListData.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change meaning after replaceAll.
		return position;
	}

	@Override
	public int getCount() {
		return mListData != null ? mListData.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// getCount returns 0 while mListData is null, so the list asks for no rows in that case.
		final StoreEntity storeEntity = mListData.get(position);
		ViewHolder viewHolder;
		// A recycled row is reused only if its tag is a ViewHolder. Otherwise a new row is
		// inflated for the current type.
		if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder();
			if (type == 1) {
				// Inflating with a null parent means the layout's own root layout_ attributes are
				// not applied.
				convertView = LayoutInflater.from(context).inflate(R.layout.adp_commod_class_item, null);
				viewHolder.view = convertView.findViewById(R.id.lyMain);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvClassName);
			} else if (type == 2) {
				convertView = LayoutInflater.from(context).inflate(R.layout.adp_commodity_show_item, null);
				viewHolder.ivShaoChaoIco = (ImageView) convertView.findViewById(R.id.ivShaoChaoIco);
				viewHolder.ivShaoChaoState = (ImageView) convertView.findViewById(R.id.ivShaoChaoState);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				viewHolder.tvWeight = (TextView) convertView.findViewById(R.id.tvWeight);
				viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
				viewHolder.tvBid = (TextView) convertView.findViewById(R.id.tvBid);
				viewHolder.tvTotalSales = (TextView) convertView.findViewById(R.id.tvTotalSales);
				viewHolder.tvStock = (TextView) convertView.findViewById(R.id.tvStock);
				viewHolder.butOperation1 = (Button) convertView.findViewById(R.id.butOperation1);
				viewHolder.butOperation2 = (Button) convertView.findViewById(R.id.butOperation2);
				viewHolder.butOperation3 = (Button) convertView.findViewById(R.id.butOperation3);
				viewHolder.butOperation4 = (Button) convertView.findViewById(R.id.butOperation4);
			}
			convertView.setTag(viewHolder);
		}
		// tvName is set in both layouts, and it is the only field bound from the entity.
		viewHolder.tvName.setText(storeEntity.getGoodsName());
		if (type == 1) {
			// A new listener is attached on each bind so it captures this row's position. Only the
			// lyMain area responds, not the whole row.
			viewHolder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(v, position);
					}
				}
			});
		} else {
			// Values 0, 1 and 2 set the first two buttons to replenish/undercarriage,
			// grounding/delete and resubmit/delete. The third button is hidden in each case. The
			// total sales show unless value 2 hides them.
			viewHolder.tvTotalSales.setVisibility(View.VISIBLE);
			// Each branch rewrites the price, bid, sales and stock text, so a recycled row never
			// shows the text it last held. An operationType outside 0 to 2 rewrites none of it.
			if (operationType == 0) {
				viewHolder.tvPrice.setText(StringUtils.getHtmlStr("售价:", "#333333", "¥" + "680", "#ffc108"));
				viewHolder.tvBid.setText(StringUtils.getHtmlStr("进价:", "#333333", "¥" + "680", "#1a9ef2"));
				viewHolder.tvTotalSales.setText(StringUtils.getHtmlStr("总销量:", "#333333", "50", "#1a9ef2"));
				viewHolder.tvStock.setText(StringUtils.getHtmlStr("剩余库存:", "#333333", "40", "#1a9ef2"));
				viewHolder.butOperation1.setText(context.getResources().getString(R.string.commodity_replenishment));
				viewHolder.butOperation2.setText(context.getResources().getString(R.string.commodity_undercarriage));
				viewHolder.butOperation1.setVisibility(View.VISIBLE);
				viewHolder.butOperation2.setVisibility(View.VISIBLE);
				viewHolder.butOperation3.setVisibility(View.GONE);
			} else if (operationType == 1) {
				viewHolder.tvPrice.setText(StringUtils.getHtmlStr("售价:", "#333333", "¥" + "680", "#ffc108"));
				viewHolder.tvBid.setText(StringUtils.getHtmlStr("进价:", "#333333", "¥" + "680", "#1a9ef2"));
				viewHolder.tvTotalSales.setText(StringUtils.getHtmlStr("总销量:", "#333333", "50", "#1a9ef2"));
				viewHolder.tvStock.setText(StringUtils.getHtmlStr("剩余库存:", "#333333", "40", "#1a9ef2"));
				viewHolder.butOperation1.setText(context.getResources().getString(R.string.commodity_grounding));
				viewHolder.butOperation2.setText(context.getResources().getString(com.prilalor.lib.R.string.delete));
				viewHolder.butOperation1.setVisibility(View.VISIBLE);
				viewHolder.butOperation2.setVisibility(View.VISIBLE);
				viewHolder.butOperation3.setVisibility(View.GONE);				
			} else if (operationType == 2) {
				viewHolder.tvPrice.setText(StringUtils.getHtmlStr("售价:", "#333333", "¥" + "680", "#ffc108"));
				viewHolder.tvBid.setText(StringUtils.getHtmlStr("进价:", "#333333", "¥" + "680", "#1a9ef2"));
				viewHolder.tvTotalSales.setText(StringUtils.getHtmlStr("总销量:", "#333333", "50", "#1a9ef2"));
				viewHolder.tvStock.setText(StringUtils.getHtmlStr("剩余库存:", "#333333", "40", "#1a9ef2"));
				viewHolder.butOperation1.setText(context.getResources().getString(R.string.commodity_resubmit));
				viewHolder.butOperation2.setText(context.getResources().getString(com.prilalor.lib.R.string.delete));
				// Only this branch hides total sales. The VISIBLE reset before the branch undoes
				// it when the row is later reused for another value.
				viewHolder.tvTotalSales.setVisibility(View.GONE);
				viewHolder.butOperation1.setVisibility(View.VISIBLE);
				viewHolder.butOperation2.setVisibility(View.VISIBLE);
				viewHolder.butOperation3.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * The row listeners read this field at click time, so a listener set after rows are bound
	 * still receives clicks.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Holds the views of both layouts. Fields whose ids are not in the inflated layout stay null.
	 */
	static class ViewHolder {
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

	/**
	 * position is the adapter position of the clicked row.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
