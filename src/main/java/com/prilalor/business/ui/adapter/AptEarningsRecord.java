/*
 * Feeds a pull-to-refresh list of ShopProfitEntity earnings records, picking each row's view from
 * the current data state. setDataState stores the state and refreshes the list. getItemCount then
 * reports one placeholder row unless the state is SUCCESS with data, and getItemView returns a
 * loading view, an empty tip, an error tip or a record row. Record rows are striped by position,
 * reuse a ViewHolder kept in their tag, and carry their date in llRecord's tag. Tapping a row's
 * llRecord opens EarningsRecordInfoActivity for that date.
 */
package com.prilalor.business.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prilalor.business.bean.ShopProfitEntity;
import com.prilalor.business.ui.activity.EarningsRecordInfoActivity;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import java.util.List;

/**
 * @Desc 收益记录的pull list
 */
public class AptEarningsRecord extends AptPullToBaseAdapter<ShopProfitEntity> {

    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvIncome)
    TextView tvIncome;
    @Bind(R.id.tvPurchasePrice)
    TextView tvPurchasePrice;
    @Bind(R.id.tvAuction)
    TextView tvAuction;
    @Bind(R.id.llRecord)
    LinearLayout llRecord;

    private int index;
    private int phoneIndex;
    private VCustomLoadingDialog vCustomLoadingDialog;
    /**
     * A single loading view, shown or hidden by getItemView, serves every loading row.
     */
    private LoadingLinearLayout loadingLinearLayout;
    private Resources res;

    public AptEarningsRecord(Context ctx, List<ShopProfitEntity> data) {
        super(ctx, data);
        // Uses the context field inherited from AptPullToBaseAdapter, which the super call has
        // set.
        res = context.getResources();
        init();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private void init() {
        loadingLinearLayout = new LoadingLinearLayout(context);
        // Top padding of 150dp, converted to pixels, pushes the loading view down the list.
        loadingLinearLayout.setPadding(0, Utils.dip2px(150), 0, 0);
    }

    /**
     * DEFAULT renders the same as LOADING, so the list shows the loading view until a state
     * arrives.
     */
    private Constant.DataState dataState = Constant.DataState.DEFAULT;

    @Override
    public void setDataState(Constant.DataState state) {
        dataState = state;
        // Refreshing makes the list query getItemCount and rows again for the new state.
        notifyDataSetChanged();
    }

    @Override
    public Constant.DataState getDataState() {
        return dataState;
    }

    @Override
    public int getItemCount() {
        // Examples: ERROR with 4 records gives 1 row, SUCCESS with 0 gives 1, SUCCESS with 6 gives
        // 6.
        if (dataState != Constant.DataState.SUCCESS || getDataCount() <= 0) {
            return 1;
        }
        return getDataCount();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Hidden first so the shared loading view stays visible only when this call returns it.
        loadingLinearLayout.hide();
        View v = null;
        // SUCCESS with no record shows the empty tip too, in the one row getItemCount gives it.
        if (dataState == Constant.DataState.NULL || (dataState == Constant.DataState.SUCCESS && getDataCount() <= 0)) {
            // 显示暂无数据提示视图
            TipInfoLinearLayout tipinfo = new TipInfoLinearLayout(mContext, 0, R.string.earnings_no_month_data, 0,
                    0);
            // Only the tip image's top padding changes; its other sides keep their values.
            ImageView tipimageview = tipinfo.getTipImageView();
            tipimageview.setPadding(tipimageview.getPaddingLeft(), (int) res.getDimension(R.dimen.d_1),
                    tipimageview.getPaddingRight(), tipimageview.getPaddingBottom());
            tipinfo.setBackgroundColor(res.getColor(R.color.c_eff4f7));
            v = tipinfo;
        } else if (dataState == Constant.DataState.LOADING || dataState == Constant.DataState.DEFAULT) {
            // 显示加载提示视图
            loadingLinearLayout.show();
            v = loadingLinearLayout;

        } else if (dataState == Constant.DataState.ERROR) {
            // 显示错误提示视图
            TipInfoLinearLayout tipinfo = new TipInfoLinearLayout(mContext, R.drawable.page_nodd,
                    R.string.comm_network_toast_tip, R.string.comm_dropdown_tip_info, 0);
            // The error tip also sets an image and a second text resource, both 0 in the empty
            // tip.
            ImageView tipimageview = tipinfo.getTipImageView();
            tipimageview.setPadding(tipimageview.getPaddingLeft(), (int) res.getDimension(R.dimen.d_1),
                    tipimageview.getPaddingRight(), tipimageview.getPaddingBottom());
            tipinfo.setBackgroundColor(res.getColor(R.color.c_eff4f7));
            v = tipinfo;
        } else {
            // 显示正常数据列表视图,返回自定义的正常处理Item View
            ViewHolder viewHolder = null;
            // Tip and loading views carry no ViewHolder tag, so such a convertView is replaced by
            // a freshly inflated row.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.adp_earnings_record, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            // Reached only for SUCCESS with records, where the row count equals the data count, so
            // position is a valid index.
            ShopProfitEntity shopProfitEntity = getByPosition(position);
            // Both branches set a color so a reused row loses its old stripe: rows 0, 2, 4 get
            // c_ffffff and rows 1, 3, 5 get c_f9f9f9.
            if (position % 2 == 0) {
                viewHolder.llRecord.setBackgroundColor(res.getColor(R.color.c_ffffff));
            } else {
                viewHolder.llRecord.setBackgroundColor(res.getColor(R.color.c_f9f9f9));
            }
            viewHolder.tvTime.setText(shopProfitEntity.getDateTime());
            // The empty-string prefix turns the formatted amount into a String for setText.
            viewHolder.tvIncome.setText("" + Utils.get2DoubleStr(shopProfitEntity.getOrderAmountOut()));
            viewHolder.tvPurchasePrice.setText("" + Utils.get2DoubleStr(shopProfitEntity.getOrderAmountIn()));
            viewHolder.tvAuction.setText("" + Utils.get2DoubleStr(shopProfitEntity.getOrderProfit()));

            // The date goes into the tag because the shared click listener reads it from the
            // clicked view.
            viewHolder.llRecord.setTag(shopProfitEntity.getDateTime());
            viewHolder.llRecord.setOnClickListener(mOnClickListener);

            v = convertView;
        }
        return v;
    }

    /**
     * One listener serves every row; it reads the date from the clicked llRecord's tag and passes
     * it as the "time" extra to EarningsRecordInfoActivity.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, EarningsRecordInfoActivity.class);
            intent.putExtra("time", v.getTag().toString());
            context.startActivity(intent);
        }
    };

    /**
     * Holds one earnings row's five views, bound once when the row is inflated and then reused
     * from the row's tag.
     */
    static class ViewHolder {
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvIncome)
        TextView tvIncome;
        @Bind(R.id.tvPurchasePrice)
        TextView tvPurchasePrice;
        @Bind(R.id.tvAuction)
        TextView tvAuction;
        @Bind(R.id.llRecord)
        LinearLayout llRecord;

        ViewHolder(View view) {
            // ButterKnife.bind fills the fields through AptEarningsRecord$ViewHolder$$ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

}
