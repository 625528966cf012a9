/*
 * Applies ApkDownloadTask's messages on the looper of the thread that built this Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DownloadHandler extends Handler {

	private UpdateChecker updater;
	
	DownloadHandler(UpdateChecker updater) {
		this.updater = updater;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 0 and 3 dismiss the dialog and show a long toast, 1 copies the shared progress fields
		// into the bar and label, and 2 dismisses the dialog and installs. Any other code is
		// ignored.
		switch (msg.what) {
		case 0:							//SD卡未挂载
			updater.progressDialog.dismiss();
			Toast.makeText(updater.context, "无法下载安装文件，请检查SD卡是否挂载",Toast.LENGTH_LONG).show();
			break;
		case 1:
			updater.progressBar.setProgress(updater.progress);									//显示下载的进度
			updater.progressText.setText(updater.downloadedText+"/"+updater.totalText);		   	//显示下载的进度
			break;
		case 2:
			updater.progressDialog.dismiss();
			UpdateChecker.installApk(updater);
			break;
		case 3:							//下载失败
			updater.progressDialog.dismiss();
			Toast.makeText(updater.context, "下载新版本失败，请稍后重试",Toast.LENGTH_LONG).show();
			break;
		}
	}

}
