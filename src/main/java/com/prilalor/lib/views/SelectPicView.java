/*
 * Runs the avatar-picking chain: showPic opens a bottom dialog offering album or camera, and each
 * choice starts an activity for result. The host activity must forward onActivityResult here.
 * Album and camera results both go to the system crop activity, which writes a 320 by 320 JPEG to
 * one file under external storage. The crop result is decoded from that file and handed to
 * ClickPic. Directory and file name are static, so the setters change them for every instance.
 */
package com.prilalor.lib.views;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.Toast;

import com.prilalor.lib.R;
import com.prilalor.lib.utils.StringUtils;
import com.prilalor.lib.utils.Utils;

import java.io.File;

public class SelectPicView {
	private Activity activity;
	private SetHeadPortraitDialogView setHeadPortraitDialogView;
	/**
	 * The three request codes tell apart the steps of the chain in onActivityResult, so a host
	 * forwarding all its results must not use 0 to 2 for its own requests.
	 */
	private final static int IMAGE_REQUEST_CODE = 0;
	private final static int CAMERA_REQUEST_CODE = 1;
	private final static int RESULT_REQUEST_CODE = 2;
	private Uri uritempFile;
	/*** 图片存放文件夹（默认目录为kbang/images）*/
	private static String IMAGES_DIR = "prilalor/images";
	/*** 图片文件名称 */
	private static String IMAGE_FILE_NAME = "modifyImage.jpg";
	/**
	 * Must be set before the crop step returns, since the RESULT_REQUEST_CODE branch calls it
	 * without a null check.
	 */
	private ClickPic clickPic;
    
    public SelectPicView(Activity context) {
    	this.activity = context;
	}
    
    /**修改文件存储文件夹
     * @param imagesPath*/
    public void setImagesPath(String imagesPath){
    	// The field is static, so this changes the folder for every SelectPicView, including ones
    	// already created.
    	IMAGES_DIR = imagesPath;
    }
    
    /**修改图片文件名
     * @param imagesName*/
    public void setImagesName(String imagesName){
    	IMAGE_FILE_NAME = imagesName;
    }

    /**图片选择后回调 */
    public void setClickPic(ClickPic clickPic) {
		this.clickPic = clickPic;
	}

	/**
     * 点击图像事件---弹出选择相册或者拍摄界面
     */
    public void showPic() {
		setHeadPortraitDialogView = new SetHeadPortraitDialogView(activity);
		// The listener is set after show, which works because the dialog reads it only when a
		// button is tapped.
		setHeadPortraitDialogView.show();
		setHeadPortraitDialogView.setCanceledOnTouchOutside(true);
		setHeadPortraitDialogView.setClicklistener(new SetHeadPortraitDialogView.ClickListenerInterface() {
		        @Override
		        public void doConfirm(String operationType) {
		            // These strings must match what SetHeadPortraitDialogView sends.
		            if(operationType.equals("album")){
		            	Intent pickIntent = new Intent(Intent.ACTION_PICK); 
						pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); 
						activity.startActivityForResult(pickIntent, IMAGE_REQUEST_CODE);
		            }else if(operationType.equals("photograph")){
		            	 Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);      
		                 // 判断存储卡是否可用，存储照片文件  
		                 if (Utils.hasSdcard()) {  
		                	 // The folder is created before the camera writes into it. Without
		                	 // storage, no EXTRA_OUTPUT is set, but the camera is still launched.
		                	 String strPath = Environment.getExternalStorageDirectory().getPath()
                		+ File.separator + IMAGES_DIR;
                			//创建文件夹
                			StringUtils.mkFile(strPath);
		                     intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,  
		                             Uri.fromFile(new File(strPath, IMAGE_FILE_NAME)));  
		                 }  
		                 activity.startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);  
		            }
		            // The dialog closes after any choice. An unrecognised type only closes it.
		            setHeadPortraitDialogView.dismiss();
		        }

		        @Override
		        public void doCancel() {
		        	setHeadPortraitDialogView.dismiss();
		        }
		 });
		 setHeadPortraitDialogView.getWindow().setGravity(Gravity.BOTTOM);
		 setHeadPortraitDialogView.getWindow().setWindowAnimations(R.style.add_address_animstyle);
    }  
    
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // A cancelled result at any step, whether gallery, camera or crop, ends the chain with no
        // callback.
        if (resultCode != Activity.RESULT_CANCELED) {
            
            switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                if (data != null && resultCode != Activity.RESULT_CANCELED) {  
                	// The gallery returns the chosen image's URI in the intent data, and that URI
                	// becomes the crop input.
                	startPhotoZoom(data.getData());  
                }  
                break;
                
            case CAMERA_REQUEST_CODE:
                // The camera wrote to the file given as EXTRA_OUTPUT in showPic, so that same path
                // is rebuilt and cropped instead of reading the intent data.
                if (Utils.hasSdcard()) {
                    String strPath = Environment.getExternalStorageDirectory()
                    		.getPath() + File.separator + IMAGES_DIR + File.separator
                            + IMAGE_FILE_NAME;
                    File tempFile = new File(strPath); 
                    startPhotoZoom(Uri.fromFile(tempFile)); 
                } else {
                    Toast.makeText(activity, "未找到存储卡，无法存储照片！",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE:
                try {
                	// Crop output was directed to this path by startPhotoZoom.
                	// BitmapFactory.decodeFile returns null instead of throwing when the file
                	// cannot be decoded, so getPic(Bitmap) may receive null. Exceptions are
                	// reported through the String overload instead.
                	Bitmap temphead = BitmapFactory.decodeFile(
	                    			        	Environment.getExternalStorageDirectory().getPath()
	                    	                	+ File.separator + IMAGES_DIR + File.separator + IMAGE_FILE_NAME);
	               
	                	clickPic.getPic(temphead);
				} catch (Exception e) {
					clickPic.getPic("内存溢出问题");
					e.printStackTrace();
				}
                break;
            default:
                break;
            }
        }
    }
    
    
    private void getImageToView(Intent data) {
    }

    /**
     * 裁剪图片方法实现
     * @param uri  原图URI
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);  
        intent.putExtra("scaleUpIfNeeded", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
		
        String path = Environment.getExternalStorageDirectory().getPath()
        		+ File.separator + IMAGES_DIR + File.separator
                + IMAGE_FILE_NAME;
        // Cuts the path at the last slash, so ".../prilalor/images/modifyImage.jpg" gives
        // ".../prilalor/images", and creates that folder if missing so the crop can write there.
        int lastIndex = path.lastIndexOf("/");
        File file = new File(path.substring(0, lastIndex));
        if (!file.exists()) {
        	file.mkdirs();
        }
        // This is the same file the camera step writes, so in the camera path the crop result
        // overwrites the photo it was cropped from.
        uritempFile = Uri.fromFile(new File(path));
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        // With return-data false, the crop writes to the output URI instead of returning a bitmap
        // in the intent, which is why the result step reads the file.
        intent.putExtra("return-data", false);  
        activity.startActivityForResult(intent, RESULT_REQUEST_CODE);
    }
    
    /**图片选择回调 */
    public interface ClickPic{
    	/**
    	 * @param pic 选择的图片  
    	 * */
    	public void getPic(Bitmap pic);
    	/**
    	 * @param tip 异常信息
    	 * */
    	public void getPic(String tip);
    }
}
