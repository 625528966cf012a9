/*
 * Dialog screen that gets a square avatar image and uploads it, carrying along the score map and
 * suite id from its intent. startPickImage launches a gallery pick with crop settings under
 * request 0, and startCamera launches a capture under request 1. onActivityResult sends a
 * successful capture to a crop activity under request 2, and starts the upload thread once request
 * 0 or 2 succeeds. The Uris, file, path and bitmap are set and read by other classes through
 * static accessors, so each must be set before the start method that uses it runs.
 */
package com.tallania.exam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;
import com.tallania.ui.BaseActivity;

import java.io.File;
import java.util.HashMap;

import unnamed.AvatarSourceListener;
import unnamed.AvatarUploadHandler;
import unnamed.AvatarUploadThread;
import unnamed.ImgUploadClickListener;
import unnamed.PersonalCenterHelper;

public class ImgUploadDialog extends BaseActivity {

	//照相功能相关
	private static final String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/tallania/Portrait/";
	private Button uploadButton;
	private Uri cameraUri;
	private Uri cropUri;
	private Bitmap photoBitmap;
	private String photoPath;
	private File photoFile;
	private int suiteId;
	private PersonalCenterHelper  progressDialog;
	@SuppressLint("UseSparseArrays")
	private HashMap scores = new HashMap();
	
	public static void destroyActivity(ImgUploadDialog activity){
		activity.finish();
	}
	
	public static int getSuiteId(ImgUploadDialog activity){
		return activity.suiteId;
	}
	
	public static HashMap getScores(ImgUploadDialog activity){
		return activity.scores;
	}
	
	public static String getPhotoDir() {
		return photoDir;
	}

	public static void setPhotoFile(ImgUploadDialog activity,File photoFile){
		activity.photoFile = photoFile;
	}
	
	public static File getPhotoFile(ImgUploadDialog activity){
		return activity.photoFile;
	}
	
	public static void setPhotoBitmap(ImgUploadDialog activity,Bitmap photoBitmap){
		activity.photoBitmap = photoBitmap;
	}
	
	public static Bitmap getPhotoBitmap(ImgUploadDialog activity){
		return activity.photoBitmap;
	}
	
	public static String getPhotoPath(ImgUploadDialog activity){
		return activity.photoPath;
	}
	
	public static void setPhotoPath(ImgUploadDialog activity,String photoPath){
		activity.photoPath = photoPath;
	}
	
	public static void setCameraUri(ImgUploadDialog activity,Uri cameraUri){
		activity.cameraUri = cameraUri;
	}
	
	public static Uri getCameraUri(ImgUploadDialog activity){
		return activity.cameraUri;
	}
	
	public static void setCropUri(ImgUploadDialog activity,Uri cropUri){
		activity.cropUri = cropUri;
	}
	
	public static Uri getCropUri(ImgUploadDialog activity){
		return activity.cropUri;
	}
	
	public static PersonalCenterHelper getProgressDialog(ImgUploadDialog activity){
		return activity.progressDialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.question_upload_img_dialog);
		// Replaces the empty initial map. A missing extra leaves scores null, and an extra that is
		// not a HashMap throws ClassCastException.
		scores = (HashMap)this.getIntent().getSerializableExtra("score");
		// Falls back to 0 when the intent carries no suiteId.
		suiteId = this.getIntent().getIntExtra("suiteId",0);
		progressDialog = new PersonalCenterHelper(this);
		uploadButton = (Button)this.findViewById(R.id.quesiton_upload_img_btn);
		uploadButton.setOnClickListener(new ImgUploadClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	/**
	 * Each item's click goes to an AvatarSourceListener built with this activity, which receives
	 * the position in items as the chosen index.
	 */
	public final void showPickerDialog(CharSequence[] items) {
        new AlertDialog.Builder(this)
            .setTitle("上传头像")
            .setIcon(android.R.drawable.btn_star)
            .setItems(items, new AvatarSourceListener(this))
            .create().show();
    }
	
	/**
	 * Request code 0 sends the result straight to the upload branch. The extras ask the picker for
	 * a 1:1 crop scaled to 200 by 200 into output.
	 */
	public static void startPickImage(ImgUploadDialog activity,Uri output){
		Intent intent = new Intent("android.intent.action.PICK");
	    intent.setType("image/*");
	    intent.putExtra("output", output); 
	    intent.putExtra("crop", "true");
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    intent.putExtra("outputX", 200);
	    intent.putExtra("outputY", 200);
	    activity.startActivityForResult(Intent.createChooser(intent,"选择图片"), 0);
	}

	/**
	 * Request code 1 makes onActivityResult launch the crop step instead of uploading. The camera
	 * writes the full photo to output.
	 */
	public static void startCamera(ImgUploadDialog activity,Uri output){
		 Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		 intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		 activity.startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case 0:
			case 2:
	            // A cancelled or failed pick or crop starts no upload and leaves the dialog open.
	            if(resultCode == Activity.RESULT_OK) {
	            	AvatarUploadHandler uploadHandler = new AvatarUploadHandler(this);
				    // Shown before the thread starts, so it is already up while the upload runs.
				    if(progressDialog != null){
				        progressDialog.setMessage("报告生成中");
				        progressDialog.show();
				    }
				    new AvatarUploadThread(this,uploadHandler).start();
	            }
	            break;
	            
			case 1:
				if(resultCode == Activity.RESULT_OK){
					//打开裁剪界面进行裁剪
				     // Crops the camera photo from cameraUri into cropUri with the same 1:1, 200
				     // by 200 settings as the picker. Both Uris must be set before startCamera.
				     Intent intent = new Intent("com.android.camera.action.CROP");
				     intent.setDataAndType(cameraUri, "image/*");
				     intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
				     intent.putExtra("crop", "true");
				     intent.putExtra("aspectX", 1);
					 intent.putExtra("aspectY", 1);
					 intent.putExtra("outputX", 200);
					 intent.putExtra("outputY", 200);
					 // Request 2 sends the crop result back into the upload branch above.
					 startActivityForResult(intent, 2);
				}
				break;
		}
			
	}

}
