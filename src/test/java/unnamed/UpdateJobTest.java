/*
 * Exercises the version check and update download that Setting and Main start, against the StandIn
 * server whose answer is set with setVersion. The network is switched through Robolectric's
 * connectivity shadow: Wi-Fi with onWifi(), none by clearing the active network, Robolectric's
 * default otherwise. Dialogs are found by title with awaitDialog, toasts through ShadowToast, and
 * the stored minimum version is read from ConfigStore under allowMin.txt.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.view.View;

import com.tallania.app.R;
import com.tallania.app.StandIn;
import com.tallania.ui.Main;
import com.tallania.ui.Setting;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest {

	/**
	 * Warning shown when the check runs off Wi-Fi; the first test asserts it is absent on Wi-Fi,
	 * the second that it appears on the default network.
	 */
	private static final String SLOW = "您现在的网络状况比较差，将占用您大量流量数据，请改用3G/wifi后再使用本功能";

	/**
	 * Setting's check finds the newer version; the update link is downloaded with its progress and
	 * handed to the installer.
	 */
	@Test
	public void updateFromSettingDownloadsTheNewVersion() {
		StandInServer server = StandIn.start();
		// The second argument is what ends up stored as allowMin.txt: setVersion(3, 2) stores "2"
		// in the next test.
		server.setVersion(2, 0);
		onWifi();
		// Mounted storage is set before each download; the failing download in the last test sets
		// it too, so its failure comes from the stopped server.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(R.id.more_update).performClick();
		AlertDialog offer = awaitDialog("发现新版本1.0");
		assertNotEquals(SLOW, ShadowToast.getTextOfLatestToast());
		assertEquals("修复了一些问题", shadowOf(offer).getMessage().toString());

		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog download = awaitDialog("正在下载新版本");
		// The finished download is handed over as an ACTION_VIEW intent with the APK type, its
		// data path being the downloaded file.
		StandIn.await("the installer", () -> shadowOf(setting).peekNextStartedActivity() != null);
		Intent install = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The file on disk is exactly as long as the APK the server serves, so the whole file was
		// written.
		assertEquals(server.file("http://api.app.example/download/tallania_1.0.apk").length, apk.length());
		// progressText on the UpdateChecker singleton reads downloaded over total in MB; equal
		// values mean the download finished.
		assertEquals("0.02MB/0.02MB", UpdateChecker.getInstance().progressText.getText().toString());
		assertFalse(download.isShowing());
	}

	/**
	 * Below allow_min the start offers only the update (with the slow-network warning on
	 * Robolectric's default mobile network, an EDGE one); offline the next start only lets the user exit.
	 */
	@Test
	public void theMinimumVersionIsEnforced() {
		StandInServer server = StandIn.start();
		server.setVersion(3, 2);
		// Only starting Main runs the check; no button is pressed.
		Robolectric.buildActivity(Main.class).setup();
		AlertDialog forced = awaitDialog("发现新版本1.0");
		assertEquals(SLOW, ShadowToast.getTextOfLatestToast());
		// The forced offer shows the update button and hides the negative one.
		assertEquals(View.VISIBLE, forced.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		// The minimum from the answer is kept in ConfigStore across starts.
		assertEquals("2", ConfigStore.getInstance(RuntimeEnvironment.getApplication()).getProperty("allowMin.txt"));

		// Clearing the active network makes the next start offline.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		Main offline = Robolectric.buildActivity(Main.class).setup().get();
		AlertDialog exit = awaitDialog("确定要退出家长助手吗？");
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.await("the exit", offline::isFinishing);
		assertTrue(offline.isFinishing());
		// The positive button both finishes Main and kills the process, as ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	/**
	 * A manual check reports the newest version (and lifts a stored minimum); a download that
	 * fails closes its dialog and says so; a failed check is reported.
	 */
	@Test
	public void aManualCheckReportsNewestOrFailure() {
		StandInServer server = StandIn.start();
		onWifi();
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		// A stored minimum set before a check whose answer is the current version.
		ConfigStore.getInstance(setting).setProperty("allowMin.txt", "2");
		setting.findViewById(R.id.more_update).performClick();
		StandIn.await("the answer", () -> "您当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// The up-to-date answer resets the stored minimum to "0".
		assertEquals("0", ConfigStore.getInstance(setting).getProperty("allowMin.txt"));

		server.setVersion(2, 0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		setting.findViewById(R.id.more_update).performClick();
		AlertDialog offer = awaitDialog("发现新版本1.0");
		// Stopping the server after the offer but before the download makes only the download
		// fail.
		server.stop();
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog download = awaitDialog("正在下载新版本");
		StandIn.await("the download's end", () -> !download.isShowing());
		assertEquals("下载新版本失败，请稍后重试", ShadowToast.getTextOfLatestToast());

		setting.findViewById(R.id.more_update).performClick();
		StandIn.await("the failure", () -> "无法获取版本更新信息".equals(ShadowToast.getTextOfLatestToast()));
		// A failed check shows its toast and leaves no dialog open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The dialog of that title the app has shown (it may be closed again). */
	private static AlertDialog awaitDialog(String title) {
		// One-element array so the lambda can hand back the match; the await polls until it is
		// set.
		AlertDialog[] found = new AlertDialog[1];
		StandIn.await(title, () -> {
			// Scans every dialog shown so far and keeps the last with that title; String.valueOf
			// turns the CharSequence title into a String so equals compares content.
			for (Dialog dialog : ShadowDialog.getShownDialogs())
				if (dialog instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle())))
					found[0] = (AlertDialog) dialog;
			return found[0] != null;
		});
		return found[0];
	}

	private static ConnectivityManager connectivity() {
		return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static void onWifi() {
		// newInstance takes the detailed state, the type (Wi-Fi), subtype 0, and the available and
		// connected flags.
		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true));
	}
}
