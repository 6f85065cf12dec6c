/*
 * Feeds the goods thumbnails shown inside one order row. getCount caps the cells at three, and
 * getView loads each image through ImageLoader from imgPrefix joined with the item's attachment
 * path. Every cell is tagged with the owning order's index and given the shared listener, so a tap
 * on any thumbnail is reported as a tap on that order.
 */
package com.prilalor.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prilalor.business.bean.StoreOrderDetailEntity;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.newbusiness.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AptOrdersGridListInfo extends BaseAdapter {

    private Context context;
    private List<StoreOrderDetailEntity> superOrderInfoEntitys;
    private int clickIndex;
    private View.OnClickListener mOnClickListener;

    /**
     * With this constructor clickIndex stays 0 and no listener is set, so cells get tag 0 and a
     * null click listener.
     */
    public AptOrdersGridListInfo(Context context, List<StoreOrderDetailEntity> superOrderInfoEntitys) {
        this.context = context;
        this.superOrderInfoEntitys = superOrderInfoEntitys;
    }

    public AptOrdersGridListInfo(Context context, List<StoreOrderDetailEntity> superOrderInfoEntitys, int index, View.OnClickListener listener) {
        this.context = context;
        this.superOrderInfoEntitys = superOrderInfoEntitys;
        this.clickIndex = index;
        this.mOnClickListener = listener;
    }

    /**
     * Caps the grid at three cells: 5 goods gives 3, 2 goods gives 2 and an empty list gives 0.
     */
    @Override
    public int getCount() {
        int count = superOrderInfoEntitys.size();

        if (count > 3) {
            count = 3;
        }
        return count;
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
        ViewHolder viewHolder;
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_orders, null);
            viewHolder.ivOrderImg = (ImageView) convertView.findViewById(R.id.ivOrderImg);
            convertView.setTag(viewHolder);
        }
        StoreOrderDetailEntity superOrderInfoEntity = superOrderInfoEntitys.get(position);
        ImageLoader.getInstance().displayImage(APIUtils.imgPrefix + superOrderInfoEntity.getAttachmentPath(), viewHolder.ivOrderImg, Utils.getDisplayImageOptions(0));
        // Each cell is tagged with the parent order's index rather than its own position, so the
        // listener sees the same value for all three thumbnails.
        convertView.setTag(clickIndex);
        convertView.setOnClickListener(mOnClickListener);
        return convertView;
    }

    class ViewHolder {
        private ImageView ivOrderImg;
    }

}
