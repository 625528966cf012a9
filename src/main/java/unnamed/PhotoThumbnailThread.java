/*
 * Background task that turns a picked or captured photo into a thumbnail for the post editor. Mode
 * 0 resolves a path from the picker intent, rejects non-photo extensions, and tries a media store
 * micro thumbnail before decoding the file. Mode 1 decodes the image path already set on the
 * editor. When a bitmap results, a JPEG copy whose long side is at most 800 pixels is saved under
 * Tallania/Camera with a thumb_ prefix. Its path is appended to the editor's image paths, and the
 * bitmap is sent to the handler with what 1.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.ui.MessagePub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 加载照片缩略图任务。
 */
public final class PhotoThumbnailThread extends Thread
{

	/**
	 * 所属消息发布器，启动此任务之前，正确设置相关发布器参数。
	 */
	private MessagePub messagePub;
	
	/**
	 * 照片处理模式。
	 */
	private final int mode;
	
	/**
	 * 启动此任务的意图，如果是从相册选择，则需要此参数。
	 */
	private final Intent intent;
	
	/**
	 * 消息处理器，用于任务执行完毕后通知主线程更新到UI。
	 */
	final private android.os.Handler handler;
	
	/**
	 * 实例化照片缩略图加载任务。
	 * 
	 * @param messagePub 所属消息发布器对象
	 * @param mode 任务模式，0：从相册获取缩略图；1：直接从本地文件获取缩略图
	 * @param intent 如果是从相册选择，则需要此参数。
	 * @param handler 消息处理器
	 */
	public PhotoThumbnailThread(MessagePub messagePub, int mode, Intent intent, Handler handler)
	{
		super();
		this.messagePub = messagePub;
		this.mode = mode;
		this.intent = intent;
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
		Bitmap bitmap = null;
		
		// 从相册选择
		if(mode == 0)
		{
			// Mode 0 without an intent ends without notifying the handler.
			if(intent == null)
				return;
			Uri selectedImageUri = intent.getData();
			String selectedImagePath = Uri.decode(selectedImageUri.toString());
			String path0 = "file:///sdcard" + File.separator;
			String path1 = "file:///mnt/sdcard" + File.separator;
			String externalStorageImagePath = null;
			if(selectedImagePath.startsWith(path0))
			{//使用的是外部存储，返回的路径为 file:///sdcard/
				externalStorageImagePath = Environment.getExternalStorageDirectory().getPath() + File.separator + selectedImagePath.substring(path0.length());
			}
			else if(selectedImagePath.startsWith(path1))
			{//使用的是外部存储，返回的路径为 file:///mnt/sdcard/
				externalStorageImagePath = Environment.getExternalStorageDirectory().getPath() + File.separator + selectedImagePath.substring(path1.length());
			}
			//如果不是外部存储路径，从媒体库查询文件路径
			if(StringUtils.isEmpty(externalStorageImagePath))
			{
				Cursor cursor = messagePub.managedQuery(selectedImageUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				if(cursor != null)
				{
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					if(cursor.getCount() > 0 && cursor.moveToFirst())
						MessagePub.setImagePath(messagePub, cursor.getString(columnIndex));
					else MessagePub.setImagePath(messagePub, "");
				}
				else MessagePub.setImagePath(messagePub, "");
			}
			else MessagePub.setImagePath(messagePub, externalStorageImagePath);
			String extension = MessagePub.getImagePath(messagePub);
			if(StringUtils.isEmpty(extension))
				extension = "";
			else
			{
				// The extension is the text after the last dot, so /x/a.JPG gives JPG. With no
				// dot, lastIndexOf returns -1 and the whole path is used.
				int i = extension.lastIndexOf('.');
				extension = extension.substring(i+1);
			}
		
			// An unrecognised extension posts a toast on the UI thread and ends with no message to
			// the handler.
			if(!"photo".equals(MediaTypeMap.getMediaType(extension)))
			{
				messagePub.runOnUiThread(() -> Toast.makeText(messagePub, messagePub.getString(R.string.choose_image), Toast.LENGTH_SHORT).show());
				return;
			}
			
			//尝试从媒体库读取缩略图
			if(AppContext.isSupported(7))
			{
				String filename = BitmapFiles.getFileName(MessagePub.getImagePath(messagePub));
				String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME };
				String selection = MediaStore.Images.Media.DISPLAY_NAME
						+ "=?";
				// Matching uses the file name alone, not the folder.
				String[] selectionArgs = { String.valueOf(filename) };

				Cursor myCursor = messagePub.managedQuery(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						projection, selection, selectionArgs, null);
				// 查询数据库表返回的cursor
				if (myCursor != null && myCursor.getCount() > 0
						&& myCursor.moveToFirst())
				{
					ContentResolver crThumb = messagePub.getContentResolver();
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					bitmap = MediaStore.Images.Thumbnails.getThumbnail(
							crThumb,
							myCursor.getInt(0),
							MediaStore.Images.Thumbnails.MICRO_KIND,
							options);
				}
			}
			// Falls back to decoding the file at 200 by 200 when no media store thumbnail was
			// found.
			if(bitmap == null && !StringUtils.isEmpty(MessagePub.getImagePath(messagePub))){
				bitmap = BitmapFiles.decodeThumbnail(
						MessagePub.getImagePath(messagePub), 200, 200);
			}
		}
		// 直接从本地文件获取
		else if(mode == 1)
		{
			// Mode 1 needs the image path set before the thread starts; an empty path gives no
			// bitmap and no message.
			if(!StringUtils.isEmpty(MessagePub.getImagePath(messagePub)))
				bitmap = BitmapFiles.decodeThumbnail(MessagePub.getImagePath(messagePub), 200, 200);
		}
		
		// Without a bitmap nothing is written and the handler gets no message.
		if(bitmap != null)
		{
			//创建目录
			String cameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tallania/Camera/";
			File dir = new File(cameraPath);
			if(!dir.exists())
				dir.mkdirs();
			
			String fileName = BitmapFiles.getFileName(MessagePub.getImagePath(messagePub));
			String thumbPath = cameraPath + fileName;
			//如果原文件已经是缩略图，直接使用
			if(fileName.startsWith("thumb_") && new File(thumbPath).exists())
			{
				MessagePub.setThumbPath(messagePub, thumbPath);
				MessagePub.setThumbFile(messagePub, new File(MessagePub.getThumbPath(messagePub)));
			}
			else{
				thumbPath = cameraPath + "thumb_" + fileName;
				MessagePub.setThumbPath(messagePub, thumbPath);
				// An existing thumb_ file from an earlier pick is reused without encoding again.
				if(new File(MessagePub.getThumbPath(messagePub)).exists()){
					MessagePub.setThumbFile(messagePub, new File(MessagePub.getThumbPath(messagePub)));
				}else{
					//写缩略图到磁盘
					try
					{
						String imagePath = MessagePub.getImagePath(messagePub);
						String thumbFilePath = MessagePub.getThumbPath(messagePub);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 1;
						// The full image is decoded separately here, independent of the preview
						// bitmap sent to the handler.
						Bitmap source = BitmapFiles.decodeFileWithOptions(imagePath, options);
						if(source != null)
						{
							// 长边限制在800像素以内
							int[] size = {source.getWidth(), source.getHeight()};
							// Scaling keeps the aspect ratio: 3200 by 2400 gives ratio 0.25 and
							// 800 by 600, while 640 by 480 is left unchanged.
							if(size[0] > 800 || size[1] > 800)
							{
								double ratio = (double) 800 / Math.max(size[0], size[1]);
								size = new int[]{(int) (size[0] * ratio), (int) (ratio * size[1])};
							}
							Bitmap scaled = BitmapFiles.scaleBitmap(source, size[0], size[1]);
							if(scaled != null)
							{
								FileOutputStream out = new FileOutputStream(thumbFilePath);
								try {
									// The JPEG at quality 70 is buffered in memory and written in
									// one call; the finally block closes the stream even if the
									// write fails.
									ByteArrayOutputStream buffer = new ByteArrayOutputStream();
									scaled.compress(Bitmap.CompressFormat.JPEG, 70, buffer);
									out.write(buffer.toByteArray());
								} finally {
									out.close();
								}
							}
						}
						// Set even when decoding or scaling produced nothing and no file was
						// written.
						MessagePub.setThumbFile(messagePub, new File(MessagePub.getThumbPath(messagePub)));
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			
			//将缩略图路径加入图片路径列表
			MessagePub.getImagePaths(messagePub).add(MessagePub.getThumbPath(messagePub));
			//发送消息通知主线程更新
			Message msg = new Message();
			msg.what = 1;
			// The bitmap sent is the small preview, not the saved 800-pixel copy.
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	}

}
