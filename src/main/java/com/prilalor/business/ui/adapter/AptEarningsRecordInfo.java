/*
 * Supplies the rows of a pull-to-refresh list of daily earnings records, with the list's look
 * driven by dataState. Callers change the state through setDataState, which triggers a redraw.
 * getItemCount reports the data size only in SUCCESS with data, and one placeholder row otherwise.
 * getItemView then returns an empty-state tip, the shared loading view, an error tip or a data
 * row. Data rows reuse a ButterKnife-bound ViewHolder kept in the view's tag and alternate their
 * background by position.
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

import com.prilalor.business.bean.EverydayOrderEntity;
import com.prilalor.business.ui.activity.EarningsRecordInfoActivity;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.common.Constant.DataState;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.newbusiness.R;

import java.util.List;

public class AptEarningsRecordInfo extends AptPullToBaseAdapter<EverydayOrderEntity> {
    private VCustomLoadingDialog vCustomLoadingDialog;
    private int index;

    private int phoneIndex;
    private DataState dataState = DataState.DEFAULT;
    private LoadingLinearLayout loadingLinearLayout;
    /**
     * Opens EarningsRecordInfoActivity from the adapter's context with an intent that carries no
     * extras.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, EarningsRecordInfoActivity.class);
            context.startActivity(intent);//收益详情列表记录
        }
    };
    /**
     * Field initializers run after the super constructor returns, so this reads the context field
     * as the base class left it.
     */
    private Resources res = context.getResources();

    public AptEarningsRecordInfo(Context ctx, List<EverydayOrderEntity> data) {
        super(ctx, data);
        init();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * One loading view is built here and handed out for every loading row; its top padding of
     * dip2px(150) pushes the indicator down the screen.
     */
    private void init() {
        loadingLinearLayout = new LoadingLinearLayout(context);
        loadingLinearLayout.setPadding(0, Utils.dip2px(150), 0, 0);
    }

    /**
     * Notifying the list makes it call getItemCount and getItemView again, so a state change alone
     * swaps placeholder and data rows.
     */
    @Override
    public void setDataState(DataState dataState) {
        this.dataState = dataState;
        notifyDataSetChanged();
    }

    @Override
    public DataState getDataState() {
        return dataState;
    }

    /**
     * Example: SUCCESS with 4 records gives 4 rows, while LOADING with 10 records or ERROR with
     * any data gives 1 row for the placeholder.
     */
    @Override
    public int getItemCount() {
        return dataState == DataState.SUCCESS && getDataCount() > 0 ? getDataCount()
                : 1;
    }


    @SuppressWarnings({"deprecation", "WrongViewCast"})
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The shared loading view is hidden on every call and shown again only in the loading
        // branch, so it does not stay visible once another state is drawn.
        loadingLinearLayout.hide();

        //数据为空,没有搜索到结果的时候
        if (dataState == DataState.NULL) {
            // A new tip view is built on each call in this state; placeholder views are not
            // recycled.
            TipInfoLinearLayout tipInfoLinearLayout = new TipInfoLinearLayout(mContext, 0,
                    R.string.earnings_no_data, 0, 0);
            ImageView imageView = tipInfoLinearLayout
                    .getTipImageView();
            // 调整图片的上边框距离
            imageView.setPadding(imageView.getPaddingLeft(),
                    (int) res.getDimension(com.prilalor.lib.R.dimen.d_1),
                    imageView.getPaddingRight(),
                    imageView.getPaddingBottom());

            tipInfoLinearLayout.setBackgroundColor(res.getColor(R.color.c_eff4f7));
            convertView = tipInfoLinearLayout;

            //数据在加载中
        } else if (dataState == DataState.LOADING
                || dataState == DataState.DEFAULT) {
            loadingLinearLayout.show();
            convertView = loadingLinearLayout;
        } else if (dataState == DataState.ERROR) {
            TipInfoLinearLayout tipInfoLinearLayout = new TipInfoLinearLayout(
                    mContext, com.prilalor.lib.R.drawable.page_nodd,
                    com.prilalor.lib.R.string.comm_network_toast_tip,
                    com.prilalor.lib.R.string.comm_dropdown_tip_info, 0);
            ImageView imageView = tipInfoLinearLayout
                    .getTipImageView();
            // 调整图片的上边框距离
            imageView.setPadding(imageView.getPaddingLeft(),
                    (int) res.getDimension(com.prilalor.lib.R.dimen.d_1),
                    imageView.getPaddingRight(),
                    imageView.getPaddingBottom());

            tipInfoLinearLayout.setBackgroundColor(res.getColor(R.color.c_eff4f7));
            convertView = tipInfoLinearLayout;
            //正常的自定义数据显示格式
        } else {
            final ViewHolder viewHolder;
            // A recycled view is reused only when its tag is a ViewHolder, so a view handed back
            // from a placeholder branch is replaced by a freshly inflated row.
            if (convertView != null && convertView.getTag() != null
                    && convertView.getTag() instanceof ViewHolder) {
                viewHolder = (AptEarningsRecordInfo.ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.adp_earnings_record_info,
                        null);
                viewHolder = new AptEarningsRecordInfo.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }

            final EverydayOrderEntity everydayOrderEntity = getByPosition(position);

            // Even positions (0, 2, …) get c_ffffff and odd ones get c_f9f9f9, which stripes the
            // list; both branches set a colour because a recycled row keeps its old one.
            if (position % 2 == 0) {
                viewHolder.llRecord.setBackgroundColor(res.getColor(R.color.c_ffffff));
            } else {
                viewHolder.llRecord.setBackgroundColor(res.getColor(com.prilalor.lib.R.color.c_f9f9f9));
            }

            viewHolder.tvTime.setText(everydayOrderEntity.getDateTime());
            // tvInCome takes the amount-out value and tvAuction the amount-in value; the
            // empty-string concatenation makes each formatted amount a String for setText.
            viewHolder.tvInCome.setText(""+ Utils.get2DoubleStr(everydayOrderEntity.getOrderAmountOut()));
            viewHolder.tvAuction.setText(""+ Utils.get2DoubleStr(everydayOrderEntity.getOrderAmountIn()));
            viewHolder.tvrofit.setText(""+ Utils.get2DoubleStr(everydayOrderEntity.getOrderProfit()));
        }
        return convertView;
    }

     /**
      * Fields stay package-private and are annotated with ids so that ButterKnife.bind in the
      * constructor can assign them directly.
      */
     static class ViewHolder {
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.tvInCome)
        TextView tvInCome;
        @Bind(R.id.tvAuction)
        TextView tvAuction;
        @Bind(R.id.tvrofit)
        TextView tvrofit;
        @Bind(R.id.llRecord)
        LinearLayout llRecord;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
