/*
 * Drives the posting flow through activities built by Robolectric, with StandIn supplying the
 * server and the login. Main's header starts MessageType, which hands off to MessagePub, and every
 * result is fed back by hand through the shadow activities. Pictures are real PNG files written by
 * png, and the uploaded bytes are checked against the thumb_ files that jpegOf finds beside them.
 * Each step awaits the asynchronous work it set off before the next click, because uploads, the
 * send and the feed reload finish later.
 */
package com.tallania.ui;

import static com.tallania.ui.FeedJobTest.post;
import static com.tallania.ui.FeedJobTest.posts;
import static com.tallania.ui.FeedJobTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.app.R;
import com.tallania.app.StandIn;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {

	/**
	 * The header's button leads through MessageType to MessagePub: a text, a picture picked and a
	 * photo taken, the first reviewed and deleted, another picture picked, both uploaded, the post
	 * published with its pictures in the order added, and Main lists it.
	 */
	@Test
	public void publishAPostWithAPicture() throws Exception {
		StandInServer server = StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		ListView feed = (ListView) main.findViewById(R.id.frame_listview_msg);
		// The header is clicked only after the feed's first load of five posts has finished.
		StandIn.await("the feed", () -> posts(feed) == 5);
		main.findViewById(R.id.main_head_pub_post).performClick();
		// MessageType is built from the intent Main started, because Robolectric does not launch
		// started activities on its own.
		MessageType type = Robolectric.buildActivity(MessageType.class, shadowOf(main).getNextStartedActivity()).setup().get();
		type.findViewById(R.id.message_type_diary).performClick();
		// Choosing the diary finishes MessageType, so it only passes the choice on, and the
		// catalog asserted on the server below comes from it.
		assertTrue(type.isFinishing());
		MessagePub pub = Robolectric.buildActivity(MessagePub.class, shadowOf(type).getNextStartedActivity()).setup().get();
		((TextView) pub.findViewById(R.id.message_pub_content)).setText("宝宝会走路了");

		// The picture must exist on disk before the album's result names it, because MessagePub
		// has to read it to tell a picture from another file.
		png(new File(Environment.getExternalStorageDirectory(), "walk.png"), 0xcc3333);
		pub.findViewById(R.id.message_pub_add_image).performClick();
		// Item 0 of the add-image dialog is the album; item 1, used below, is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The album request is kept so that two results can be delivered to it: first a file that
		// is not a picture, then the picture.
		IntentForResult album = shadowOf(pub).getNextStartedActivityForResult();
		// a file that is no picture is refused
		shadowOf(pub).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/notes.txt")));
		StandIn.await("the refusal", () -> pub.getString(R.string.choose_image).equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(pub).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/walk.png")));
		// The counter shows the pictures held over nine, so 1/9 shows that the refused file was
		// not counted.
		StandIn.await("the picked picture", () -> "1/9".equals(text(pub, R.id.message_pub_counter)));

		pub.findViewById(R.id.message_pub_add_image).performClick();
		try {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		} catch (NullPointerException e) {
			// the capture can't start here: Robolectric has no media store to scan the photo's file into
		}
		// The photo is written where MessagePub expects the camera to put it, and before the
		// result arrives. The result carries no data intent, so MessagePub must find the file at
		// its own path.
		File photo = png(new File(MessagePub.getImagePath(pub)), 0x3366cc);
		// Because the capture never started, the result is delivered directly with request code 1
		// rather than through a recorded request.
		shadowOf(pub).callOnActivityResult(1, Activity.RESULT_OK, null);
		StandIn.await("the photo", () -> "2/9".equals(text(pub, R.id.message_pub_counter)));

		ViewPager previews = (ViewPager) pub.findViewById(R.id.message_pub_viewpager);
		// Moving to the second page and idling the main looper runs the queued work, so the page
		// tagged 0, the first picture, exists as a view that can be tapped.
		previews.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		previews.findViewWithTag(0).performClick();
		IntentForResult review = shadowOf(pub).getNextStartedActivityForResult();
		// The pager receives both pictures, so the review covers the whole selection and not only
		// the tapped one.
		ImageUploadPager pager = Robolectric.buildActivity(ImageUploadPager.class, review.intent).setup().get();
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.image_upload_pager_viewpager)).getAdapter().getCount());
		pager.findViewById(R.id.image_upload_pager_delete_btn).performClick();
		// The pager's own result code and intent are handed back, and MessagePub's removal follows
		// them. The counter then drops from 2/9 to 1/9.
		shadowOf(pub).receiveResult(review.intent, shadowOf(pager).getResultCode(), shadowOf(pager).getResultIntent());
		assertEquals("1/9", text(pub, R.id.message_pub_counter));
		// Only the photo is counted as uploaded; the deleted album picture is not among the
		// uploaded images.
		StandIn.await("the photo's upload", () -> MessagePub.getUploadedImages(pub).size() == 1);

		File kite = png(new File(Environment.getExternalStorageDirectory(), "kite.png"), 0x33cc66);
		pub.findViewById(R.id.message_pub_add_image).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		album = shadowOf(pub).getNextStartedActivityForResult();
		shadowOf(pub).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/kite.png")));
		StandIn.await("the kite's upload", () -> MessagePub.getUploadedImages(pub).size() == 2);

		pub.findViewById(R.id.message_pub_send).performClick();
		// The send completes asynchronously, so the finish is awaited; after that the newest
		// server post is this one.
		StandIn.await("the post", () -> pub.isFinishing());
		StandInServer.Post post = server.posts().get(server.posts().size() - 1);
		assertEquals("宝宝会走路了", post.message);
		// Catalog 2 follows from choosing the diary in MessageType, and uid 1001 is the account
		// logged in above.
		assertEquals(2, post.catalog);
		assertEquals(1001, post.uid);
		assertEquals(2, post.pics.size());
		// The server stores the thumbnails, not the original PNGs, in the order added: photo
		// first, kite second. The kite's thumbnail is looked for in the photo's folder, not beside
		// the kite file.
		assertArrayEquals(jpegOf(photo), server.file(post.pics.get(0)));
		assertArrayEquals(jpegOf(new File(photo.getParentFile(), kite.getName())), server.file(post.pics.get(1)));

		// MessagePub's last started intent is delivered to the existing Main. The feed view taken
		// at the start therefore stays the one being watched.
		controller.newIntent(shadowOf(pub).getNextStartedActivity());
		// The feed now holds two posts, with the new one at row 1, matched by tid.
		StandIn.await("the new post listed", () -> posts(feed) == 2 && post(feed, 1).getTid() == post.tid);
		assertEquals("宝宝会走路了", post(feed, 1).getMessage());
		// A disabled diary button marks the diary type as the feed's current filter.
		assertFalse(main.findViewById(R.id.main_head_type_diary).isEnabled());
	}

	/** Back with a draft asks through FinishDialog: cancel stays, OK leaves; with nothing typed it leaves at once. */
	@Test
	public void backWithADraftAsks() {
		StandIn.start();
		StandIn.logIn("mama@tallania.example", "mama123");
		// MessagePub is built directly with catalog 1, skipping MessageType, because only its back
		// handling is checked here.
		MessagePub pub = Robolectric.buildActivity(MessagePub.class, new Intent().putExtra("catalog", 1)).setup().get();
		((TextView) pub.findViewById(R.id.message_pub_content)).setText("草稿");
		// Cancel comes first, because after OK the activity is finishing and could not be asked
		// again.
		for (int button : new int[] { R.id.finish_btn1, R.id.finish_btn0 }) {
			pub.findViewById(R.id.message_pub_back).performClick();
			IntentForResult ask = shadowOf(pub).getNextStartedActivityForResult();
			assertEquals(FinishDialog.class.getName(), ask.intent.getComponent().getClassName());
			FinishDialog dialog = Robolectric.buildActivity(FinishDialog.class, ask.intent).setup().get();
			dialog.findViewById(button).performClick();
			// The dialog's result reaches MessagePub only when it is passed on by hand through the
			// asking intent.
			shadowOf(pub).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
			assertEquals(button == R.id.finish_btn0, pub.isFinishing());
		}

		// A fresh MessagePub with no text leaves on back without starting FinishDialog.
		MessagePub empty = Robolectric.buildActivity(MessagePub.class, new Intent().putExtra("catalog", 1)).setup().get();
		empty.findViewById(R.id.message_pub_back).performClick();
		assertTrue(empty.isFinishing());
	}

	/** An empty post gives the code's message and sends nothing; logged out, a post and a picture ask for a login first. */
	@Test
	public void emptyOrLoggedOutPostSendsNothing() {
		StandInServer server = StandIn.start();
		MessagePub pub = Robolectric.buildActivity(MessagePub.class, new Intent().putExtra("catalog", 1)).setup().get();
		((TextView) pub.findViewById(R.id.message_pub_content)).setText("  ");
		// Text of blank spaces counts as empty: the send shows a toast and starts nothing.
		pub.findViewById(R.id.message_pub_send).performClick();
		assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(pub).getNextStartedActivity());

		((TextView) pub.findViewById(R.id.message_pub_content)).setText("你好");
		// No login was made, so with text present LoginDialog is started for a result instead of
		// posting.
		pub.findViewById(R.id.message_pub_publish).performClick();
		assertEquals(LoginDialog.class.getName(), shadowOf(pub).getNextStartedActivityForResult().intent.getComponent().getClassName());
		pub.findViewById(R.id.message_pub_add_image).performClick();
		assertEquals(LoginDialog.class.getName(), shadowOf(pub).getNextStartedActivityForResult().intent.getComponent().getClassName());
		StandIn.await("nothing sent", () -> true);
		// The server still holds five posts, so neither click sent anything.
		assertEquals(5, server.posts().size());
	}

	/**
	 * Writes a 40 by 30 PNG filled with one colour, creating the parent folders first. Different
	 * colours give each file different bytes, so the uploads can be told apart.
	 */
	static File png(File file, int rgb) throws Exception {
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 40; x++)
			for (int y = 0; y < 30; y++)
				image.setRGB(x, y, rgb);
		ImageIO.write(image, "png", file);
		return file;
	}

	/** The thumbnail file MessagePub made beside the photo and uploaded. */
	static byte[] jpegOf(File photo) throws Exception {
		// A thumbnail is named thumb_ plus the source file's name and sits in the source's folder;
		// the read fails if MessagePub wrote none.
		return Files.readAllBytes(new File(photo.getParentFile(), "thumb_" + photo.getName()).toPath());
	}
}
