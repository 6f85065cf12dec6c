/*
 * Shows a pull-to-refresh list of withdrawal records whose rows depend on a load state set from
 * outside. setDataState stores the state and refreshes the list. getItemCount then reports the
 * real record count only for SUCCESS with records, and one row otherwise. getItemView turns that
 * single row into an empty tip, a loading spinner or a network-error tip. For loaded records it
 * inflates or reuses a row whose holder fields are filled by ButterKnife.
 */
package com.prilalor.business.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prilalor.business.bean.WithdrawEntity;
import com.prilalor.lib.R;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.VCustomLoadingDialog;

import java.util.List;

public class AptWithdrawRecord extends AptPullToBaseAdapter<WithdrawEntity> {

    private LoadingLinearLayout loadingLinearLayout;
    private int index;

    /**
     * Starts as DEFAULT, which renders like LOADING until setDataState is called.
     */
    private Constant.DataState dataState = Constant.DataState.DEFAULT;

    /**
     * Indexed directly by WithdrawEntity.getState(), so a record's state must be 0, 1 or 2.
     */
    private int[] mState = {
            R.drawable.withdraw_state_img_1,
            R.drawable.withdraw_state_img_2,
            R.drawable.withdraw_state_img_3};

    private Resources res;
    private int phoneIndex;
    private VCustomLoadingDialog vCustomLoadingDialog;

    public AptWithdrawRecord(Context ctx, List<WithdrawEntity> data) {
        super(ctx, data);
        // res is read in every branch of getItemView to fetch dimensions, colors and drawables.
        res = context.getResources();
        init();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private void init() {
        loadingLinearLayout = new LoadingLinearLayout(context);
        // Pushes the spinner 150 dp down, converted to pixels, so it sits lower in the single
        // placeholder row.
        loadingLinearLayout.setPadding(0, Utils.dip2px(150), 0, 0);
    }


    public void setDataState(Constant.DataState dataState) {
        this.dataState = dataState;
        notifyDataSetChanged();
    }

    public Constant.DataState getDataState() {
        return dataState;
    }

    @Override
    public int getItemCount() {
        // For example, LOADING with 5 records gives 1, while SUCCESS with 5 records gives 5.
        return dataState == Constant.DataState.SUCCESS && getDataCount() > 0 ? getDataCount() : 1;
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // The one shared loading view is hidden on every call and shown again only in the
        // LOADING/DEFAULT branch.
        loadingLinearLayout.hide();

        // SUCCESS with no record shows the empty tip too, in the one row getItemCount gives it.
        if (dataState == Constant.DataState.NULL || (dataState == Constant.DataState.SUCCESS && getDataCount() <= 0)) {

            TipInfoLinearLayout tipInfoLinearLayout = new TipInfoLinearLayout(mContext, 0, com.prilalor.newbusiness.R.string.withdraw_no_data, 0, 0);
            ImageView tipImageView = tipInfoLinearLayout.getTipImageView();
            tipImageView.setPadding(tipImageView.getPaddingLeft(), 
                    (int) res.getDimension(R.dimen.d_1), tipImageView.getPaddingRight(), tipImageView.getPaddingBottom());
            tipInfoLinearLayout.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_eff4f7));

            return tipInfoLinearLayout;

        } else if (dataState == Constant.DataState.LOADING || dataState == Constant.DataState.DEFAULT) {

            loadingLinearLayout.show();
            return loadingLinearLayout;


        } else if (dataState == Constant.DataState.ERROR) {

            TipInfoLinearLayout tipInfoLinearLayout = new TipInfoLinearLayout(mContext, R.drawable.page_nodd, R.string.comm_network_toast_tip, R.string.comm_dropdown_tip_info, 0);
            ImageView tipImageView = tipInfoLinearLayout.getTipImageView();
            tipImageView.setPadding(tipImageView.getPaddingLeft(), 
                    (int) res.getDimension(R.dimen.d_1), tipImageView.getPaddingRight(), tipImageView.getPaddingBottom());
            tipInfoLinearLayout.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_eff4f7));

            return tipInfoLinearLayout;

        } else {
            ViewHolder viewHolder = null;

            // Only a recycled view tagged with this adapter's ViewHolder is reused; any view
            // without that tag is replaced by a freshly inflated row that gets a new holder.
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
                convertView = LayoutInflater.from(context).inflate(com.prilalor.newbusiness.R.layout.adp_withdraw_record, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final WithdrawEntity withdrawEntity = getByPosition(position);

            // Even positions use c_ffffff and odd ones c_f9f9f9, so adjacent rows alternate.
            if (position % 2 == 0) {
                viewHolder.llRecord.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_ffffff));
            } else {
                viewHolder.llRecord.setBackgroundColor(res.getColor(R.color.c_f9f9f9));
            }

            // Each space becomes a line break, so a creation date holding a date and a time
            // separated by a space shows on two lines.
            viewHolder.tvTime.setText(withdrawEntity.getCreationDate().replace(" ", "\n"));
            viewHolder.tvMoney.setText("" + Utils.get2DoubleStr(withdrawEntity.getAmount()));
            viewHolder.tvRealMoney.setText("" + Utils.get2DoubleStr(withdrawEntity.getRealAmount()));
            viewHolder.vState.setBackgroundDrawable(res.getDrawable(mState[withdrawEntity.getState()]));
            return convertView;
        }
    }

    /**
     * Row holder stored as the row view's tag; its fields are filled by the generated ViewBinder
     * when ButterKnife.bind runs in the constructor.
     */
    class ViewHolder {
        @Bind(com.prilalor.newbusiness.R.id.tvTime)
        TextView tvTime;
        @Bind(com.prilalor.newbusiness.R.id.tvMoney)
        TextView tvMoney;
        @Bind(com.prilalor.newbusiness.R.id.vState)
        View vState;
        @Bind(com.prilalor.newbusiness.R.id.tvRealMoney)
        TextView tvRealMoney;
        @Bind(com.prilalor.newbusiness.R.id.llRecord)
        LinearLayout llRecord;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
