/*
 * Backs the message-center list. Depending on a load state set from outside, it shows either one
 * placeholder row (empty tip, spinner or network-error tip) or one swipeable row per message. Each
 * message row gets its title and icon from its type, and is marked unread when its id is above
 * infoId. Tapping a row either opens an order screen directly, or fetches goods details on a
 * worker thread and passes the result to mHandler, which opens an edit or detail screen. Tapping
 * the swipe menu deletes the message on the server in the background and removes it locally at
 * once.
 */
package com.prilalor.business.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.prilalor.business.bean.InformationEntity;
import com.prilalor.business.bean.StoreEntity;
import com.prilalor.business.net.APIHelper;
import com.prilalor.business.ui.activity.ShangChaoAddCommodityActivity;
import com.prilalor.business.ui.activity.ShangChaoDetailsActivity;
import com.prilalor.business.ui.activity.StoreOrderInfoActivity;
import com.prilalor.lib.R;
import com.prilalor.lib.base.AptPullToBaseAdapter;
import com.prilalor.lib.common.Constant;
import com.prilalor.lib.net.APIJsonResult;
import com.prilalor.lib.net.APIUtils;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.Utils;
import com.prilalor.lib.views.LoadingLinearLayout;
import com.prilalor.lib.views.MTextView;
import com.prilalor.lib.views.TipInfoLinearLayout;
import com.prilalor.lib.views.VCustomDialog;
import com.prilalor.lib.views.VCustomLoadingDialog;
import com.prilalor.lib.views.swipemenu.SwipeAdapterInterface;
import com.prilalor.lib.views.swipemenu.SwipeItemMangerImpl;
import com.prilalor.lib.views.swipemenu.SwipeItemMangerInterface;
import com.prilalor.lib.views.swipemenu.SwipeLayout;

import java.util.List;

import retrofit2.Call;

/**
 * 消息中心 Adapter
 */
public class InformationListAdapter extends AptPullToBaseAdapter<InformationEntity> implements SwipeItemMangerInterface, SwipeAdapterInterface {

    private LoadingLinearLayout loadingLinearLayout;
    private Context context;
    private Activity activity;
    /**
     * Message.what used to route the goods-info result from the worker thread to mHandler.
     */
    private final static int MSGTYPE_GETGOODSINFO = 0;
    private final int req_code_orderinfo = 1;//订单信息
    /**
     * Shown when a type-4 message is tapped and dismissed in mHandler once the goods lookup
     * returns.
     */
    private VCustomLoadingDialog vCustomLoadingDialog;
    private Constant.DataState dataState = Constant.DataState.DEFAULT;
    /**
     * Unread threshold: a message whose id is greater than this value gets the unread icon
     * variant.
     */
    private int infoId;
    private VCustomDialog mVDialog;
    private int phoneClickIndex;

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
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
        // The real count is returned only for SUCCESS with data; any other case yields a single
        // row, which for NULL, LOADING, DEFAULT and ERROR is a placeholder.
        return dataState == Constant.DataState.SUCCESS && getDataCount() > 0 ? getDataCount() : 1;
    }

    public InformationListAdapter(Context ctx, List<InformationEntity> data) {
        super(ctx, data);
        // The adapter's own context field must be set before init(), which builds the loading view
        // from it.
        context = ctx;
        init();
        // One dialog is created per adapter and reused for every goods lookup.
        vCustomLoadingDialog = new VCustomLoadingDialog(ctx);
    }

    private void init() {
        loadingLinearLayout = new LoadingLinearLayout(context);
        loadingLinearLayout.setPadding(0, Utils.dip2px(150), 0, 0);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // The shared loading view is hidden on every call; only the LOADING/DEFAULT branch shows
        // it again.
        loadingLinearLayout.hide();
        if (dataState == Constant.DataState.NULL) {

            TipInfoLinearLayout tipInfoLinearLayout = new TipInfoLinearLayout(mContext,
                    R.drawable.page_nonews,
                    R.string.info_is_null, 0, 0);
            ImageView tipImageView = tipInfoLinearLayout.getTipImageView();
            tipImageView.setPadding(tipImageView.getPaddingLeft(),
                    (int) res.getDimension(R.dimen.d_1), tipImageView.getPaddingRight(), tipImageView.getPaddingBottom());
            tipInfoLinearLayout.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_eff4f7));

            return tipInfoLinearLayout;

        } else if (dataState == Constant.DataState.LOADING || dataState == Constant.DataState.DEFAULT) {

            loadingLinearLayout.show();
            return loadingLinearLayout;


        } else if (dataState == Constant.DataState.ERROR) {

            // A network error shows a tip with the page_nodd image plus the network and pull-down
            // hint strings.
            TipInfoLinearLayout tipInfoLinearLayout = new TipInfoLinearLayout(mContext, R.drawable.page_nodd, R.string.comm_network_toast_tip, R.string.comm_dropdown_tip_info, 0);
            ImageView tipImageView = tipInfoLinearLayout.getTipImageView();
            tipImageView.setPadding(tipImageView.getPaddingLeft(),
                    (int) res.getDimension(R.dimen.d_1), tipImageView.getPaddingRight(), tipImageView.getPaddingBottom());
            tipInfoLinearLayout.setBackgroundColor(res.getColor(com.prilalor.newbusiness.R.color.c_eff4f7));

            return tipInfoLinearLayout;

        } else {
            ViewHolder vHolder = null;
            // A recycled view is reused only if its tag is this adapter's ViewHolder, and the
            // swipe manager is told it now shows this position; a new view is instead registered
            // with initialize.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
                vHolder = (ViewHolder) convertView.getTag();
                mItemManger.updateConvertView(convertView, position);
            } else {
                vHolder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.adp_information_item, null);
                vHolder.lyInfo = (LinearLayout) convertView.findViewById(R.id.lyInfo);
                vHolder.llMenu = (LinearLayout) convertView.findViewById(R.id.llMenu);
                vHolder.cbCheckInfo = (CheckBox) convertView.findViewById(R.id.cb_check_info);
                vHolder.tvInfoTitle = (TextView) convertView.findViewById(R.id.tv_info_title);
                vHolder.tvInfoIntroduction = (MTextView) convertView.findViewById(R.id.tv_info_introduction);
                vHolder.tvInfoDate = (TextView) convertView.findViewById(R.id.tv_info_date);
                vHolder.rlSelectInfo = (RelativeLayout) convertView.findViewById(R.id.rl_select_info);
                vHolder.ivInfoIco = (ImageView) convertView.findViewById(R.id.iv_info_ico);
                mItemManger.initialize(convertView, position);
                convertView.setTag(vHolder);
            }

            InformationEntity entity = getByPosition(position);
            String type = entity.getType();

            // Title, icon, date, text and click listeners are set only when the type is non-empty.
            if (!StringUtils.isEmpty(type)) {

                // Types "3" and "4" get the system-message title and icons; "1" gets the order
                // title and "2" the activity title, both with the order icons. Surrounding spaces
                // are ignored through trim.
                if (type.trim().equals("3")) {
                    vHolder.tvInfoTitle.setText(mContext.getResources().getString(R.string.system_message));

                    // For example, with infoId 10 a message with id 12 gets the unread icon, and
                    // one with id 10 gets the read icon.
                    if (getInfoId() < entity.getId()) {
                        vHolder.ivInfoIco.setBackgroundResource(R.drawable.news_xitong_weidu);
                    } else {
                        vHolder.ivInfoIco.setBackgroundResource(R.drawable.news_xitong);
                    }
                } else if (type.trim().equals("1")) {
                    vHolder.tvInfoTitle.setText(mContext.getResources().getString(R.string.order_message));
                    if (getInfoId() < entity.getId()) {
                        vHolder.ivInfoIco.setBackgroundResource(R.drawable.news_order_weidu);
                    } else {
                        vHolder.ivInfoIco.setBackgroundResource(R.drawable.news_order);
                    }
                } else if (type.trim().equals("2")) {
                    vHolder.tvInfoTitle.setText(mContext.getResources().getString(R.string.activity_message));
                    if (getInfoId() < entity.getId()) {
                        vHolder.ivInfoIco.setBackgroundResource(R.drawable.news_order_weidu);
                    } else {
                        vHolder.ivInfoIco.setBackgroundResource(R.drawable.news_order);
                    }
                } else if (type.trim().equals("4")) {
                    vHolder.tvInfoTitle.setText(mContext.getResources().getString(R.string.system_message));
                    if (getInfoId() < entity.getId()) {
                        vHolder.ivInfoIco.setBackgroundResource(R.drawable.news_xitong_weidu);
                    } else {
                        vHolder.ivInfoIco.setBackgroundResource(R.drawable.news_xitong);
                    }
                }

                vHolder.tvInfoDate.setText(entity.getSendTimeStr());
                vHolder.tvInfoIntroduction.setMText(StringUtils.toNewline(entity.getContent()));
                vHolder.tvInfoIntroduction.setTextColor(mContext.getResources().getColor(R.color.c_b5b8be));
                // The content row carries its holder and entity, and the swipe menu carries its
                // position and entity, so the shared mOnClickListener can recover them from the
                // clicked view's tags.
                vHolder.lyInfo.setTag(com.prilalor.newbusiness.R.id.tag_first, vHolder);
                vHolder.lyInfo.setTag(com.prilalor.newbusiness.R.id.tag_second, entity);
                vHolder.lyInfo.setOnClickListener(mOnClickListener);

                // The position is stored as an Integer and cast back to int on click; it is set
                // again each time the row is bound, so it follows the row after
                // notifyDataSetChanged.
                vHolder.llMenu.setTag(com.prilalor.newbusiness.R.id.tag_first, Integer.valueOf(position));
                vHolder.llMenu.setTag(com.prilalor.newbusiness.R.id.tag_second, entity);
                vHolder.llMenu.setOnClickListener(mOnClickListener);

            }
            return convertView;

        }
    }

    /**
     * Plain holder, filled by findViewById when a row is inflated and stored as the row view's
     * tag.
     */
    class ViewHolder {
        private LinearLayout lyInfo;
        private LinearLayout llMenu;
        private CheckBox cbCheckInfo;
        private RelativeLayout rlSelectInfo;
        private ImageView ivInfoIco;
        private TextView tvInfoTitle;
        private TextView tvInfoDate;
        private MTextView tvInfoIntroduction;
    }

    /**
     * One listener serves both clickable parts of every row and tells them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewHolder vHolder = null;
            InformationEntity entity = null;
            switch (v.getId()) {
                case R.id.lyInfo:
                    vHolder = (ViewHolder) v.getTag(com.prilalor.newbusiness.R.id.tag_first);
                    entity = (InformationEntity) v.getTag(com.prilalor.newbusiness.R.id.tag_second);
                    if (!StringUtils.isEmpty(entity.getType())) {
                        if (entity.getType().trim().equals("4")) {//跳转至商品信息详情页面
                            // The dialog stays up until mHandler handles the goods result.
                            vCustomLoadingDialog.show();
                            getDetailsDate(entity.getLinkId());
                        } else if (entity.getType().trim().equals("1")) {
                            // An order message opens the order screen only when linkId is present;
                            // linkId must then be numeric text, since Long.parseLong throws
                            // NumberFormatException otherwise.
                            if (!StringUtils.isEmpty(entity.getLinkId())) {
                                Intent intent = new Intent(context, StoreOrderInfoActivity.class);
                                intent.putExtra("orderId", Long.parseLong(entity.getLinkId()));
                                context.startActivity(intent);
                            }
                        }
                    }

                    break;
                case R.id.llMenu:
                    entity = (InformationEntity) v.getTag(com.prilalor.newbusiness.R.id.tag_second);
                    int pos = (int) v.getTag(com.prilalor.newbusiness.R.id.tag_first);
                        // Server deletion runs on its own thread and its result is ignored, so the
                        // row is removed locally right away whatever the server answers.
                        deleMessage(entity.getId());
                        // If this was the last message, the state switches to NULL before the
                        // delete, so the list shows the empty tip instead of a row.
                        if (getDataCount() == 1) {
                            setDataState(Constant.DataState.NULL);
                            delete(pos);
                        } else {
                            delete(pos);//删除数据
                        }
                    // Closes the swipe state held for the deleted position before the list is
                    // redrawn.
                    mItemManger.closeItem(pos);//关闭选项
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the goods-info request, with body {"goodsId": goodsId}, off the calling thread and
     * posts the result as msg.obj to mHandler; no views are touched on the worker.
     */
    private void getDetailsDate(final String goodsId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("goodsId", goodsId);
                Call<APIJsonResult<StoreEntity>> call = APIHelper.getInstance().getGoodsInfo(jsonObject);
                APIUtils<StoreEntity> apiUtils = new APIUtils<StoreEntity>();
                APIJsonResult<StoreEntity> jsonResultEntity = apiUtils.executeBody(call);
                // Registers the StoreEntity type under the key "goods" on the result before it is
                // posted.
                jsonResultEntity.setKey(new TypeToken<StoreEntity>() {
                }.getType(), "goods");
                Message msg = Message.obtain();
                msg.what = MSGTYPE_GETGOODSINFO;
                msg.obj = jsonResultEntity;
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Created with the no-argument Handler constructor, so messages are handled on the Looper of
     * the thread that constructed the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSGTYPE_GETGOODSINFO://加载商品信息
                    // Dismissed first, so the spinner closes whether the lookup succeeded, failed
                    // or returned no data.
                    vCustomLoadingDialog.dismiss();

                    APIJsonResult<StoreEntity> jsonResultEntity = (APIJsonResult<StoreEntity>) msg.obj;
                    // Nothing opens when the result is null, unsuccessful or carries no
                    // StoreEntity.
                    if (jsonResultEntity != null && jsonResultEntity.isSuccess()) {
                        StoreEntity storeEntity = jsonResultEntity.getDatas();
                        if (storeEntity != null) {
                            // Goods state 3 opens the add/edit commodity screen, states 1, 4 and 5
                            // open the details screen, and any other state opens nothing. Both
                            // screens get the entity as a Serializable extra and operationPage
                            // "InformationList".
                            if (storeEntity.getGoodsState() == 3) {
                                Intent intent = new Intent(context, ShangChaoAddCommodityActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("StoreEntity", storeEntity);
                                intent.putExtras(bundle);
                                intent.putExtra("operationPage", "InformationList");
                                context.startActivity(intent);
                            } else if (storeEntity.getGoodsState() == 1
                                    || storeEntity.getGoodsState() == 4
                                    || storeEntity.getGoodsState() == 5) {
                                Intent intent = new Intent(context, ShangChaoDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("StoreEntity", storeEntity);
                                intent.putExtras(bundle);
                                intent.putExtra("operationPage", "InformationList");
                                context.startActivity(intent);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fire-and-forget delete: sends {"id": id} on a new thread and discards the response.
     */
    private void deleMessage(final int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("id", id);
                Call<APIJsonResult<String>> call = APIHelper.getInstance().deleMessage(jsonObject);
                APIUtils<String> apiUtils = new APIUtils<String>();
                apiUtils.executeBody(call);
            }
        }).start();
    }

    /**
     * Tracks swipe open/closed state per position; rows are registered with it through initialize
     * and updateConvertView in getItemView.
     */
    protected SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses R.id.swipe, so the item layout's swipe view must carry that id.
        return R.id.swipe;
    }

    @Override
    public void openItem(int position) {

    }

    @Override
    public void closeItem(int position) {

    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {

    }

    @Override
    public List<Integer> getOpenItems() {
        return null;
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return null;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {

    }

    @Override
    public boolean isOpen(int position) {
        return false;
    }

    @Override
    public SwipeItemMangerImpl.Mode getMode() {
        return null;
    }

    @Override
    public void setMode(SwipeItemMangerImpl.Mode mode) {

    }

}
