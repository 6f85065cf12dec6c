/*
 * Feeds a pull-to-refresh list of collection records, turning a data state plus a list of
 * CollectionRecordEntity items into rows. setDataState stores the state and refreshes the list.
 * getItemCount then reports one placeholder row unless the state is SUCCESS with data, and
 * getItemView builds for each row a loading view, an empty tip, an error tip or a record row.
 * Record rows are inflated once, kept with a ViewHolder in their tag, and refilled when the list
 * reuses them.
 */
package com.prilalor.business.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prilalor.business.bean.CollectionRecordEntity;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.newbusiness.R;

import java.util.List;

public class AptCollectionRecord extends AptPullToBaseAdapter<CollectionRecordEntity> {


	@Bind(R.id.orderNo)
	TextView orderNo;
	@Bind(R.id.amount)
	TextView amount;
	@Bind(R.id.dateTime)
	TextView dateTime;
    @Bind(R.id.payType)
    TextView payType;

	/**
	 * One loading view, created in init, serves every loading row; getItemView shows or hides it.
	 */
	private LoadingLinearLayout loadingLinearLayout;
	private Resources res;
	public AptCollectionRecord(Context ctx, List<CollectionRecordEntity> data) {
		super(ctx, data);
		// Uses the context field from AptPullToBaseAdapter, already set by the super call.
		res=context.getResources();
		init();
	}

	private void init() {
		loadingLinearLayout = new LoadingLinearLayout(context);
		// The 150dp top padding is converted to pixels so the loading view sits well below the top
		// of the list.
		loadingLinearLayout.setPadding(0, Utils.dip2px(150), 0, 0);
	}

	/**
	 * DEFAULT is drawn like LOADING, so a new adapter shows the loading view until a state is set.
	 */
	private Constant.DataState dataState = Constant.DataState.DEFAULT;

	@Override
	public void setDataState(Constant.DataState state) {
		dataState = state;
		// Refreshing makes the list ask again for getItemCount and each row, so a state change
		// shows at once.
		notifyDataSetChanged();
	}

	@Override
	public Constant.DataState getDataState() {
		return dataState;
	}

	@Override
	public int getItemCount() {
		// Worked cases: LOADING with 5 entities gives 1, SUCCESS with 0 gives 1, SUCCESS with 3
		// gives 3.
		if (dataState != Constant.DataState.SUCCESS || getDataCount() <= 0) {
			return 1;
		}
		return getDataCount();
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Hidden first so the shared loading view is visible only when this call returns it for
		// LOADING or DEFAULT.
		loadingLinearLayout.hide();
		View v = null;
		// SUCCESS with no entity shows the same empty tip in the one row getItemCount gives it.
		if (dataState == Constant.DataState.NULL || (dataState == Constant.DataState.SUCCESS && getDataCount() <= 0)) {
			// Tip views are built fresh on each call and ignore convertView.
			TipInfoLinearLayout tipinfo = new TipInfoLinearLayout(mContext, 0, R.string.face_collection_no_value, 0, 0);
			ImageView tipimageview = tipinfo.getTipImageView();
			// Only the top padding is replaced; left, right and bottom keep their existing values.
			tipimageview.setPadding(tipimageview.getPaddingLeft(), (int) res.getDimension(R.dimen.d_1),
					tipimageview.getPaddingRight(), tipimageview.getPaddingBottom());
			tipinfo.setBackgroundColor(res.getColor(R.color.c_eff4f7));
			v = tipinfo;
		} else if (dataState == Constant.DataState.LOADING || dataState == Constant.DataState.DEFAULT) {
			loadingLinearLayout.show();
			v = loadingLinearLayout;
		} else if (dataState == Constant.DataState.ERROR) {
			// The ERROR tip adds an image and a second line of text that the empty tip leaves at
			// 0.
			TipInfoLinearLayout tipinfo = new TipInfoLinearLayout(mContext, R.drawable.page_nodd,
					R.string.comm_network_toast_tip, R.string.comm_dropdown_tip_info, 0);
			ImageView tipimageview = tipinfo.getTipImageView();
			tipimageview.setPadding(tipimageview.getPaddingLeft(), (int) res.getDimension(R.dimen.d_1),
					tipimageview.getPaddingRight(), tipimageview.getPaddingBottom());
			tipinfo.setBackgroundColor(res.getColor(R.color.c_eff4f7));
			v = tipinfo;
		} else {
			ViewHolder viewHolder = null;
			// A tip or loading view carries no ViewHolder tag, so this check makes such a
			// convertView be inflated anew rather than used as a record row.
			if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.adp_collection_record, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}

			// This branch runs for SUCCESS with at least one entity, where getItemCount equals the
			// data count, so position stays inside the data.
			CollectionRecordEntity collectionRecordEntity = getByPosition(position);
			viewHolder.orderNo.setText("订单号：" + collectionRecordEntity.getOrderNo());
			// The amount is shown after a currency sign, formatted by Utils.get2DoubleStr.
			viewHolder.amount.setText("¥ " + Utils.get2DoubleStr(collectionRecordEntity.getAmount()));
			viewHolder.dateTime.setText(collectionRecordEntity.getDateTime());
            // Chosen by prefix: a pay type starting "alipay" or "wx" gets its own label, and any
            // other value gets the generic one.
            if(collectionRecordEntity.getPayType().startsWith("alipay")){
                viewHolder.payType.setText(res.getString(R.string.ping_type_alipay));
            }else if(collectionRecordEntity.getPayType().startsWith("wx")){
                viewHolder.payType.setText(res.getString(R.string.ping_type_wx));
            } else{
                viewHolder.payType.setText(res.getString(R.string.ping_type_other));
            }


			v = convertView;

		}
		return v;
	}

	/**
	 * Holds one row's four TextViews so a reused row is refilled without searching its views
	 * again.
	 */
	static class ViewHolder {
		@Bind(R.id.orderNo)
		TextView orderNo;
		@Bind(R.id.amount)
		TextView amount;
		@Bind(R.id.dateTime)
		TextView dateTime;
        @Bind(R.id.payType)
        TextView payType;

		ViewHolder(View view) {
			// ButterKnife.bind fills the fields through
			// AptCollectionRecord$ViewHolder$$ViewBinder.
			ButterKnife.bind(this, view);
		}
	}


}
