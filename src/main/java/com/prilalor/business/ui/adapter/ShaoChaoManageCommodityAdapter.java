/*
 * Binds a list of StoreEntity goods into ListView rows, with operationType choosing which texts,
 * state icon and action buttons each row shows. getView inflates or recycles a row and fills in
 * the name and picture. It then branches on operationType: 1 offers replenish and take-down, 2
 * shelve and delete, 3 a disabled review-pending button, 4 resubmit and delete plus a state icon,
 * and any other value an add button. Every tap is reported through one OnItemClickListener with an
 * action code from the COMMODITY_ constants, including take-down and delete after a confirm
 * dialog. The host decides what each action does, and must set operationType and call replaceAll
 * before the list redraws, because rows read them only when bound.
 */
package com.prilalor.business.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.ToastUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.newbusiness.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商超 商品管理 adapter
 */
public class ShaoChaoManageCommodityAdapter extends BaseAdapter {
    private Context context;
    private List<StoreEntity> mListData;
    /**
     * Action codes passed as the last argument of OnItemClickListener.onItemClick; the listener
     * tells actions apart only by these values, so each must stay distinct.
     */
    private final int COMMODITY_REPLENISHMENT = 1;// 商品补货
    private final int COMMODITY_GROUNDING = 2;// 商品上架
    private final int COMMODITY_RESUBMIT = 3;// 商品重新提交
    private final int COMMODITY_UNDERCARRIAGE = 4;// 商品下架
    private final int COMMODITY_DELETE = 5;// 商品删除
    /**
     * Row taps in modes 1 to 3 report this code, while a row tap in mode 4 reports the code below,
     * so the host can tell a rejected row's tap apart.
     */
    private final int COMMODITY_CLICKTERM = 6;// 点击商品条目
    private final int COMMODITY_RESUBMIT_CLICKTERM = 7;// 点击被驳回的商品条目
    private final int COMMODITY_APPEND = 8;// 添加商品
    private ListView listView;
    private int selectedPos = -1;
    private float textSize;
    private int normalDrawbleId;
    private Drawable selectedDrawble;
    private String selectedText = "";
    private int type = 1;
    /**
     * Shared by all rows: each confirm-guarded tap replaces it with a new dialog, and the confirm
     * callback dismisses through this field, so it refers to the last dialog opened.
     */
    private VCustomDialog vCustomDialog;
    private TextView tvNumber;
    private int upperIndex = 0;
    private int operationType = 1;// 商品列表的展示状态，决定条目的按钮和点击行为
    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps a reference to the caller's list rather than a copy, so replaceAll and outside changes
     * to that list both change what the adapter shows.
     */
    public ShaoChaoManageCommodityAdapter(Context context, List<StoreEntity> listData) {

        super();
        this.mListData = listData;
        this.context = context;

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
     * Clears and refills the same list object the constructor received, so the caller's reference
     * sees the new contents too. Nothing happens when the adapter was built with a null list. It
     * does not call notifyDataSetChanged, so the caller must do that afterwards for the ListView
     * to redraw.
     */
    public void replaceAll(List<StoreEntity> list) {
        if (mListData != null) {
            mListData.clear();
            mListData.addAll(list);
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a null list; an out-of-range position goes straight to List.get.
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an entity when replaceAll reorders the
        // data.
        return position;
    }

    @Override
    public int getCount() {
        // Reporting zero for a null list keeps the ListView from calling getView, which reads
        // mListData without a null check.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every listener below reads its entity back from a view tag set in this same pass, so the
        // tag and the captured position describe the same row.
        final StoreEntity storeEntity = mListData.get(position);
        ViewHolder viewHolder;
        // A recycled row is reused only when its tag is a ViewHolder; otherwise a fresh row is
        // inflated and its children are looked up once and cached in the holder.
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof ViewHolder)) {
            viewHolder = new ViewHolder();
            // With a null parent, the layout's root layout parameters are not applied during
            // inflation.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adp_commodity_show_item, null);
            viewHolder.view = convertView.findViewById(R.id.rlCommodity);
            viewHolder.ivShaoChaoIco = (ImageView) convertView
                    .findViewById(R.id.ivShaoChaoIco);
            viewHolder.ivShaoChaoState = (ImageView)convertView.findViewById(R.id.ivShaoChaoState);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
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
            viewHolder.butOperation3 = (Button) convertView.findViewById(R.id.butOperation3);
            viewHolder.butOperation4 = (Button) convertView.findViewById(R.id.butOperation4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvName.setText(storeEntity.getGoodsName());
        // Clearing first stops a recycled row from showing the previous goods' picture while
        // ImageLoader fetches this one.
        viewHolder.ivShaoChaoIco.setImageDrawable(null);
        // The image address is APIUtils.imgPrefix followed by the goods' attachment path.
        ImageLoader.getInstance()
                .displayImage(APIUtils.imgPrefix + storeEntity.getAttachmentPath(),
                        viewHolder.ivShaoChaoIco, Utils.getDisplayImageOptions(0));
        // A disabled view delivers no clicks, so in the add-goods branch a row listener left over
        // from an earlier binding cannot fire.
        viewHolder.view.setEnabled(false);// 先禁用条目点击，各状态下再按需启用
        // Price, bid and stock show and the add button hides in modes 1 to 4; the add-goods mode
        // turns them the other way.
        viewHolder.tvPrice.setVisibility(View.VISIBLE);
        viewHolder.tvBid.setVisibility(View.VISIBLE);
        viewHolder.tvStock.setVisibility(View.VISIBLE);
        viewHolder.butOperation4.setVisibility(View.GONE);
        // Rows are recycled across modes, so each branch must set the visibility, text, tag,
        // enabled state and listener of every widget it uses; anything left unset keeps what the
        // previous row bound.
        if (operationType == 1) {
            viewHolder.tvWeight.setText(storeEntity.getStandard());
            // Each getHtmlStr call gets a label, the label's colour, the value and the value's
            // colour; numeric values become strings by appending an empty string.
            viewHolder.tvTotalSales.setText(StringUtils.getHtmlStr("总销量:",
                    "#333333", storeEntity.getGoodsSalesCount() + "", "#1a9ef2"));
            viewHolder.tvPrice.setText(StringUtils.getHtmlStr("售价:", "#333333",
                    "¥" + storeEntity.getGoodsOutPrice(), "#ffc108"));
            viewHolder.tvBid.setText(StringUtils.getHtmlStr("进价:", "#333333",
                    "¥" + storeEntity.getGoodsInPrice(), "#1a9ef2"));
            viewHolder.tvStock.setText(StringUtils.getHtmlStr("剩余库存:", "#333333",
                    storeEntity.getGoodsInventory() + "", "#1a9ef2"));
            viewHolder.butOperation1.setText(context.getResources().getString(R.string.commodity_replenishment));
            // The entity goes on the button as a tag, and the click handler reads it back from the
            // clicked view.
            viewHolder.butOperation1.setTag(storeEntity);
            viewHolder.butOperation1.setVisibility(View.VISIBLE);
            // Example: in this mode, tapping the first button of the row at position 3 calls
            // onItemClick(button, 3, entity, 1); replenishment has no confirm dialog.
            viewHolder.butOperation1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreEntity storeEntity = (StoreEntity) v.getTag();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, storeEntity, COMMODITY_REPLENISHMENT);
                    }
                }
            });
            // Background, text colour and enabled state are reset here because mode 3 greys out
            // and disables this button on the same recycled view.
            viewHolder.butOperation2.setText(context.getResources().getString(R.string.commodity_undercarriage));
            viewHolder.butOperation2.setTag(storeEntity);
            viewHolder.butOperation2.setEnabled(true);
            viewHolder.butOperation2.setBackgroundResource(R.drawable.btn_blue_bg_selector_three);
            ColorStateList whiteColor = context.getResources().getColorStateList(R.color.c_1a9ef2);
            viewHolder.butOperation2.setTextColor(whiteColor);
            viewHolder.butOperation2.setVisibility(View.VISIBLE);
            // Taking goods down asks for confirmation first; the listener is told only after the
            // user confirms while the device has internet.
            viewHolder.butOperation2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final StoreEntity storeEntity = (StoreEntity)v.getTag();
                    // Inside this callback v is the dialog's clicked view, which shadows the row
                    // button's v, so the listener receives that view rather than the button.
                    vCustomDialog = new VCustomDialog(context, new VCustomDialog.DialogClick() {
                        @Override
                        public void onClick(View v) {
                            // Without a connection only a toast is shown and the dialog is not
                            // dismissed here, so the user can try again or cancel.
                            if (!Utils.haveInternet()) {
                                ToastUtils.show(R.string.comm_network_toast_tip);
                            } else {
                                vCustomDialog.dismiss();
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemClick(v, position, storeEntity, COMMODITY_UNDERCARRIAGE);
                                }
                            }
                        }

                        // Cancelling does not call the listener.
                        @Override
                        public void onCancelClick(View v) {

                        }
                    });
                    vCustomDialog.setOkTitle("确定");
                    vCustomDialog.setCusContent("确定下架该商品？");
                    vCustomDialog.show();
                }
            });
            viewHolder.view.setEnabled(true);// 商品的item可以接收点击事件
            viewHolder.view.setTag(storeEntity);
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreEntity mStoreEntity = (StoreEntity)v.getTag();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mStoreEntity, COMMODITY_CLICKTERM);
                    }
                }
            });
            // Total sales shows in modes 1 and 2 only; the state icon stays hidden here.
            viewHolder.tvTotalSales.setVisibility(View.VISIBLE);
            viewHolder.butOperation3.setVisibility(View.GONE);
            viewHolder.ivShaoChaoState.setVisibility(View.GONE);
        } else if (operationType == 2) {
            viewHolder.tvWeight.setText(storeEntity.getStandard());
            viewHolder.tvPrice.setText(
                    StringUtils.getHtmlStr("售价:", "#333333", "¥" + storeEntity.getGoodsOutPrice(), "#ffc108"));
            viewHolder.tvBid.setText((StringUtils.getHtmlStr("进价:", "#333333", "¥" + storeEntity.getGoodsInPrice(), "#1a9ef2")));
            viewHolder.tvTotalSales.setText(
                    StringUtils.getHtmlStr("总销量:", "#333333", storeEntity.getGoodsSalesCount() + "", "#1a9ef2"));
            viewHolder.tvStock.setText(StringUtils.getHtmlStr("剩余库存:", "#333333",
                    storeEntity.getGoodsInventory() + "", "#1a9ef2"));
            // Same row layout as mode 1, but the first button shelves the goods (code 2) and the
            // second deletes them (code 5) behind a confirm dialog.
            viewHolder.butOperation1.setText(context.getResources().getString(R.string.commodity_grounding));
            viewHolder.butOperation1.setTag(storeEntity);
            viewHolder.butOperation1.setVisibility(View.VISIBLE);
            viewHolder.butOperation1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreEntity storeEntity = (StoreEntity) v.getTag();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, storeEntity, COMMODITY_GROUNDING);
                    }
                }
            });
            viewHolder.butOperation2.setText(context.getResources().getString(R.string.delete));
            viewHolder.butOperation2.setTag(storeEntity);
            viewHolder.butOperation2.setEnabled(true);
            viewHolder.butOperation2.setBackgroundResource(R.drawable.btn_blue_bg_selector_three);
            ColorStateList whiteColor = context.getResources().getColorStateList(
                    R.color.c_1a9ef2);
            viewHolder.butOperation2.setTextColor(whiteColor);
            viewHolder.butOperation2.setVisibility(View.VISIBLE);
            viewHolder.butOperation2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final StoreEntity storeEntity = (StoreEntity)v.getTag();
                    vCustomDialog = new VCustomDialog(context, new VCustomDialog.DialogClick() {
                        @Override
                        public void onClick(View v) {
                            if (!Utils.haveInternet()) {
                                ToastUtils.show(R.string.comm_network_toast_tip);
                            } else {
                                vCustomDialog.dismiss();
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemClick(v, position, storeEntity, COMMODITY_DELETE);
                                }
                            }
                        }

                        @Override
                        public void onCancelClick(View v) {

                        }
                    });
                    vCustomDialog.setOkTitle("确定");
                    vCustomDialog.setCusContent("确定删除该商品？");
                    vCustomDialog.show();
                }
            });
            viewHolder.view.setEnabled(true);// 商品的item可以接收点击事件
            viewHolder.view.setTag(storeEntity);
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreEntity mStoreEntity = (StoreEntity)v.getTag();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mStoreEntity, COMMODITY_CLICKTERM);
                    }
                }
            });
            viewHolder.tvTotalSales.setVisibility(View.VISIBLE);
            viewHolder.butOperation3.setVisibility(View.GONE);
            viewHolder.ivShaoChaoState.setVisibility(View.GONE);
        } else if (operationType == 3) {// 待审核
            viewHolder.tvWeight.setText(storeEntity.getStandard());
            viewHolder.tvPrice.setText(
                    StringUtils.getHtmlStr("售价:", "#333333", "¥" + storeEntity.getGoodsOutPrice(), "#ffc108"));
            viewHolder.tvBid.setText((StringUtils.getHtmlStr("进价:", "#333333", "¥" + storeEntity.getGoodsInPrice(), "#1a9ef2")));
            viewHolder.tvStock.setText(StringUtils.getHtmlStr("剩余库存:", "#333333",
                            storeEntity.getGoodsInventory() + "", "#1a9ef2"));
            // INVISIBLE still takes up the button's space in the layout, while GONE would not.
            viewHolder.butOperation1.setVisibility(View.INVISIBLE);
            viewHolder.butOperation2.setVisibility(View.VISIBLE);
            viewHolder.butOperation2.setText(context.getResources().getString(R.string.commodity_to_audit));
            // Disabling also blocks the take-down or delete listener this recycled button may
            // still carry from mode 1, 2 or 4.
            viewHolder.butOperation2.setEnabled(false);
            viewHolder.butOperation3.setVisibility(View.GONE);
            viewHolder.butOperation2.setBackgroundResource(R.drawable.btn_white_bg_selector);
            ColorStateList whiteColor = context.getResources().getColorStateList(
                    R.color.c_dddddd);
            viewHolder.butOperation2.setTextColor(whiteColor);
            viewHolder.ivShaoChaoState.setVisibility(View.GONE);
            viewHolder.tvTotalSales.setVisibility(View.GONE);
            viewHolder.view.setEnabled(true);// 商品的item可以接收点击事件
            viewHolder.view.setTag(storeEntity);
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreEntity mStoreEntity = (StoreEntity)v.getTag();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mStoreEntity, COMMODITY_CLICKTERM);
                    }
                }
            });
        } else if (operationType == 4) {// 被驳回的商品
            // The state icon is shown, the first button resubmits (code 3), the second deletes
            // (code 5) after confirmation, and tapping the row reports code 7 instead of 6.
            viewHolder.tvWeight.setText(storeEntity.getStandard());
            viewHolder.tvPrice.setText(
                    StringUtils.getHtmlStr("售价:", "#333333", "¥" + storeEntity.getGoodsOutPrice(), "#ffc108"));
            viewHolder.tvBid.setText((StringUtils.getHtmlStr("进价:", "#333333", "¥" + storeEntity.getGoodsInPrice(), "#1a9ef2")));
            viewHolder.tvStock.setText(StringUtils.getHtmlStr("剩余库存:", "#333333",
                    storeEntity.getGoodsInventory() + "", "#1a9ef2"));
            viewHolder.view.setEnabled(true);// 商品的item可以接收点击事件
            viewHolder.ivShaoChaoState.setVisibility(View.VISIBLE);
            viewHolder.butOperation1.setTag(storeEntity);
            viewHolder.butOperation1.setText(context.getResources().getString(R.string.commodity_resubmit));
            viewHolder.butOperation1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreEntity mStoreEntity = (StoreEntity) v.getTag();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mStoreEntity, COMMODITY_RESUBMIT);
                    }
                }
            });
            viewHolder.butOperation2.setText(context.getResources().getString(R.string.delete));
            viewHolder.butOperation2.setTag(storeEntity);
            viewHolder.butOperation2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final StoreEntity storeEntity = (StoreEntity)v.getTag();
                    vCustomDialog = new VCustomDialog(context, new VCustomDialog.DialogClick() {
                        @Override
                        public void onClick(View v) {
                            if (!Utils.haveInternet()) {
                                ToastUtils.show(R.string.comm_network_toast_tip);
                            } else {
                                vCustomDialog.dismiss();
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onItemClick(v, position, storeEntity, COMMODITY_DELETE);
                                }
                            }
                        }

                        @Override
                        public void onCancelClick(View v) {

                        }
                    });
                    vCustomDialog.setOkTitle("确定");
                    vCustomDialog.setCusContent("确定删除该商品？");
                    vCustomDialog.show();
                }
            });
            viewHolder.view.setTag(storeEntity);
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreEntity mStoreEntity = (StoreEntity)v.getTag();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, mStoreEntity, COMMODITY_RESUBMIT_CLICKTERM);
                    }
                }
            });
            // Re-enabling and recolouring undoes the greyed, disabled look that mode 3 may have
            // left on this recycled button.
            viewHolder.butOperation2.setEnabled(true);
            viewHolder.butOperation2.setBackgroundResource(R.drawable.btn_blue_bg_selector_three);
            ColorStateList whiteColor = context.getResources().getColorStateList(
                    R.color.c_1a9ef2);
            viewHolder.butOperation2.setTextColor(whiteColor);
            viewHolder.tvTotalSales.setVisibility(View.GONE);
            // Made visible again because mode 3 or the add-goods branch may have hidden this
            // button on the recycled row.
            viewHolder.butOperation1.setVisibility(View.VISIBLE);
            viewHolder.butOperation2.setVisibility(View.VISIBLE);
            viewHolder.butOperation3.setVisibility(View.GONE);
        } else {// 添加商品
            viewHolder.tvWeight.setText(storeEntity.getStandard());
            viewHolder.tvPrice.setVisibility(View.GONE);
            viewHolder.tvBid.setVisibility(View.GONE);
            viewHolder.tvStock.setVisibility(View.GONE);
            viewHolder.tvTotalSales.setVisibility(View.GONE);
            viewHolder.butOperation3.setVisibility(View.GONE);
            viewHolder.butOperation1.setVisibility(View.GONE);
            viewHolder.butOperation2.setVisibility(View.GONE);
            viewHolder.butOperation4.setVisibility(View.VISIBLE);
            // addState is trimmed before comparing, so " 0 " counts as "0" and gives a blue,
            // enabled add button that reports code 8. Any other non-blank value, such as "1",
            // gives a grey, disabled button with a different label.
            if (storeEntity.getAddState()!=null && !storeEntity.getAddState().trim().equals("")){
                if (storeEntity.getAddState().trim().equals("0")){
                    viewHolder.butOperation4.setEnabled(true);
                    viewHolder.butOperation4.setTag(storeEntity);
                    viewHolder.butOperation4.setText(context.getResources().getString(R.string.comm_add));
                    ColorStateList whiteColor = context.getResources().getColorStateList(
                            R.color.c_1a9ef2);
                    viewHolder.butOperation4.setTextColor(whiteColor);
                    viewHolder.butOperation4.setBackgroundResource(R.drawable.btn_blue_bg_selector_three);
                    viewHolder.butOperation4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StoreEntity mStoreEntity = (StoreEntity)v.getTag();
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(v,position, mStoreEntity, COMMODITY_APPEND);
                            }
                        }
                    });
                }else {
                    // A disabled button delivers no clicks, so a listener it kept from an earlier
                    // addable row never fires here.
                    viewHolder.butOperation4.setEnabled(false);
                    viewHolder.butOperation4.setText(context.getResources().getString(R.string.commodity_add));
                    ColorStateList whiteColor = context.getResources().getColorStateList(
                            R.color.c_b5b8be);
                    viewHolder.butOperation4.setTextColor(whiteColor);
                    viewHolder.butOperation4.setBackgroundResource(R.drawable.btn_gray_bg_selector_two);
                }
            }
        }


        return convertView;
    }
    /**
     * Only one listener is kept: setting another replaces it, and null stops all reports because
     * every handler checks for null.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    /**
     * Receives the tapped view, the row position, that row's entity and one COMMODITY_ action
     * code; for confirmed take-down and delete the view is the dialog's clicked view.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position, StoreEntity storeEntity, int type);
    }
    /**
     * Cached on each row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        private View view;
        private ImageView ivShaoChaoIco;//商品的图片
        private ImageView ivShaoChaoState;//商品的状态图标
        private TextView tvName;//商品的名称
        private TextView tvWeight;//商品的规格
        private TextView tvPrice;//商品的售价
        private TextView tvBid;//商品的进价
        private TextView tvTotalSales;//商品的销量
        private TextView tvStock;//商品的库存
        private Button butOperation1;// 补货, 上架, 重新提交
        private Button butOperation2;// 下架, 删除, 待审核
        /**
         * Hidden in every branch of getView.
         */
        private Button butOperation3;
        private Button butOperation4;//添加
    }
}
