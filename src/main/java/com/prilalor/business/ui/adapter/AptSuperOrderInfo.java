/*
 * Lists the goods lines of a single store order through AptBase. Each row shows an image loaded by
 * ImageLoader, plus name, quantity, unit price, line total and spec. Child views are looked up
 * once per inflated row and kept in a ViewHolder stored as the view's tag, so later binds of a
 * recycled row only reset the content.
 */
package com.prilalor.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalor.business.bean.StoreOrderDetailEntity;
import com.prilalor.lib.base.AptBase;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.newbusiness.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AptSuperOrderInfo extends AptBase<StoreOrderDetailEntity> {

    public AptSuperOrderInfo(Context ctx, List<StoreOrderDetailEntity> data) {
        super(ctx, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view is reused only when its tag is a ViewHolder; otherwise the item layout
        // is inflated with no parent and its views are cached.
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_super_order_info, null);
            viewHolder.ivOrderCover = (ImageView) convertView.findViewById(R.id.ivOrderCover);
            viewHolder.tvOrderName = (TextView) convertView.findViewById(R.id.tvOrderName);
            viewHolder.tvMultiple = (TextView) convertView.findViewById(R.id.tvMultiple);
            viewHolder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tvOrderPrice);
            viewHolder.tvOrderSumPrice = (TextView) convertView.findViewById(R.id.tvOrderSumPrice);
            viewHolder.tvStandard = (TextView) convertView.findViewById(R.id.tvStandard);
            convertView.setTag(viewHolder);
        }
        StoreOrderDetailEntity storeOrderDetailEntity = getByPosition(position);
        // The image URL is APIUtils.imgPrefix followed by the item's attachment path, loaded with
        // Utils.getDisplayImageOptions(0).
        ImageLoader.getInstance().displayImage(APIUtils.imgPrefix + storeOrderDetailEntity.getAttachmentPath(), viewHolder.ivOrderCover, Utils.getDisplayImageOptions(0));
        viewHolder.tvOrderName.setText(storeOrderDetailEntity.getGoodsName());
        // Quantity reads as "X " plus the count, for example "X 3".
        viewHolder.tvMultiple.setText("X " + storeOrderDetailEntity.getGoodsCount());
        // Both prices are prefixed with "¥" and shown in the getter value's own string form, with
        // none of the two-decimal formatting the earnings adapter applies.
        viewHolder.tvOrderPrice.setText("¥" + storeOrderDetailEntity.getGoodsPrice());
        viewHolder.tvOrderSumPrice.setText("¥" + storeOrderDetailEntity.getGoodsAmount());
        viewHolder.tvStandard.setText(storeOrderDetailEntity.getStandard());
        return convertView;
    }

    class ViewHolder {
        private ImageView ivOrderCover;
        private TextView tvOrderName;
        private TextView tvMultiple;
        private TextView tvOrderPrice;
        private TextView tvOrderSumPrice;
        private TextView tvStandard;
    }
}
