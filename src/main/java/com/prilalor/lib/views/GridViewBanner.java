/*
 * Banner page view that shows up to four image tiles per page, each with a title, taken from the
 * BannerItems at that page position. Images load through ImageLoader with per-banner
 * DisplayImageOptions, which default from Utils and can be replaced with setDisplayImageOptions.
 * Tile clicks go through one internal listener to whatever listener setMOnClickListener stored,
 * and each tile's tag holds its overall index across pages.
 */
package com.prilalor.lib.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.banner.widget.Banner.BaseIndicatorBanner;
import com.prilalor.lib.R;
import com.prilalor.lib.bean.BannerItems;
import com.prilalor.lib.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GridViewBanner extends BaseIndicatorBanner<BannerItems, GridViewBanner> {
    /**
     * Each banner keeps its own options, so building another banner leaves these as set.
     */
    private DisplayImageOptions mDisplayImageOptions;
    /**
     * Takes effect for pages created after the call; pages already built keep the options their
     * images were loaded with.
     */
    public void setDisplayImageOptions(DisplayImageOptions pDisplayImageOptions){
        mDisplayImageOptions=pDisplayImageOptions;
    }

    public GridViewBanner(Context context) {
        this(context, null,0);
        init();
    }

    public GridViewBanner(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init();

    }

    /**
     * The one- and two-argument constructors chain here, so init runs here and again in them, each
     * time setting the same default options.
     */
    public GridViewBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Starts this banner with Utils.getDisplayImageOptions(0) until setDisplayImageOptions.
        mDisplayImageOptions = Utils.getDisplayImageOptions(0);
    }

    /**
     * Looks up onClickListener at click time, so a listener set after pages are built still
     * receives clicks; with none set, clicks are dropped.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(onClickListener!=null){
                onClickListener.onClick(v);
            }
        }
    };
    private View.OnClickListener onClickListener =null;
    public void setMOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    private ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#555555"));

    @Override
    public View onCreateItemView(int position) {
        // A fresh layout is inflated for every page, so no tile state carries over between pages.
        View inflate = View.inflate(context, R.layout.v_gridview_item, null);
        BannerItems bannerItems = list.get(position);
        // A page with 0 or more than 4 items matches no case, so none of its tiles are filled.
        int size =bannerItems.imgUrls.size();
        // Cases fall through so that every slot up to the item count is filled
        switch (size) {
            // With size 3, execution enters at case 3 and runs through cases 2 and 1. That fills
            // slots three, two and one from imgUrls indexes 2, 1 and 0, and leaves the fourth slot
            // untouched.
            case 4:
                View llFour = inflate.findViewById(R.id.llFour);
                llFour.setOnClickListener(mOnClickListener);
                // Tag = page * 4 + slot, so the fourth tile of page 2 gets 2*4+3 = 11; dividing
                // the tag by 4 gives the page, and the remainder gives the slot.
                llFour.setTag(position *4+3);
                llFour.setVisibility(View.VISIBLE);
                ImageView ivFour = (ImageView) inflate.findViewById(R.id.ivFour);
                ImageLoader.getInstance().displayImage(bannerItems.imgUrls.get(3).imgUrl, ivFour, mDisplayImageOptions);
                TextView tvFour = (TextView) inflate.findViewById(R.id.tvFour);
                tvFour.setText(bannerItems.imgUrls.get(3).title);
            case 3:
                View llThree = inflate.findViewById(R.id.llThree);
                llThree.setOnClickListener(mOnClickListener);
                llThree.setTag(position *4+2);
                llThree.setVisibility(View.VISIBLE);
                ImageView ivThree = (ImageView) inflate.findViewById(R.id.ivThree);
                ImageLoader.getInstance().displayImage(bannerItems.imgUrls.get(2).imgUrl, ivThree, mDisplayImageOptions);
                TextView tvThree = (TextView) inflate.findViewById(R.id.tvThree);
                tvThree.setText(bannerItems.imgUrls.get(2).title);
            case 2:
                View llTwo = inflate.findViewById(R.id.llTwo);
                llTwo.setOnClickListener(mOnClickListener);
                llTwo.setTag(position *4+1);
                llTwo.setVisibility(View.VISIBLE);
                ImageView ivTwo = (ImageView) inflate.findViewById(R.id.ivTwo);
                ImageLoader.getInstance().displayImage(bannerItems.imgUrls.get(1).imgUrl, ivTwo, mDisplayImageOptions);
                TextView tvTwo = (TextView) inflate.findViewById(R.id.tvTwo);
                tvTwo.setText(bannerItems.imgUrls.get(1).title);
            case 1:
                View llOne = inflate.findViewById(R.id.llOne);
                llOne.setOnClickListener(mOnClickListener);
                llOne.setTag(position *4+0);
                llOne.setVisibility(View.VISIBLE);
                ImageView ivOne = (ImageView) inflate.findViewById(R.id.ivOne);
                ImageLoader.getInstance().displayImage(bannerItems.imgUrls.get(0).imgUrl, ivOne, mDisplayImageOptions);
                TextView tvOne = (TextView) inflate.findViewById(R.id.tvOne);
                tvOne.setText(bannerItems.imgUrls.get(0).title);
                break;
        }
        return inflate;
    }
}
