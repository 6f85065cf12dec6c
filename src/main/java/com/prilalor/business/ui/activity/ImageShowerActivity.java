/*
 * Shows one image full screen and closes on any touch. The image comes from the "photo" Uri in the
 * intent and is loaded by Universal Image Loader into the ImageView, with one drawable used for
 * the loading, empty-URI and failure states. A loading dialog is shown at the same time and
 * removed by a two-second timer, whether or not the image has finished loading.
 */
package com.prilalor.business.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.prilalor.lib.R;
import com.prilalor.lib.common.ImageLoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageShowerActivity extends Activity {
	private ImageView showImage;
	private ImageLoader imageLoader; //图片加载异步类
	private DisplayImageOptions options; // 图片加载设置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_showimages);
		showImage = (ImageView) findViewById(R.id.showimages_im_msg);
		Uri photoUri = getIntent().getParcelableExtra("photo");
		Uri thumbnailUri = getIntent().getParcelableExtra("thumbnail");
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and IN_SAMPLE_INT subsamples
		// large images by a whole-number factor; both keep memory down. Results are cached in
		// memory and on disk.
		options = new DisplayImageOptions.Builder()
        .showStubImage(com.prilalor.newbusiness.R.drawable.wangluocuowu)
        .showImageForEmptyUri(com.prilalor.newbusiness.R.drawable.wangluocuowu)
        .showImageOnFail(com.prilalor.newbusiness.R.drawable.wangluocuowu)
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	    imageLoader = ImageLoader.getInstance();
	    // The intent must carry a "photo" Uri, since toString is called on it directly.
	    imageLoader.displayImage(photoUri.toString(),showImage, options);
		final ImageLoadingDialog imageLoadingDialog = new ImageLoadingDialog(this);
		imageLoadingDialog.show();
		// The dismissal is tied to this fixed 2000 ms delay, not to the load finishing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				imageLoadingDialog.dismiss();
			}
		}, 2000);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event, including the first finger-down, closes the viewer.
		finish();
		return true;
	}
}
