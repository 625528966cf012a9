/*
 * Drives Register through Robolectric against StandIn's server. The form is filled and the avatar
 * comes either from the camera followed by a crop, or from the album. For each picture the test
 * writes the file at the output URI Register put in its intent, then hands the result back by
 * hand. Register uploads the avatar before submission, so each test awaits getPendingName before
 * pressing OK. MediaScanner answers the camera branch's call with a file URI, and picture returns
 * the written bytes for comparison with the server's stored file.
 */
package com.tallania.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.app.StandIn;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

	/**
	 * From the Login screen's link: a new user with a photo taken and cropped is registered with
	 * the uploaded avatar and logged in.
	 */
	@Test
	public void registerWithATakenPhoto() throws Exception {
		StandInServer server = StandIn.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The provider must be registered before the camera item is chosen, because the camera
		// branch calls into it.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.login_txt_reg).performClick();
		Register register = Robolectric.buildActivity(Register.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		type(register, R.id.register_form_account_edit, "xiaoma@tallania.example");
		type(register, R.id.register_form_name_edit, "小马妈妈");
		type(register, R.id.register_form_pwd_edit, "xiaoma1");
		register.findViewById(R.id.register_sex_men_radio).performClick();

		register.findViewById(R.id.register_form_pho_txt).performClick();
		// Item 1 is the camera; the refusal test uses item 0, the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test acts as the camera and writes a 640 by 480 picture at the URI Register asked
		// for.
		picture(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT), 640, 480);
		// No data intent is returned, so Register must read the file it named itself, and it then
		// starts a crop.
		shadowOf(register).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(register).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The 200 by 200 cropped file is the one whose bytes the server must store, not the
		// camera's file.
		byte[] cropped = picture(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT), 200, 200);
		shadowOf(register).receiveResult(crop, Activity.RESULT_OK, null);
		// A pending name appears once the avatar upload has returned; the OK press relies on it.
		StandIn.await("the avatar upload", () -> Register.getPendingName(register) != null);

		register.findViewById(R.id.register_header_ok).performClick();
		StandIn.await("the registration", () -> "注册成功！".equals(ShadowToast.getTextOfLatestToast()));
		StandInServer.User user = server.users().get(server.users().size() - 1);
		assertEquals("小马妈妈", user.name);
		assertEquals("xiaoma@tallania.example", user.email);
		assertEquals(1, user.sex);
		// Byte equality shows that the avatar is stored exactly as it was written.
		assertArrayEquals(cropped, server.file(user.avatar));
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// Registration also logs the new user in and starts Main.
		assertEquals(user.uid, app.getLoginUid());
		assertEquals(Main.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The form's own checks, then the server's refusals shown with the code's messages; nobody
	 * is added or logged in.
	 */
	@Test
	public void refusalsShowTheirMessages() throws Exception {
		StandInServer server = StandIn.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		View ok = register.findViewById(R.id.register_header_ok);
		// The e-mail check runs before the avatar check: this address is refused with the e-mail
		// toast, and the full address below reaches the avatar toast.
		type(register, R.id.register_form_account_edit, "xiaoma@tallania");
		type(register, R.id.register_form_name_edit, "王妈妈");
		type(register, R.id.register_form_pwd_edit, "xiaoma1");
		ok.performClick();
		assertEquals("请填写正确的邮箱！", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_form_account_edit, "xiaoma@tallania.example");
		ok.performClick();
		assertEquals("请上传头像！", ShadowToast.getTextOfLatestToast());

		// Tapping the picture itself also opens the chooser. Item 0 is the album, whose pick
		// intent wraps the real request under EXTRA_INTENT, with the output URI inside that inner
		// intent.
		register.findViewById(R.id.register_form_pho_imgView).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
		Intent album = pick.getParcelableExtra(Intent.EXTRA_INTENT);
		picture(album.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT), 200, 200);
		// The result goes to the outer pick intent, the one Register actually started.
		shadowOf(register).receiveResult(pick, Activity.RESULT_OK, null);
		StandIn.await("the avatar upload", () -> Register.getPendingName(register) != null);

		TextView error = (TextView) register.findViewById(R.id.register_error_msg);
		// Server refusals appear in register_error_msg rather than as toasts. They are reached
		// only after the field checks and the avatar upload have passed.
		ok.performClick();
		StandIn.await("the name refused", () -> "昵称已存在".equals(error.getText().toString()));
		// The name is changed so that the name check passes and the e-mail refusal can be reached.
		type(register, R.id.register_form_name_edit, "小马妈妈");
		type(register, R.id.register_form_account_edit, "mama@tallania.example");
		ok.performClick();
		StandIn.await("the e-mail refused", () -> "邮箱已被注册".equals(error.getText().toString()));
		// OK is enabled again after a refusal, the user count stays at three, and nobody is logged
		// in.
		assertTrue(ok.isEnabled());
		assertEquals(3, server.users().size());
		assertFalse(((AppContext) RuntimeEnvironment.getApplication()).isLogin());
	}

	/**
	 * The device's media scanner, which a camera intent's file:// output is handed to (target SDK
	 * below 30); it answers with the file's own URI, where the test then writes the photo.
	 */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Whatever the method, the answer carries the file URI of the path given as arg, under
		 * EXTRA_STREAM.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * The remaining overrides give empty answers; only call returns anything useful.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Replaces the whole text of the view with the given id, which must be a TextView.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Writes a picture of the size where the camera or crop would, and gives its bytes. */
	static byte[] picture(Uri where, int width, int height) throws Exception {
		// The URI's path is used as a file path, so only file URIs work here. The new
		// BufferedImage is all black, and the bytes returned are exactly those written to disk.
		File file = new File(where.getPath());
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return Files.readAllBytes(file.toPath());
	}
}
