/*
 * Downloads an update package to external storage and reports each stage to the UpdateChecker's
 * handler. Message 0 means no download path is available, 1 means progress changed, 2 means the
 * file is complete and 3 means failure. Data goes to a .tmp file that is renamed to .apk only
 * after the stream ends. That is why an existing .apk counts as finished and is installed without
 * downloading. Paths, progress texts and the cancelled flag live on the shared UpdateChecker,
 * which DownloadCancelListener and DownloadHandler also use.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

final class ApkDownloadTask implements Runnable {

	private UpdateChecker updater;
	
	ApkDownloadTask(UpdateChecker updater) {
		this.updater = updater;
	}
	
	@Override
	public final void run() {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
		   String apkName = "tallania_"+updater.versionInfo.getVersionCode()+".apk";
		   String tmpApk = "tallania_"+updater.versionInfo.getVersionCode()+".tmp";
		   //判断是否挂载了SD卡
		   String storageState = Environment.getExternalStorageState();	
		   // The paths are set only while storage is mounted; otherwise apkPath keeps whatever
		   // value it already had.
		   if(storageState.equals(Environment.MEDIA_MOUNTED)){
			   updater.updateDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tallania/Update/";
			   File fileDir = new File(updater.updateDir);
			   if(!fileDir.exists()){
			      fileDir.mkdirs();
			   }
			   updater.apkPath = updater.updateDir +apkName;
			   updater.tmpPath = updater.updateDir +tmpApk;
		   }
		   
		   //如果地址为空
		   if (updater.apkPath == null || updater.apkPath == "") {  
			   updater.handler.sendEmptyMessage(0);
		   } else {
			   File apkFile = new File(updater.apkPath);
			   //如果文件存在就安装Apk文件
			   if (apkFile.exists()) {
				   // An .apk exists only after a completed rename, so it is installed directly
				   // with no network access.
				   updater.progressDialog.dismiss();
				   UpdateChecker.installApk(updater);
			   } else {
				   File tmpFile = new File(updater.tmpPath); 
				   // The FileOutputStream constructor truncates any partial .tmp file left by an
				   // earlier cancelled or failed run.
				   fos = new FileOutputStream(tmpFile);
				   
				   URL url = new URL(updater.updateLink);
				   HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			       conn.connect();
			       int length = conn.getContentLength();
			       is = conn.getInputStream();
			        
			       DecimalFormat df = new DecimalFormat("0.00");
			       // Example: a content length of 3,145,728 bytes gives 3.00 with "MB" appended.
			       updater.totalText = df.format((float) length / 1024 / 1024)+ "MB";
			       
			       int count = 0;								
			       byte buf[] = new byte[1024];
			        
				   do{   		   		
					   int numread = is.read(buf);
					   count += numread;
			           //计算进度条位置
			           updater.downloadedText = df.format((float) count / 1024 / 1024)+ "MB";
			           // The float division avoids integer truncation. Example: 524,288 of
			           // 1,048,576 bytes gives 50.
			           updater.progress = (int) (((float) count / length) * 100);
			           //更新
			           updater.handler.sendEmptyMessage(1);
			           // read returns -1 at end of stream. The install message 2 is sent only if
			           // the rename succeeds.
			           if(numread <= 0){		   
			        	   //下载完成通知安装
			        	   if(tmpFile.renameTo(apkFile)){
			        		   updater.handler.sendEmptyMessage(2);
			        	   }
			        	   break;
			           }
			           fos.write(buf,0,numread);
			           //取消下载后停止
				   }while(!updater.cancelled);
				   fos.close();
				   is.close();
			   }
		   }
		} catch (MalformedURLException e) {
		   e.printStackTrace();
		   // Both a bad update link and any I/O error report message 3, so the handler dismisses
		   // the dialog and shows the failure toast.
		   updater.handler.sendEmptyMessage(3);
		} catch(IOException e){
		   e.printStackTrace();
		   updater.handler.sendEmptyMessage(3);
		} finally {
		   // fos and is stay null on the paths that never open a stream.
		   BitmapFiles.closeQuietly(fos);
		   BitmapFiles.closeQuietly(is);
		}
	}

}
