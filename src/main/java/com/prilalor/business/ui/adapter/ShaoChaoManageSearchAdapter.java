/*
 * Binds a list of StoreEntity records to list rows and reports row taps through an optional
 * OnItemClickListener. getView reuses a row whose tag is a ViewHolder or inflates a new one, then
 * initViewData fills it from the entity at that position. Rows whose add state is "1" are greyed
 * out and disabled, and other rows get a state label and a click listener that passes the entity
 * stored in the row's tag. Price, bid, stock, sales and the four buttons are hidden on every bind.
 */
package com.prilalor.business.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalor.business.bean.StoreEntity;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.newbusiness.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Holds the backing list by reference; it may be null, in which case getCount reports 0 and
 * getItem returns null.
 */
public class ShaoChaoManageSearchAdapter extends BaseAdapter {

    private List<StoreEntity> mListData;
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps the caller's list itself, so later changes the caller makes to it show up the next
     * time rows are bound.
     */
    public ShaoChaoManageSearchAdapter(Context context, List<StoreEntity> mListData) {
        this.mListData = mListData;
        this.context = context;
    }
    /**
     * Swaps in a new list reference and does nothing else; rows already drawn keep their old
     * content until the list view asks for them again.
     */
    public void replaceAll(List<StoreEntity> list)
    {
        mListData = list;
    }
    @Override
    public Object getItem(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    /**
     * Reads mListData.get(position) directly, so it relies on the list being non-null and on the
     * position being below getCount.
     */
    @Override
    public View getView( final int position,  View convertView,  ViewGroup parent) {
        ViewHolder viewHolder;
        final StoreEntity storeEntity=mListData.get(position);
        // The instanceof check replaces any convertView whose tag is not a ViewHolder with a fresh
        // inflation instead of failing on the cast. The entity tag goes on the inner rlCommodity
        // view, so this holder tag is never overwritten.
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the root's layout parameters from the XML are not
            // applied here.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adp_commodity_show_item, null);
            viewHolder.view = convertView.findViewById(R.id.rlCommodity);
            viewHolder.ivShaoChaoIco = (ImageView) convertView
                    .findViewById(R.id.ivShaoChaoIco);
            viewHolder.ivShaoChaoState = (ImageView) convertView
                    .findViewById(R.id.ivShaoChaoState);
            viewHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tvName);
            viewHolder.tvWeight = (TextView) convertView
                    .findViewById(R.id.tvWeight);
            viewHolder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tvPrice);
            viewHolder.tvBid = (TextView) convertView.findViewById(R.id.tvBid);
            viewHolder.tvTotalSales = (TextView) convertView
                    .findViewById(R.id.tvTotalSales);
            viewHolder.tvStock = (TextView) convertView
                    .findViewById(R.id.tvStock);
            viewHolder.butOperation1 = (Button) convertView
                    .findViewById(R.id.butOperation1);
            viewHolder.butOperation2 = (Button) convertView
                    .findViewById(R.id.butOperation2);
            viewHolder.butOperation3 = (Button) convertView
                    .findViewById(R.id.butOperation3);
            viewHolder.butOperation4 = (Button) convertView
                    .findViewById(R.id.butOperation4);
            viewHolder.tvAddstate = (TextView) convertView
                    .findViewById(R.id.tvAddstate);

            // Caching the holder on the row means the findViewById lookups above run once per
            // inflated row.
            convertView.setTag(viewHolder);
        }

        initViewData(viewHolder, storeEntity,position);

        return convertView;
    }

    /**
     * position is final because the click listeners built below capture it, while the entity they
     * pass on is read from the clicked view's tag.
     */
    private void initViewData(ViewHolder viewHolder,StoreEntity storeEntity,final int position){
        viewHolder.tvName.setText(storeEntity.getGoodsName());
        // Clears the image a recycled row showed for an earlier entity so it does not linger while
        // the new one loads; the URL is the image prefix joined with the attachment path.
        viewHolder.ivShaoChaoIco.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(
                APIUtils.imgPrefix+storeEntity.getAttachmentPath(),
                viewHolder.ivShaoChaoIco,
                Utils.getDisplayImageOptions(0));
        // The state icon starts hidden on every bind and only goods state 3 turns it on, so a
        // recycled row never keeps the icon from a previous entity.
        viewHolder.ivShaoChaoState.setVisibility(View.GONE);
        // Add state is compared after trimming, so " 1 " counts as "1", and a value of only spaces
        // is treated like null and falls through to the goods-state branch.
        if(storeEntity.getAddState()!=null&&!storeEntity.getAddState().trim().equals("")){
            if(storeEntity.getAddState().trim().equals("1")){
                // Add state "1" gives a grey background, a grey label and a disabled row; this
                // branch sets no new tag or listener.
                viewHolder.view.setBackgroundResource(com.prilalor.lib.R.color.c_ebebeb);
                viewHolder.tvAddstate.setVisibility(View.VISIBLE);
                viewHolder.tvAddstate.setTextColor(context.getResources().getColor(R.color.c_848484));
                viewHolder.tvAddstate.setText(R.string.commodity_add);
                viewHolder.view.setEnabled(false);
            }else{
                // Any other non-blank add state, for example "0", gives a white background, no
                // label, and an enabled, clickable row.
                viewHolder.view.setBackgroundResource(R.color.c_ffffff);
                viewHolder.tvAddstate.setVisibility(View.GONE);
                viewHolder.view.setEnabled(true);
                viewHolder.view.setTag(storeEntity);
                viewHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        StoreEntity storeEntity=(StoreEntity)v.getTag();
                        if(mOnItemClickListener!=null)
                            mOnItemClickListener.onItemClick(v,position,storeEntity);
                    }
                });
            }
        }else{
            // Only goods states 1, 3, 4 and 5 set the label and background. Any other value
            // leaves those as this row last had them.
            if(storeEntity.getGoodsState() == 1){
                viewHolder.view.setBackgroundResource(R.color.c_ffffff);
                viewHolder.tvAddstate.setVisibility(View.VISIBLE);
                viewHolder.tvAddstate.setTextColor(context.getResources().getColor(com.prilalor.lib.R.color.c_ffc108));
                viewHolder.tvAddstate.setText(R.string.commodity_to_audit);
                viewHolder.view.setEnabled(true);
                viewHolder.view.setTag(storeEntity);
            }else if(storeEntity.getGoodsState() == 3){
                // Goods state 3 is the only case that shows the state icon next to its label.
                viewHolder.ivShaoChaoState.setVisibility(View.VISIBLE);
                viewHolder.view.setBackgroundResource(R.color.c_ffffff);
                viewHolder.tvAddstate.setVisibility(View.VISIBLE);
                viewHolder.tvAddstate.setTextColor(context.getResources().getColor(com.prilalor.lib.R.color.c_ffc108));
                viewHolder.tvAddstate.setText(R.string.commodity_audit_failure);
                viewHolder.view.setEnabled(true);
                viewHolder.view.setTag(storeEntity);
            }else if(storeEntity.getGoodsState() == 4){
                viewHolder.view.setBackgroundResource(R.color.c_ffffff);
                viewHolder.tvAddstate.setVisibility(View.VISIBLE);
                viewHolder.tvAddstate.setTextColor(context.getResources().getColor(com.prilalor.lib.R.color.c_ffc108));
                viewHolder.tvAddstate.setText(R.string.commodity_to_grounding);
                viewHolder.view.setEnabled(true);
                viewHolder.view.setTag(storeEntity);
            }else if(storeEntity.getGoodsState() == 5){
                viewHolder.view.setBackgroundResource(R.color.c_ffffff);
                viewHolder.tvAddstate.setVisibility(View.VISIBLE);
                viewHolder.tvAddstate.setTextColor(context.getResources().getColor(com.prilalor.lib.R.color.c_ffc108));
                viewHolder.tvAddstate.setText(R.string.commodity_to_undercarriage);
                viewHolder.view.setEnabled(true);
                viewHolder.view.setTag(storeEntity);
            }
            // The tag and listener are set whatever the goods state is. mOnItemClickListener may
            // still be null when a click arrives, so it is checked each time.
            viewHolder.view.setTag(storeEntity);
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    StoreEntity storeEntity=(StoreEntity)v.getTag();
                    if(mOnItemClickListener!=null)
                        mOnItemClickListener.onItemClick(v,position,storeEntity);
                }
            });
        }

        // Every bind hides price, bid, stock, total sales and all four buttons, so rows show only
        // icon, name, standard text and the state label.
        viewHolder.tvWeight
                .setText(storeEntity.getStandard());
        viewHolder.tvPrice.setVisibility(View.GONE);
        viewHolder.tvBid.setVisibility(View.GONE);
        viewHolder.tvStock.setVisibility(View.GONE);
        viewHolder.tvTotalSales.setVisibility(View.GONE);
        viewHolder.butOperation3.setVisibility(View.GONE);
        viewHolder.butOperation1.setVisibility(View.GONE);
        viewHolder.butOperation2.setVisibility(View.GONE);
        viewHolder.butOperation4.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener; passing null turns off click reporting.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener=listener;
    }
    /**
     * Receives the clicked row container, the position the row was bound at, and the entity stored
     * in its tag.
     */
    public interface OnItemClickListener{
        public void onItemClick(View v,int position,StoreEntity storeEntity);
    }
    /**
     * view is the rlCommodity container that gets the background, enabled state, entity tag and
     * click listener.
     */
    public class ViewHolder {
        private View view;
        private ImageView ivShaoChaoIco;
        private ImageView ivShaoChaoState;
        private TextView tvName;
        private TextView tvWeight;
        private TextView tvPrice;
        private TextView tvBid;
        private TextView tvTotalSales;
        private TextView tvStock;
        private Button butOperation1;
        private Button butOperation2;
        private Button butOperation3;
        private Button butOperation4;
        private TextView tvAddstate;
    }

}
