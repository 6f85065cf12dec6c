/*
 * Extends the list adapter base with a footer row, shown after the items whenever the list is
 * non-empty and the state is not INVISIBLE. Subclasses report their row count through getItemCount
 * and build rows in getItemView. getCount adds one row for the footer, and getView sends the last
 * position to getLastItemView, which draws an arrow, a spinning loading icon or a warning
 * according to PullState. Callers change the footer through setState and can reach the last drawn
 * footer through getBottomLayout or recognize it by its TAG_VALUE tag.
 */
package com.prilalor.lib.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilalor.lib.R;
import com.prilalor.lib.common.Constant;

import java.util.List;

public abstract class AptPullToBaseAdapter<T> extends AptBase<T> {

    //底部视图的tag值
    public static final int TAG_VALUE = 1048577;
    //分组是否正在加载
    public static boolean mIsGroupLoading = false;

    public static enum PullState {
        NORMAL, REFRESHING, DESIABLE, INVISIBLE
    }

    private PullState mState = PullState.NORMAL;
    private View mBottomLayout;
    protected Context mContext;
    public Constant.DataState dataState = Constant.DataState.DEFAULT;
    /**
     * Hides the base class's res field; both constructors set it to the same Resources.
     */
    public Resources res;

    public void setDataState(Constant.DataState dataState) {
        this.dataState = dataState;
        notifyDataSetChanged();
    }

    public Constant.DataState getDataState() {
        return dataState;
    }

    public AptPullToBaseAdapter(Context ctx) {
        super(ctx);

        mContext = ctx;
        res = ctx.getResources();
    }

    public AptPullToBaseAdapter(Context ctx, List<T> data) {
        super(ctx, data);
        mContext = ctx;
        list = data;
        res = ctx.getResources();
    }

    public abstract int getItemCount();

    public abstract View getItemView(int position, View convertView,
                                     ViewGroup parent);

    public void setState(PullState state) {
        mState = state;

        if (list != null && list.size() > 0) { // 注意在没有初始化好数据的时候就setState是没有意义的
            notifyDataSetChanged();
        }
    }

    public void setGroupLoading(boolean b) {
        AptPullToBaseAdapter.mIsGroupLoading = b;
    }

    public PullState getState() {
        return mState;
    }

    @Override
    public int getCount() {
        int itemCount = getItemCount();

        // Example: getItemCount() of 10 with items present and state NORMAL gives 11; the same
        // count with an empty list or with INVISIBLE gives 10.
        if (list == null || list.size() == 0 || mState == PullState.INVISIBLE) {
            return itemCount;
        } else {
            return itemCount + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int count = getCount();

        // With a count of 11 from the example above, position 10 gets the footer and positions 0
        // to 9 go to getItemView.
        if (list.size() != 0 && position == count - 1
                && mState != PullState.INVISIBLE) {
            return getLastItemView(convertView);
        } else if (list.size() != 0
                && position == count
                && mState != PullState.INVISIBLE) {
            // Reached only when asked for a position equal to getCount(); it returns a 1-pixel
            // filler tagged like the footer.
            return getLastEmptyView(convertView);
        } else {
            return getItemView(position, convertView, parent);
        }
    }

    public View getLastItemView(View convertView) {
        ViewHolder holder = new ViewHolder();

        // convertView is ignored, and a fresh footer is inflated on every call; the holder is only
        // used locally and is not stored as a tag.
        convertView = LayoutInflater.from(mContext)
                .inflate(R.layout.pull_to_refresh_footer, null);
        holder.refreshImageView = (ImageView) convertView
                .findViewById(R.id.refreshImageView);
        holder.refreshProgressBar = (ProgressBar) convertView
                .findViewById(R.id.refreshProgressBar);
        holder.refreshTextView = (TextView) convertView
                .findViewById(R.id.refreshTextView);
        holder.emptyView = convertView.findViewById(R.id.emptyView);
        // A visible emptyView adds height to the footer while group loading is on, giving a larger
        // area to tap.
        if (mIsGroupLoading) {
            // 分组的时候未加载完毕之前增加一个高度,便于点击区域
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            holder.emptyView.setVisibility(View.GONE);
        }

        // INVISIBLE hits the default branch and leaves the inflated layout as it is, though
        // getView does not ask for a footer in that state.
        switch (mState) {
            case NORMAL:

                holder.refreshImageView.setVisibility(View.VISIBLE);
                holder.refreshProgressBar.setVisibility(View.GONE);
                holder.refreshImageView
                        .setBackgroundResource(R.drawable.songkaijiantou);
                holder.refreshTextView
                        .setText(mContext
                                .getString(R.string.pull_to_refresh_from_bottom_pull_label));
                holder.refreshImageView.clearAnimation();
                break;

            case REFRESHING:

                holder.refreshImageView.setVisibility(View.VISIBLE);
                holder.refreshProgressBar.setVisibility(View.GONE);
                holder.refreshImageView
                        .setBackgroundResource(R.drawable.loading1);
                holder.refreshTextView
                        .setText(mContext
                                .getString(R.string.pull_to_refresh_from_bottom_refreshing_label));

                // The rotation is loaded once and reused by later REFRESHING footers.
                if (mRotateAnim == null) {
                    mRotateAnim = AnimationUtils.loadAnimation(mContext,
                            R.anim.loading_rotate);
                }

                mRotateAnim.setInterpolator(new LinearInterpolator());
                holder.refreshImageView.setAnimation(mRotateAnim);
                break;

            case DESIABLE:

                holder.refreshImageView.setVisibility(View.VISIBLE);
                holder.refreshProgressBar.setVisibility(View.GONE);
                holder.refreshImageView.setBackgroundResource(R.drawable.warning);
                holder.refreshTextView
                        .setText(mContext
                                .getString(R.string.pull_to_refresh_from_bottom_no_data_label));
                holder.refreshImageView.clearAnimation();
                break;

            default:
                break;
        }
        // Remembers only the latest footer for getBottomLayout; earlier footers are not kept.
        mBottomLayout = convertView;
        convertView.setTag(TAG_VALUE);
        return convertView;
    }

    public View getLastEmptyView(View convertView) {
        TextView view = new TextView(mContext);
        view.setHeight(1);
        view.setTag(TAG_VALUE);
        return view;
    }

    public View getBottomLayout() {
        return mBottomLayout;
    }

    private class ViewHolder {
        ImageView refreshImageView;
        ProgressBar refreshProgressBar;
        TextView refreshTextView;
        View emptyView;
    }

    private Animation mRotateAnim;
}
