/*
 * Collects a text and up to nine images for a post and publishes it. A picked or captured image
 * comes back through onActivityResult, which starts PhotoThumbnailThread; its handler then leads
 * to showImages, which queues the new thumbnail on a one-thread upload executor and rebuilds the
 * pager preview. Upload results are kept per thumbnail path in uploadedImages, or in pendingFiles
 * for a retry. sendPost queues the pending files again and starts PostSendThread. The static
 * accessors give the listener, thread and handler classes the live fields of this activity, so
 * changes made through them act on the activity directly.
 */
package com.tallania.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.AppContext;
import com.tallania.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.AddImageClickListener;
import unnamed.BackClickListener;
import unnamed.HideKeyboardClickListener;
import unnamed.ImagePageChangeListener;
import unnamed.ImagePreviewClickListener;
import unnamed.MessagePubClickListener;
import unnamed.MessagePubImageHandler;
import unnamed.PhotoThumbnailThread;
import unnamed.PictureUploadHandler;
import unnamed.PictureUploadThread;
import unnamed.PostResultHandler;
import unnamed.PostSendThread;
import unnamed.SendButtonListener;
import unnamed.SubmitMessageClickListener;
import unnamed.ViewPagerAdapter;

/**
 * 发布消息界面: 文字与最多9张图片 (拍照或从相册选择), 图片选中后即在后台上传.
 */
public class MessagePub extends BaseActivity implements DialogInterface.OnClickListener {
	/** 最多可选的图片数. */
	private static final int MAX_IMAGES = 9;

	private AppContext appContext;
	private InputMethodManager inputMethodManager;
	/** 发布类型: 1 闲聊, 2 日记, 3 随拍. */
	private int catalog;
	/** 本界面没有标题与主题输入, 两者为空. */
	private String title = "";
	private String subject = "";
	private String message;

	private EditText editText;
	private Button sendButton;
	private ProgressDialog progressDialog;
	/** 图片预览区, 第一张图片到来时显示. */
	private View previewView;
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private TextView counterText;
	private View.OnClickListener previewClickListener = new ImagePreviewClickListener(this);

	/** 当前选择或拍摄的原图路径, 及其缩略图. */
	private String imagePath;
	private String thumbPath;
	private File thumbFile;
	/** 缩略图路径与预览图, 顺序一致. */
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private ArrayList<Bitmap> images = new ArrayList<Bitmap>();
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	/**
	 * Index into images of the picture shown in the pager; showImages sets it to the last image,
	 * and the pager listener changes it through setSelectedIndex.
	 */
	private int selectedIndex;
	/**
	 * Number of images in the preview, set only by showImages; the counter text shows it against
	 * totalCount.
	 */
	private int currentCount;
	/**
	 * Fixed at MAX_IMAGES, since no setter changes it.
	 */
	private int totalCount = MAX_IMAGES;
	/**
	 * True while no image has been added; removeImage sets it back when the last image goes, and
	 * other classes change it through setWaiting.
	 */
	private boolean waiting = true;

	/** 缩略图路径 -> 服务器地址, 按添加的顺序发布; 上传失败的留待发布时重传. */
	private HashMap<String, String> uploadedImages = new LinkedHashMap<String, String>();
	/**
	 * Keyed by the same thumbnail path as uploadedImages; sendPost empties it after queuing each
	 * entry again.
	 */
	private HashMap<String, File> pendingFiles = new HashMap<String, File>();
	/**
	 * One worker with an unbounded queue, so uploads run one at a time in the order queued and
	 * execute doesn't reject tasks while the executor is running.
	 */
	private ThreadPoolExecutor uploadExecutor = new ThreadPoolExecutor(1, 1, 0L,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	/**
	 * Set true each time an upload is queued; only setUploading clears it.
	 */
	private boolean uploading;

	public static AppContext getAppContext(MessagePub pub) {
		return pub.appContext;
	}

	public static int getCatalog(MessagePub pub) {
		return pub.catalog;
	}

	public static String getTitle(MessagePub pub) {
		return pub.title;
	}

	public static String getSubject(MessagePub pub) {
		return pub.subject;
	}

	public static String getMessage(MessagePub pub) {
		return pub.message;
	}

	public static void setMessageText(MessagePub pub, String message) {
		pub.message = message;
	}

	public static EditText getEditText(MessagePub pub) {
		return pub.editText;
	}

	public static InputMethodManager getInputMethodManager(MessagePub pub) {
		return pub.inputMethodManager;
	}

	public static Button getSendButton(MessagePub pub) {
		return pub.sendButton;
	}

	public static ProgressDialog getProgressDialog(MessagePub pub) {
		return pub.progressDialog;
	}

	public static String getImagePath(MessagePub pub) {
		return pub.imagePath;
	}

	public static void setImagePath(MessagePub pub, String imagePath) {
		pub.imagePath = imagePath;
	}

	public static String getThumbPath(MessagePub pub) {
		return pub.thumbPath;
	}

	public static void setThumbPath(MessagePub pub, String thumbPath) {
		pub.thumbPath = thumbPath;
	}

	public static void setThumbFile(MessagePub pub, File thumbFile) {
		pub.thumbFile = thumbFile;
	}

	public static ArrayList<String> getImagePaths(MessagePub pub) {
		return pub.imagePaths;
	}

	public static List<Bitmap> getImages(MessagePub pub) {
		return pub.images;
	}

	/**
	 * Returns the same list as getImages.
	 */
	public static List<Bitmap> getSelectedImages(MessagePub pub) {
		return pub.images;
	}

	public static int getCurrentCount(MessagePub pub) {
		return pub.currentCount;
	}

	public static int getTotalCount(MessagePub pub) {
		return pub.totalCount;
	}

	public static boolean isWaiting(MessagePub pub) {
		return pub.waiting;
	}

	public static void setWaiting(MessagePub pub, boolean waiting) {
		pub.waiting = waiting;
	}

	public static View getPreviewView(MessagePub pub) {
		return pub.previewView;
	}

	public static Map<String, String> getUploadedImages(MessagePub pub) {
		return pub.uploadedImages;
	}

	public static Map<String, File> getPendingFiles(MessagePub pub) {
		return pub.pendingFiles;
	}

	public static ThreadPoolExecutor getUploadExecutor(MessagePub pub) {
		return pub.uploadExecutor;
	}

	public static boolean isUploading(MessagePub pub) {
		return pub.uploading;
	}

	public static void setUploading(MessagePub pub, boolean uploading) {
		pub.uploading = uploading;
	}

	public static ViewPager getViewPager(MessagePub pub) {
		return pub.viewPager;
	}

	public static List<ImageView> getDots(MessagePub pub) {
		return pub.dots;
	}

	public static void setSelectedIndex(MessagePub pub, int selectedIndex) {
		pub.selectedIndex = selectedIndex;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_pub);

		appContext = (AppContext) getApplication();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// A missing extra gives catalog 0.
		catalog = getIntent().getIntExtra("catalog", 0);

		findViewById(R.id.message_pub_layout).setOnClickListener(new HideKeyboardClickListener(this));
		findViewById(R.id.message_pub_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.message_pub_publish).setOnClickListener(new MessagePubClickListener(this));
		findViewById(R.id.message_pub_add_image).setOnClickListener(new AddImageClickListener(this));
		findViewById(R.id.message_pub_at).setOnClickListener(new SendButtonListener(this));
		editText = (EditText) findViewById(R.id.message_pub_content);
		sendButton = (Button) findViewById(R.id.message_pub_send);
		// The title bar button reaches this same listener through submit.
		sendButton.setOnClickListener(new SubmitMessageClickListener(this));

		previewView = findViewById(R.id.message_pub_images);
		viewPager = (ViewPager) findViewById(R.id.message_pub_viewpager);
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		dotLayout = (LinearLayout) findViewById(R.id.message_pub_dots);
		counterText = (TextView) findViewById(R.id.message_pub_counter);
	}

	/**
	 * 标题栏的发布按钮: 与发送按钮相同.
	 */
	public static void submit(MessagePub pub) {
		// performClick runs the send button's listener as a tap would, so both buttons take one
		// path.
		pub.sendButton.performClick();
	}

	/**
	 * 发布: 重传上传失败的图片, 再由 PostSendThread 等待上传完毕后发布.
	 */
	public static void sendPost(MessagePub pub) {
		// The dialog can't be cancelled, and the disabled button keeps a second tap from starting
		// another post.
		pub.progressDialog = ProgressDialog.show(pub, null, pub.getString(R.string.message_pub_sending), true, false);
		pub.sendButton.setEnabled(false);
		// Each file whose upload failed is queued behind any upload still running; clearing the
		// map afterwards keeps the same files from being queued a second time.
		for (Map.Entry<String, File> pending : pub.pendingFiles.entrySet())
			pub.upload(pending.getKey(), pending.getValue());
		pub.pendingFiles.clear();
		// Started after the retries are queued, so the uploading flag is already true if there
		// were any.
		new PostSendThread(pub, new PostResultHandler(pub)).start();
	}

	/**
	 * Sets uploading before submitting, so a reader of isUploading sees true as soon as the task
	 * is queued; the handler gets the thumbnail path and file that key the result.
	 */
	private void upload(String path, File file) {
		uploading = true;
		uploadExecutor.execute(new PictureUploadThread(this, file, new PictureUploadHandler(this, path, file)));
	}

	/**
	 * Codes -2 to -5 each get their own message; any other code gets the general post failure
	 * text.
	 */
	public static String getErrorMessage(MessagePub pub, int code) {
		switch (code) {
		case -2:
			return pub.getString(R.string.msg_opt_user_pwd_error);
		case -3:
			return pub.getString(R.string.msg_opt_user_uid_is_null);
		case -4:
			return pub.getString(R.string.msg_opt_user_info_no_exist);
		case -5:
			return pub.getString(R.string.msg_login_error_five);
		default:
			return pub.getString(R.string.msg_opt_post_unknow);
		}
	}

	/**
	 * 选择图片来源: 0 相册, 1 拍照; 请求码与 PhotoThumbnailThread 的模式相同.
	 */
	public final void showImageSourceDialog(CharSequence[] items) {
		new AlertDialog.Builder(this).setTitle(R.string.message_pub_add_image)
				.setItems(items, this).create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which indexes the items passed to showImageSourceDialog: 0 opens the gallery chooser
		// with request code 0, any other item opens the camera with request code 1.
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, getString(R.string.img_from_album)), 0);
		} else {
			// The photo is named by the current time in milliseconds, and imagePath keeps that
			// path for the later steps, which read it through getImagePath.
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tallania/Camera/");
			dir.mkdirs();
			File photo = new File(dir, System.currentTimeMillis() + ".jpg");
			imagePath = photo.getAbsolutePath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case 0:
		case 1:
			// Cleared so showImages uploads only a thumbnail made for this result, once the
			// handler sets it through setThumbFile.
			thumbFile = null;
			// The request code doubles as the thread's mode: 0 gallery, 1 camera.
			new PhotoThumbnailThread(this, requestCode, data, new MessagePubImageHandler(this)).start();
			break;
		case 3:
			// ImageUploadPager 删除了一张图片
			if (data != null && data.getBooleanExtra("isDel", false))
				removeImage(data.getIntExtra("position", -1));
			break;
		case 4:
			if (data.getBooleanExtra("isFinish", false))
				finish();
			break;
		case 6:
			// Inserts "@name " at the start of the current selection, leaving the rest of the text
			// in place.
			editText.getText().insert(editText.getSelectionStart(), "@" + data.getStringExtra("name") + " ");
			break;
		}
	}

	/**
	 * Drops the image at position from both parallel lists and forgets its upload result or
	 * pending retry by its thumbnail path; -1 or any index out of range is ignored. With three
	 * images and position 1, entries 0 and 2 remain and showImages renumbers them 0 and 1.
	 */
	private void removeImage(int position) {
		if (position < 0 || position >= images.size())
			return;
		images.remove(position);
		String path = imagePaths.remove(position);
		uploadedImages.remove(path);
		pendingFiles.remove(path);
		if (images.isEmpty()) {
			previewView.setVisibility(View.GONE);
			waiting = true;
		}
		showImages(this, images);
		// showImages has already set currentCount to the new size, so the counter shows the new
		// total.
		updateCounter(this, currentCount, totalCount);
	}

	/**
	 * 重建预览: 首尾各一空白页, 每张图片一页, 点击打开 ImageUploadPager. 新做好的缩略图此时开始上传.
	 */
	public static void showImages(MessagePub pub, List<Bitmap> images) {
		// The upload starts here, once the thumbnail exists; clearing thumbFile stops later
		// rebuilds, such as one after a removal, from queuing it again.
		if (pub.thumbFile != null) {
			pub.upload(pub.thumbPath, pub.thumbFile);
			pub.thumbFile = null;
		}
		ArrayList<View> pages = new ArrayList<View>();
		// With a blank page first, pager item i + 1 shows image i.
		pages.add(new View(pub));
		for (int i = 0; i < images.size(); i++) {
			ImageView image = new ImageView(pub);
			image.setImageBitmap(images.get(i));
			// The tag is the index into images, which the preview listener reads.
			image.setTag(i);
			image.setOnClickListener(pub.previewClickListener);
			pages.add(image);
		}
		pages.add(new View(pub));

		pub.dotLayout.removeAllViews();
		pub.dots.clear();
		// One dot per page, so a dot's index matches its pager item; the blank end pages keep
		// hidden dots.
		for (int i = 0; i < pages.size(); i++) {
			ImageView dot = new ImageView(pub);
			// Sizes and margins are raw pixels, not scaled by density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
			params.leftMargin = 10;
			params.rightMargin = 10;
			// 空白页不显示点
			if (i == 0 || i == pages.size() - 1)
				dot.setVisibility(View.GONE);
			pub.dotLayout.addView(dot, params);
			pub.dots.add(dot);
		}
		pub.currentCount = images.size();
		pub.viewPager.setAdapter(new ViewPagerAdapter(pages));
		// 显示最后一张
		pub.viewPager.setCurrentItem(images.size());
		pub.selectedIndex = images.size() - 1;
		pub.updateIndicator(images.size());
	}

	public static void updateCounter(MessagePub pub, int current, int total) {
		pub.counterText.setText(current + "/" + total);
	}

	/**
	 * 高亮第 index 页的点.
	 */
	public final void updateIndicator(int index) {
		// Exactly the dot at the pager index gets d2; every other dot gets d1.
		for (int i = 0; i < dots.size(); i++)
			dots.get(i).setBackgroundResource(i == index ? R.drawable.d2 : R.drawable.d1);
	}

	/**
	 * 返回键与返回按钮相同: 有未发送的内容时先询问.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the key, so the default back handling doesn't close the
			// activity behind the back button's listener.
			findViewById(R.id.message_pub_back).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
