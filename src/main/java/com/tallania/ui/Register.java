/*
 * Runs the sign-up screen. onCreate binds the form views and attaches the header, photo and
 * sex-choice listeners, and the static accessors let those listener, thread and handler classes
 * read and write this activity's private state. Submitting goes through doRegister, which shows a
 * progress dialog, disables the OK button and starts RegisterThread with a RegisterResultHandler
 * bound to this activity. The avatar flow runs on request codes: pickImage sends 0, captureImage
 * sends 1, a camera result is cropped and sent as 2, and a successful 0 or 2 starts
 * RegisterUploadThread. getRegErrorMessage turns negative error codes into localized strings.
 */
package com.tallania.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import java.io.File;

import unnamed.ActivityLauncher;
import unnamed.PersonalCenterHelper;
import unnamed.PhotoClickListener;
import unnamed.RegisterCheckedChangeListener;
import unnamed.RegisterResultHandler;
import unnamed.RegisterAvatarDialogListener;
import unnamed.RegisterThread;
import unnamed.RegisterUploadHandler;
import unnamed.RegisterUploadThread;
import unnamed.RegisterSubmitListener;

/**
 * 注册界面
 * 
 */
public class Register extends BaseActivity {

    /**
     * 性别类型
     */
 
	private int sexType = 2;

    /**
     * This is one value shared by every Register instance and fixed when the class loads: the
     * external-storage root plus a tallania/Portrait/ subfolder. It ends in a slash so a file name
     * can be appended directly.
     */
    private static final String portraitDir = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/tallania/Portrait/";

    
    
	private File portraitFile; // 头像文件

	/**
	 * captureUri and cropUri are written only through setCaptureUri and setCropUri.
	 * onActivityResult reads both when the camera returns, so they must be set before captureImage
	 * is called.
	 */
	private Uri captureUri;// 拍照后图片路径
	private Uri cropUri;// 裁剪完成图片路径
	private Bitmap portraitBitmap;// 头像图片
	private String imagePath;// 选择的图片路径
	/**
	 * Created once in onCreate and shown by onActivityResult while an avatar upload runs.
	 */
	private PersonalCenterHelper uploadDialog;

	/**
	 * Assigned only by doRegister, so it stays null until the first submission; getLoadingDialog
	 * hands it to code outside this class.
	 */
	private ProgressDialog loadingDialog;
	private ImageView homeButton;
	private ImageView okButton;
	private EditText accountEdit;
	private EditText nameEdit;
	private EditText pwdEdit;
	private RadioGroup sexGroup;
    private RadioButton menRadio;
	private ImageView photoImage;
	private TextView errorMsg;
	
	private TextView photoText;
	
	/**
	 * Nothing in this class reads or writes this field directly; it is reached only through
	 * getPendingName and setPendingName.
	 */
	private String pendingName;
	

    /**
     * 选择照片事件监听器
     */
    private View.OnClickListener photoClickListener = new PhotoClickListener(this);

    /**
     * 确认注册事件监听器
     */
    private View.OnClickListener okClickListener = new RegisterSubmitListener(this);
    /**
     * 选择性别事件监听器
     */
    private RadioGroup.OnCheckedChangeListener sexCheckListener = new RegisterCheckedChangeListener(this);

    

    

	/**
	 * The static accessors below take the activity as a parameter, so the listener, thread and
	 * handler classes built with it can reach its private views and avatar state. Each one only
	 * returns or assigns its field.
	 */
	public static ImageView getPhotoImage(Register register) {
		return register.photoImage;
	}

	public static ImageView getOkButton(Register register) {
		return register.okButton;
	}

	public static TextView getErrorMsg(Register register) {
		return register.errorMsg;
	}

	public static  EditText getAccountEdit(Register register) {
		return register.accountEdit;
	}

	public static EditText getNameEdit(Register register) {
		return register.nameEdit;
	}

    public static EditText getPwdEdit(Register register) {
		return register.pwdEdit;
	}

    public static  RadioButton getMenRadio(Register register) {
		return register.menRadio;
	}

	/**
	 * Needs no instance because the directory is a class constant.
	 */
	public static String getPortraitDir() {
		return portraitDir;
	}

	public static Uri getCaptureUri(Register register) {
		return register.captureUri;
	}

	public static void setCaptureUri(Register register, Uri captureUri) {
		register.captureUri = captureUri;
	}

	public static Uri getCropUri(Register register) {
		return register.cropUri;
	}

	public static void setCropUri(Register register, Uri cropUri) {
		register.cropUri = cropUri;
	}

	public static PersonalCenterHelper getUploadDialog(Register register) {
		return register.uploadDialog;
	}

	public static ProgressDialog getLoadingDialog(Register register) {
		return register.loadingDialog;
	}

	public static File getPortraitFile(Register register) {
		return register.portraitFile;
	}

	public static void setPortraitFile(Register register, File portraitFile) {
		register.portraitFile = portraitFile;
	}

	public static Bitmap getPortraitBitmap(Register register) {
		return register.portraitBitmap;
	}

	public static void setPortraitBitmap(Register register,
			Bitmap portraitBitmap) {
		register.portraitBitmap = portraitBitmap;
	}

	public static String getImagePath(Register register) {
		return register.imagePath;
	}

	public static void setImagePath(Register register, String imagePath) {
		register.imagePath = imagePath;
	}

	public static int getSexType(Register register) {
		return register.sexType;
	}

	/**
	 * Outside its initial value of 2, this setter is the only writer of sexType.
	 */
	public static void setSexType(Register register, int sexType) {
		register.sexType = sexType;
	}

	public static String getPendingName(Register register) {
		return register.pendingName;
	}

	public static void setPendingName(Register register, String pendingName) {
		register.pendingName = pendingName;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
     
        // Built here so that onActivityResult has a dialog to show while the avatar uploads.
        uploadDialog = new PersonalCenterHelper(Register.this);
        homeButton = (ImageView) findViewById(R.id.register_header_home);
        homeButton.setOnClickListener(ActivityLauncher
                .createFinishClickListener(Register.this));

        okButton = (ImageView) findViewById(R.id.register_header_ok);
        okButton.setOnClickListener(okClickListener);
        accountEdit = (EditText) findViewById(R.id.register_form_account_edit);
        nameEdit = (EditText) findViewById(R.id.register_form_name_edit);
        pwdEdit = (EditText) findViewById(R.id.register_form_pwd_edit);
        sexGroup = (RadioGroup) findViewById(R.id.register_sex_group);
        findViewById(R.id.register_sex_women_radio);
        menRadio = (RadioButton) findViewById(R.id.register_sex_men_radio);
        sexGroup.setOnCheckedChangeListener(sexCheckListener);
        
        photoImage = (ImageView)findViewById(R.id.register_form_pho_imgView);
        
        // The image and its caption text share one listener, so tapping either behaves the same.
        photoImage.setOnClickListener(photoClickListener);
        errorMsg = (TextView)findViewById(R.id.register_error_msg);
        
        photoText = (TextView)findViewById(R.id.register_form_pho_txt);
        
        photoText.setOnClickListener(photoClickListener);
    }
    
    /**
     * 处理注册
     * @param email 用户邮箱
     * @param name 用户昵称
     * @param pwd 用户密码
     * @param sex 用户性别
     */
    public static void doRegister(
            final Register register,
            String email, String name,
            final String pwd, 
            int sex) {

    	// The dialog is indeterminate and cancelable. Dismissing it with back does not stop the
    	// thread started below, because no cancel listener is attached.
    	register.loadingDialog = ProgressDialog.show(
                register,
               
                "正在注册账号",
                "注册中···",
                true, true);
        // Disabled before the thread starts so that a second tap cannot launch a parallel
        // registration. Nothing here enables it again; getOkButton exposes it to code that can.
        register.okButton.setEnabled(false);
        RegisterResultHandler resultHandler = new RegisterResultHandler(register);
        // The credentials go to the background thread, and the outcome comes back through
        // resultHandler, which is bound to this activity.
        new RegisterThread(register, email, name, pwd, sex, resultHandler).start();
        
       
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the StatService analytics library.
        StatService.onResume(this);
    }
    
    
    /**
     * 用户选择头像
     * @param items
     */
    public final void showUploadChoices(CharSequence[] items) {
        // RegisterAvatarDialogListener handles every entry in items; the caller decides their
        // order and meaning.
        new AlertDialog.Builder(this).setTitle("上传头像")
                .setIcon(android.R.drawable.btn_star)
                .setItems(items, new RegisterAvatarDialogListener(this))
                .create().show();
    }
    
    /**
     * 选择照片
     * @param outputUri
     */
    public static void pickImage(final Register register, Uri outputUri) {
        // Request code 0 uses ACTION_PICK for any image. The crop extras ask for a square 1:1
        // result scaled to 200x200 and written to outputUri, and the chooser lets the user pick
        // which app handles it.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        register.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
    }

    /**
     * 拍照
     * @param outputUri
     */
    public static void captureImage(final Register register, Uri outputUri) {
        // Request code 1: the camera writes the full photo to outputUri, and onActivityResult then
        // sends it for cropping.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        register.startActivityForResult(intent, 1);
    }

    /**
     * 响应照片选择与拍照事件
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results fall through untouched, so the avatar state stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // Both codes mean a cropped image is ready: 0 is a picked-and-cropped image and 2 is a
            // camera photo after cropping. So both start the upload.
            case 0:
            case 2:
                // 上传头像
                RegisterUploadHandler uploadHandler = new RegisterUploadHandler(this);
                if (uploadDialog != null) {
                    uploadDialog.setMessage("正在上传头像···");
                    uploadDialog.show();
                }
                // Started after the dialog is shown, so the progress message stays visible for the
                // whole upload.
                new RegisterUploadThread(this, uploadHandler).start();
                break;
            case 1:
                // 图片裁剪
                Uri inputUri = captureUri;
                Uri outputUri = cropUri;
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(inputUri, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 200);
                intent.putExtra("outputY", 200);
                startActivityForResult(intent, 2);
                break;
            }
        }
    
    }
    
    /**
     * 根据错误代号获取错误信息
     * @param errorCode 错误代号
     * @return
     */
    public static String getRegErrorMessage(Register register,int errorCode){
    	
    	// Starts empty, so a code without a case returns an empty string rather than null.
    	// Examples are -3, -4, -5 or any positive value.
    	String msg = "";
    	switch (errorCode) {
		case -1:
			msg=register.getString(R.string.reg_msg_user_name_null);
			break;
		case -2:
			msg=register.getString(R.string.reg_msg_user_pwd_null);
			break;
		case -6:
			msg=register.getString(R.string.reg_msg_email_null);
			break;
		case -7:
			msg=register.getString(R.string.reg_msg_email_error);
			break;
		case -8:
			msg=register.getString(R.string.reg_msg_name_length);
			break;
		case -9:
			 msg=register.getString(R.string.reg_msg_name_exist);
			break;
		case -10:
			msg=register.getString(R.string.reg_msg_email_exist);
			break;
		case -11:
			msg=register.getString(R.string.reg_msg_fail);
			break;
		case -12:
			msg=register.getString(R.string.reg_msg_unknow);
			break;
		// -14 is listed before -13, but case order in a switch does not matter; each code maps to
		// exactly one string.
		case -14:
			msg=register.getString(R.string.reg_msg_function_closed);
			break;
		case -13:
			msg=register.getString(R.string.reg_msg_no_upload_img);
			break;
		default:
			break;
		}
    	return msg;
    }
}
