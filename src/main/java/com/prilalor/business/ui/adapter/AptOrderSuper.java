/*
 * Renders store orders in a pull-to-refresh list using the same dataState scheme: one placeholder
 * row for NULL, LOADING/DEFAULT or ERROR, and one row per order in SUCCESS. A single click
 * listener supplied by the caller is attached to many views: the empty-state refresh button, the
 * goods strip, the status button, the contact line and the whole row. Most of these views carry
 * the row position as their tag, so the listener can tell which order was tapped. Each row nests
 * an AptOrdersGridListInfo showing at most three goods images, and setOrderState turns the numeric
 * order state into the label on the status button.
 */
package com.prilalor.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilalor.business.bean.StoreOrderEntity;
import com.prilalor.lib.R;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.common.Constant.DataState;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.VNoScrollGridView;

import java.util.List;

public class AptOrderSuper extends AptPullToBaseAdapter<StoreOrderEntity> {

    private LoadingLinearLayout loadingLinearLayout;
    private DataState dataState = DataState.DEFAULT;
    /**
     * Shared by every clickable view this adapter creates, including the nested goods grids; the
     * tags it will see are row positions, except on the refresh button, which gets no tag here.
     */
    private View.OnClickListener mOnClickListener;

    public AptOrderSuper(Context ctx, List<StoreOrderEntity> data, View.OnClickListener listener) {
        super(ctx, data);
        this.mOnClickListener = listener;
        init();
    }

    /**
     * Notifying the list re-runs getItemCount and getItemView, so switching state alone swaps
     * placeholder and order rows.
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
     * Example: SUCCESS with 6 orders gives 6 rows; NULL, ERROR, LOADING or DEFAULT always give 1
     * row for the placeholder.
     */
    @Override
    public int getItemCount() {
        return dataState == DataState.SUCCESS && getDataCount() > 0 ? getDataCount()
                : 1;
    }

    /**
     * One loading view is created once and returned for every loading row, padded 150 dip from the
     * top.
     */
    private void init() {
        loadingLinearLayout = new LoadingLinearLayout(context);
        loadingLinearLayout.setPadding(0, Utils.dip2px(150), 0, 0);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // The shared loading view is hidden first and shown again only in the loading branch, so
        // it is not left visible when a tip or order row is drawn.
        loadingLinearLayout.hide();

        //数据为空,没有搜索到结果的时候
        if (dataState == DataState.NULL) {
            // In the empty state the tip's refresh button is wired to the caller's listener, so
            // the caller decides what a tap does there.
            TipInfoLinearLayout tipInfoLinearLayout = new TipInfoLinearLayout(mContext, R.drawable.page_dd_wu,
                    R.string.order_nodata_tip, R.string.comm_dropdown_tip_info, 0);
            convertView = tipInfoLinearLayout;
            ImageView imageView = tipInfoLinearLayout
                    .getTipImageView();
            // 调整图片的上边框距离
            imageView.setPadding(imageView.getPaddingLeft(),
                    (int) res.getDimension(R.dimen.d_1),
                    imageView.getPaddingRight(),
                    imageView.getPaddingBottom());
            convertView.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_eff4f7));
            //设置跳转的监听
            tipInfoLinearLayout.getRefreshButton().setOnClickListener(mOnClickListener);
            //数据在加载中
        } else if (dataState == DataState.LOADING
                || dataState == DataState.DEFAULT) {
            loadingLinearLayout.show();
            convertView = loadingLinearLayout;
        } else if (dataState == DataState.ERROR) {
            // The error tip is built the same way as the empty one, but in this branch its refresh
            // button is given no listener.
            TipInfoLinearLayout tipInfoLinearLayout = new TipInfoLinearLayout(
                    mContext, R.drawable.page_nodd,
                    R.string.comm_network_toast_tip,
                    R.string.comm_dropdown_tip_info, 0);
            convertView = tipInfoLinearLayout;
            ImageView imageView = tipInfoLinearLayout
                    .getTipImageView();
            // 调整图片的上边框距离
            imageView.setPadding(imageView.getPaddingLeft(),
                    (int) res.getDimension(R.dimen.d_1),
                    imageView.getPaddingRight(),
                    imageView.getPaddingBottom());
            convertView.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_eff4f7));
            //正常的自定义数据显示格式
        } else {
            ViewHolder viewHolder;
            // A view is reused only when its tag is a ViewHolder; otherwise the order layout is
            // inflated and its child views are looked up once and stored in a new holder.
            if (convertView != null && convertView.getTag() != null
                    && convertView.getTag() instanceof ViewHolder) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(com.prilalor.newbusiness.R.layout.item_order_super, null);
                viewHolder.lineView = convertView.findViewById(com.prilalor.newbusiness.R.id.lineView);
                viewHolder.tvTime = (TextView) convertView.findViewById(com.prilalor.newbusiness.R.id.tvTime);
                viewHolder.gvOrderItems = (VNoScrollGridView) convertView.findViewById(com.prilalor.newbusiness.R.id.gvOrderItems);
                viewHolder.ivOrderMoreState = convertView.findViewById(com.prilalor.newbusiness.R.id.ivOrderMoreState);
                viewHolder.tvOrderSum = (TextView) convertView.findViewById(com.prilalor.newbusiness.R.id.tvOrderSum);
                viewHolder.tvPay = (TextView) convertView.findViewById(com.prilalor.newbusiness.R.id.tvPay);
                viewHolder.llorderItems = (LinearLayout) convertView.findViewById(com.prilalor.newbusiness.R.id.llorderItems);

                viewHolder.tvPeopleInfo = (TextView) convertView.findViewById(com.prilalor.newbusiness.R.id.tvPeopleInfo);
                viewHolder.tvAddress = (TextView) convertView.findViewById(com.prilalor.newbusiness.R.id.tvAddress);
                viewHolder.tvRemark = (TextView) convertView.findViewById(com.prilalor.newbusiness.R.id.tvRemark);

                convertView.setTag(viewHolder);
            }
            StoreOrderEntity superOrderEntity = getByPosition(position);
            int orderState = superOrderEntity.getOrderState();
            //gridview
            viewHolder.gvOrderItems.setAdapter(new AptOrdersGridListInfo(context, superOrderEntity.getStoreGoodsDetailList(), position, mOnClickListener));
            viewHolder.llorderItems.setTag(position);
            viewHolder.llorderItems.setOnClickListener(mOnClickListener);
            viewHolder.tvTime.setText(superOrderEntity.getSendDescription());
            // The grid shows at most three goods, so the "more" indicator appears only past that:
            // 5 goods shows 3 images plus the indicator, while 3 goods hides it.
            if (superOrderEntity.getStoreGoodsDetailList().size() > 3) {
                viewHolder.ivOrderMoreState.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivOrderMoreState.setVisibility(View.GONE);
            }
            viewHolder.tvOrderSum.setText(res.getString(R.string.order_count_number_lbl, superOrderEntity.getOrderCount()));
            viewHolder.tvPay.setText(setOrderState(orderState));
            //如果订单状态为已完成,已取消,退货中,退货完成,不显示状态背景
            if (orderState > 3) {
                viewHolder.tvPay.setTextColor(res.getColor(R.color.c_ffc108));
                viewHolder.tvPay.setBackgroundDrawable(null);
                viewHolder.tvPay.setOnClickListener(null);
                viewHolder.tvPay.setTag(position);
            } else {
                viewHolder.tvPay.setTextColor(res.getColor(com.prilalor.newbusiness.R.color.c_ffffff));
                viewHolder.tvPay.setBackgroundResource(R.drawable.btn_blue_bg_selector);
                viewHolder.tvPay.setTag(position);
                viewHolder.tvPay.setOnClickListener(mOnClickListener);
            }

            viewHolder.tvPeopleInfo.setTag(position);
            viewHolder.tvPeopleInfo.setOnClickListener(mOnClickListener);
            // Contact line reads label, contact name, two spaces, then phone, and taps on it reach
            // the listener with this row's position.
            viewHolder.tvPeopleInfo.setText(res.getString(R.string.order_store_ordercontact_information_lbl) + superOrderEntity.getContacts() + "  " + superOrderEntity.getContactPhone());
            viewHolder.tvAddress.setText(superOrderEntity.getAddress());
            String remark = superOrderEntity.getRemark();
            // An empty remark is replaced by the order_no_remark_lbl text, so the remark view
            // never shows blank.
            if (StringUtils.isEmpty(remark)) {
                remark = res.getString(R.string.order_no_remark_lbl);
            }
            viewHolder.tvRemark.setText(remark);

            // The whole row also reports its position to the shared listener, like the other
            // clickable views in it.
            convertView.setTag(position);
            convertView.setOnClickListener(mOnClickListener);
        }
        return convertView;
    }

    /**
     * Holds the row's child views found once at inflation, so rebinding a reused row needs no more
     * findViewById calls.
     */
    class ViewHolder {
        private View lineView;
        private TextView tvTime;
        private VNoScrollGridView gvOrderItems;
        private View ivOrderMoreState;
        private TextView tvOrderSum;
        private TextView tvPay;
        private LinearLayout llorderItems;


        private TextView tvPeopleInfo;
        private TextView tvAddress;
        private TextView tvRemark;
    }


    /**
     * Returns a string resource id for setText. Codes 2 to 7 each map to their own label, and any
     * other code, such as 0, 1 or 8, falls back to order_start_go_lbl, the same label as 2.
     */
    private int setOrderState(int state) {
        int orderState = R.string.order_start_go_lbl;
        switch (state) {
            case 2:
                orderState = R.string.order_start_go_lbl;
                break;
            case 3:
                orderState = R.string.order_goed_lbl;
                break;
            case 4:
                orderState = com.prilalor.newbusiness.R.string.order_state_finish_lbl;
                break;
            case 5:
                orderState = R.string.order_state_cancel_lbl;
                break;
            case 6:
                orderState = R.string.order_state_refunding_lbl;
                break;
            case 7:
                orderState = R.string.order_state_refunded_lbl;
                break;
        }
        return orderState;
    }
}
