/*
 * Holds, in one shared instance, the state that the update check and the download pass between the
 * UI thread, their worker threads and their handlers. checkAppUpdate must run first, because it
 * sets the context on which every later step builds dialogs, views, toasts and intents.
 * startUpdate replaces progressDialog with the download dialog and resets the download fields
 * before it starts the task.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallania.app.AppContext;

import java.io.File;

/**
 * The app update. checkAppUpdate asks the server for the newest version (UpdateCheckThread,
 * UpdateCheckHandler), which offers it, or requires it below allow_min; startUpdate downloads the
 * apk with a progress dialog (ApkDownloadTask, DownloadHandler) and installApk hands it to the
 * package installer.
 */
public final class UpdateChecker {

	/**
	 * Created lazily by getInstance and kept in a static field, so each check overwrites the
	 * fields of the last one.
	 */
	private static UpdateChecker instance;

	Context context;
	/** The dialog of a manual check while it runs, then the download dialog. */
	Dialog progressDialog;
	VersionInfo versionInfo;
	int currentVersionCode;
	String updateLink;
	String updateDir;
	String apkPath;
	String tmpPath;
	String totalText;
	String downloadedText;
	AlertDialog alertDialog;
	Handler handler;
	int progress;
	ProgressBar progressBar;
	TextView progressText;
	boolean cancelled;

	public static UpdateChecker getInstance() {
		if (instance == null)
			instance = new UpdateChecker();
		return instance;
	}

	/**
	 * A manual check (showResult true) shows a progress dialog while it runs and reports when
	 * there is no newer version or the check fails; the automatic check at start stays silent.
	 */
	public void checkAppUpdate(Context context, boolean showResult) {
		this.context = context;
		// The application context must be an AppContext, or this cast throws.
		currentVersionCode = ((AppContext) context.getApplicationContext()).getPackageInfo().versionCode;
		// The dialog is indeterminate and cancelable; a silent check stores null here instead.
		progressDialog = showResult ? ProgressDialog.show(context, null, "正在检测，请稍后...", true, true) : null;
		new UpdateCheckThread(this, new UpdateCheckHandler(this, showResult)).start();
	}

	static void startUpdate(UpdateChecker updater) {
		LinearLayout layout = new LinearLayout(updater.context);
		layout.setOrientation(LinearLayout.VERTICAL);
		updater.progressBar = new ProgressBar(updater.context, null, android.R.attr.progressBarStyleHorizontal);
		updater.progressText = new TextView(updater.context);
		updater.progressText.setTextColor(Color.WHITE);
		layout.addView(updater.progressBar);
		layout.addView(updater.progressText);
		AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
		builder.setTitle("正在下载新版本");
		builder.setView(layout);
		builder.setNegativeButton("取消", new SkipUpdateListener(updater));
		builder.setOnCancelListener(new DownloadCancelListener(updater));
		updater.progressDialog = builder.show();
		// cancelled and handler are reset before the thread starts, so a cancel from an earlier
		// download cannot stop this one.
		updater.cancelled = false;
		updater.handler = new DownloadHandler(updater);
		new Thread(new ApkDownloadTask(updater)).start();
	}

	static void installApk(UpdateChecker updater) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The file is offered with the apk MIME type, so an activity that installs packages takes
		// it.
		intent.setDataAndType(Uri.fromFile(new File(updater.apkPath)), "application/vnd.android.package-archive");
		updater.context.startActivity(intent);
	}

	/** 0: the installed version is the newest; 1: the check failed. */
	static void notifyResult(UpdateChecker updater, int result) {
		// Any result other than 0 shows the failure text.
		ActivityLauncher.showToast(updater.context, result == 0 ? "您当前已经是最新版本" : "无法获取版本更新信息");
	}
}
