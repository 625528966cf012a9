/*
 * Acts on the VersionInfo that UpdateCheckThread posts, on the main thread. It compares the
 * installed version code with the server's minimum allowed and latest version numbers. Below the
 * minimum it shows a dialog with only an update button; from the minimum up to just below the
 * latest it offers update or later; at or above the latest it resets the stored minimum. With
 * forceUpdate set, the progress dialog is closed, and outcomes that show no dialog are reported
 * through notifyResult.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;

final class UpdateCheckHandler extends Handler {

	private UpdateChecker updater;

	private final boolean forceUpdate;

	UpdateCheckHandler(UpdateChecker updater, boolean forceUpdate) {
		this.updater = updater;
		this.forceUpdate = forceUpdate;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A progress dialog that exists but is no longer showing drops the result entirely, so no
		// prompt and no notifyResult follow.
		if (updater.progressDialog != null && !updater.progressDialog.isShowing()) return;
		if (forceUpdate && updater.progressDialog != null) {
			updater.progressDialog.dismiss();
			updater.progressDialog = null;
		}
		// what is 1 only when the fetch succeeded; any other value reports 1 through notifyResult
		// when forceUpdate is set.
		if (msg.what == 1) {
			updater.versionInfo = (VersionInfo) msg.obj;
			// A null VersionInfo does nothing, even with forceUpdate set.
			if (updater.versionInfo != null) {
				ConfigStore config = ConfigStore.getInstance(updater.context);
				if (!StringUtils.isEmpty(updater.versionInfo.getUpdateLink())) {
					// Example: with allowMin 5 and latest 8, installed 6 gets the optional dialog,
					// installed 8 stores 0 as allowMin, and installed 4 takes the else branch with
					// the mandatory prompt.
					if (updater.currentVersionCode >= updater.versionInfo.getAllowMin()) {
						if (updater.currentVersionCode < updater.versionInfo.getVersionNum()) {
							updater.updateLink = updater.versionInfo.getUpdateLink();
							// warn about data usage on a slow network
							if (((AppContext) updater.context.getApplicationContext()).getNetworkType() == 2) {
								ActivityLauncher.showToast(updater.context,
										"您现在的网络状况比较差，将占用您大量流量数据，请改用3G/wifi后再使用本功能");
							}
							AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
							if (updater.versionInfo != null) builder.setTitle("发现新版本" + updater.versionInfo.getVersionCode());
							else builder.setTitle("软件版本更新");
							builder.setMessage(updater.versionInfo.getMark());
							builder.setPositiveButton("立即更新", new UpdateConfirmListener(updater));
							builder.setNegativeButton("以后再说", new DismissDialogListener(updater));
							updater.alertDialog = builder.create();
							updater.alertDialog.show();
						} else {
							config.setProperty("allowMin.txt", "0");
							// Up to date: a forced check reports 0 after the stored minimum is
							// reset.
							if (forceUpdate) UpdateChecker.notifyResult(updater, 0);
						}
					} else {
						// The minimum is persisted before the dialog is shown, and no negative
						// button is added, so this prompt has no decline button.
						config.setProperty("allowMin.txt", String.valueOf(updater.versionInfo.getAllowMin()));
						updater.updateLink = updater.versionInfo.getUpdateLink();
						// warn about data usage on a slow network
						if (((AppContext) updater.context.getApplicationContext()).getNetworkType() == 2) {
							ActivityLauncher.showToast(updater.context,
									"您现在的网络状况比较差，将占用您大量流量数据，请改用3G/wifi后再使用本功能");
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
						if (updater.versionInfo != null) builder.setTitle("发现新版本" + updater.versionInfo.getVersionCode());
						else builder.setTitle("软件版本更新");
						builder.setMessage(updater.versionInfo.getMark());
						builder.setPositiveButton("立即更新", new UpdatePositiveListener(updater));
						updater.alertDialog = builder.create();
						updater.alertDialog.show();
					}
				} else if (forceUpdate) UpdateChecker.notifyResult(updater, 0);
			}
		} else if (forceUpdate) UpdateChecker.notifyResult(updater, 1);
	}
}
