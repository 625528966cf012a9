/*
 * Each test starts StandIn and gets AppContext from Robolectric, either plainly or through
 * StandIn.logIn. It calls the same AppContext methods the app's threads call, then checks the
 * returned objects and, through the StandInServer that start returns, what was stored. Status
 * codes are compared as the server sends them, with 1 for success. The last test instead points
 * the HTTP proxy port at a port where nothing listens, to check the network AppException and its
 * toast.
 */
package com.tallania.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppException;
import unnamed.ArticleDetail;
import unnamed.BitmapFiles;
import unnamed.Contact2;
import unnamed.ContactRecord;
import unnamed.ExamQuestions;
import unnamed.ExamResult;
import unnamed.ImageResult;
import unnamed.MessageItem;
import unnamed.MessageList;
import unnamed.PostResponse;
import unnamed.ReportItem;
import unnamed.StatusResult;
import unnamed.TallaNia;
import unnamed.TallaNiaList;
import unnamed.ThreadPostResult;
import unnamed.UserInfo;

/**
 * The server calls of the jobs through AppContext, called as their threads call them, against the
 * server's stand-in: what each returns and what the stand-in then holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AppContextApiTest {

	/**
	 * Gives a password the hashed form in which loginVerify and register are passed it in these
	 * tests.
	 */
	private static String md5(String password) {
		return BitmapFiles.md5Hex(password.getBytes());
	}

	/** Login checks the password's hash; a wrong one gives the server's code and no user. */
	@Test
	public void loginRightAndWrong() throws Exception {
		StandIn.start();
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		UserInfo wrong = app.loginVerify("mama@tallania.example", md5("mama124"));
		assertEquals(-2, wrong.getStatus());
		// A refused login still returns a UserInfo, with uid 0 rather than null.
		assertEquals(0, wrong.getUid());
		UserInfo user = app.loginVerify("mama@tallania.example", md5("mama123"));
		assertEquals(1, user.getStatus());
		assertEquals(1001, user.getUid());
		assertEquals("王妈妈", user.getUsername());
	}

	/** A registered user can log in; a taken nickname is refused with its code. */
	@Test
	public void registerThenLogin() throws Exception {
		StandInServer server = StandIn.start();
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// The new user reuses an existing user's avatar value instead of uploading one.
		String avatar = server.users().get(0).avatar;
		UserInfo user = app.register("new@tallania.example", "新妈妈", md5("secret1"), 2, avatar);
		assertEquals(1, user.getStatus());
		assertEquals(user.getUid(), app.loginVerify("new@tallania.example", md5("secret1")).getUid());
		assertEquals(-9, app.register("other@tallania.example", "新妈妈", md5("x"), 1, avatar).getStatus());
		// Counting users after both calls catches a refused registration that was stored anyway.
		assertEquals(4, server.users().size());
	}

	/** An uploaded picture and a published post: the feed lists the post first, with the picture. */
	@Test
	public void publishThenList() throws Exception {
		StandInServer server = StandIn.start();
		AppContext app = StandIn.logIn("mama@tallania.example", "mama123");
		File photo = new File(app.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { 1, 2, 3, 4 });
		}
		ImageResult image = app.uploadImage(photo);
		// The stored file must keep all four bytes written above.
		assertEquals(4, server.file(image.getUrl()).length);
		ThreadPostResult post = app.publishPost("", "", "周末去哪玩？",
				Collections.singletonMap(photo.getPath(), image.getUrl()), 3);
		assertEquals(1, post.getStatus());
		ThreadPostResult first = app.getPostList(0, 1, true, 2).getItems().get(0);
		assertEquals(post.getTid(), first.getTid());
		assertEquals("周末去哪玩？", first.getMessage());
		assertEquals(image.getUrl(), first.getPicUrl());
	}

	/**
	 * Replies page by ten (the page count is in the topic), and the post's owner finds them
	 * among the notices of replies, newest first.
	 */
	@Test
	public void replyThenPageAndNotices() throws Exception {
		StandIn.start();
		AppContext app = StandIn.logIn("baba@tallania.example", "baba456");
		for (int i = 1; i <= 10; i++) {
			MessageItem reply = app.postReply(app.getLoginUid(), app.getUserName(), 104, 0, "回复" + i);
			assertEquals(1, reply.getResultCode());
		}
		ArticleDetail page1 = app.getArticleDetail(104, 1);
		// A page count of 2, with ten replies per page, means the topic held between one and ten
		// items before: 10 + k items make two pages for k from 1 to 10.
		assertEquals(2, page1.getCount());
		assertEquals(10, page1.getItems().size());
		List<MessageItem> page2 = app.getArticleDetail(104, 2).getItems();
		// The last reply sent is the last item of page 2, so replies run oldest first, unlike the
		// notices.
		assertEquals("回复10", page2.get(page2.size() - 1).getContent());

		app = StandIn.logIn("mama@tallania.example", "mama123");
		MessageList notices = app.getMessages(1, app.getLoginUid(), app.getUserName(), 1);
		assertEquals(2, notices.getResultCode());
		// Notices run newest first, so item 0 is the tenth reply and carries the replier's uid
		// 1002.
		StatusResult latest = notices.getItems().get(0);
		assertEquals("回复10", latest.getContent());
		assertEquals(1002, latest.getUid());
	}

	/** A follow shows among the followed user's fans; again, or with a wrong password, it is refused. */
	@Test
	public void followThenFans() throws Exception {
		StandInServer server = StandIn.start();
		AppContext app = StandIn.logIn("nainai@tallania.example", "nainai789");
		// A wrong password is refused with -2 before anything is stored; the repeated follow gives
		// -9.
		assertEquals(-2, app.addFollow(1003, "wrong", 1002));
		assertEquals(1, app.addFollow(app.getLoginUid(), app.getLoginPassword(), 1002));
		assertEquals(-9, app.addFollow(app.getLoginUid(), app.getLoginPassword(), 1002));
		// The follow count is checked after all three calls, so only the accepted follow may have
		// added a row.
		assertEquals(4, server.follows().size());
		ContactRecord page = app.getFansPage(1002, 1, true);
		assertEquals(1, page.getResultCode());
		List<String> fans = new ArrayList<>();
		for (Contact2 fan : page.getFansList())
			fans.add(fan.getName());
		// The new fan is listed after the one already there.
		assertEquals(List.of("王妈妈", "赵奶奶"), fans);
	}

	/** A favourite is listed in the user's favourites; twice is refused; deleted, it is gone. */
	@Test
	public void favourite() throws Exception {
		StandIn.start();
		AppContext app = StandIn.logIn("baba@tallania.example", "baba456");
		assertEquals(1, app.addFavorite(app.getLoginUid(), app.getLoginPassword(), 104).getStatus());
		assertEquals(-9, app.addFavorite(app.getLoginUid(), app.getLoginPassword(), 104).getStatus());
		List items = app.getThreadPage(app.getLoginUid(), 1, true).getItems();
		assertEquals(1, items.size());
		// Favourites come wrapped as PostResponse, whose post result carries the tid.
		assertEquals(104, ((PostResponse) items.get(0)).getPostResult().getTid());
		assertEquals(1, app.deleteFavorite(app.getLoginUid(), app.getLoginPassword(), 104).getStatus());
		assertTrue(app.getThreadPage(app.getLoginUid(), 1, true).getItems().isEmpty());
	}

	/** The schools of a kind, searched by name, nearest first, and one school's page. */
	@Test
	public void schoolListAndSearch() throws Exception {
		StandIn.start();
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		// eleven kindergartens: ten a page
		assertEquals(10, app.getTallaNiaList(1, 1, "").getStarBabies().size());
		assertEquals(1, app.getTallaNiaList(1, 2, "").getStarBabies().size());
		TallaNiaList found = app.getTallaNiaList(1, 1, "阳光");
		assertEquals(1, found.getPageSize());
		TallaNia school = (TallaNia) found.getStarBabies().get(0);
		assertEquals("朝阳阳光幼儿园", school.getName());
		// near the school in Xicheng
		TallaNia nearest = (TallaNia) app.getNearbyTallaNiaList(1, 1, 39.91, 116.37, true).getStarBabies().get(0);
		assertEquals("西城花园幼儿园", nearest.getName());
		// The school's page is fetched by the entity id the search returned; an unknown id gives
		// null rather than an exception.
		TallaNia detail = app.getSchoolInfo(school.getEntityId());
		assertEquals("北京市朝阳区建国路88号", detail.getAddress());
		assertNull(app.getSchoolInfo(999));
	}

	/**
	 * The exam: no suite fits before the baby's birthday is set; then the questions of its age, a
	 * report with the result of the score, listed among the user's reports.
	 */
	@Test
	public void examQuestionsToReport() throws Exception {
		StandInServer server = StandIn.start();
		AppContext app = StandIn.logIn("nainai@tallania.example", "nainai789");
		int uid = app.getLoginUid();
		String token = app.getLoginToken();
		ExamQuestions none = app.getExamQuestions(uid, token);
		assertEquals(-6, none.getStatus());
		// Without a birthday, the list of questions is empty, not null.
		assertTrue(none.getQuestions().isEmpty());
		// A birthday two years before today, written as LocalDate's ISO text, puts the baby in the
		// suite checked at the end.
		assertEquals(1, app.updateBirthday(uid, token, LocalDate.now().minusYears(2).toString()));
		ExamQuestions exam = app.getExamQuestions(uid, token);
		assertEquals(301, exam.getSuiteId());
		assertEquals("宝宝能自己坐稳吗？", exam.getQuestions().get(0));
		// Score 7 is submitted for the suite just fetched; the server answers with its result text
		// for that score.
		ExamResult result = app.createReport(uid, app.getLoginName(), exam.getSuiteId(), 7, "");
		assertEquals(1, result.getResultCode());
		assertEquals("发育正常。", result.getResult());
		// The report list comes as rows of ReportItem lists; the first item of the first row is
		// the new report.
		ArrayList row = (ArrayList) app.getReportList(uid, token, 1).getReportLists().get(0);
		// Its id must be that of the server's report at index 1, so the listing shows it ahead of
		// the report at index 0.
		assertEquals(server.reports().get(1).id, ((ReportItem) row.get(0)).getReportId());
		assertEquals("0到3岁发育测评", ((ReportItem) row.get(0)).getSuiteName());
	}

	/** With the server unreachable a call gives the network AppException. */
	@Test
	public void unreachableServerGivesTheNetworkError() throws Exception {
		StandIn.start();
		AppContext app = (AppContext) RuntimeEnvironment.getApplication();
		int closed;
		// Binding port 0 takes a free port, and closing the socket at once leaves nothing
		// listening there.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		// The HTTP proxy port is pointed at that port, so the login call cannot connect.
		System.setProperty("http.proxyPort", String.valueOf(closed));
		try {
			app.loginVerify("mama@tallania.example", md5("mama123"));
			fail("no server, no answer");
		} catch (AppException e) {
			// The toast is read back through Robolectric's ShadowToast, which must hold the
			// not-connected text.
			e.showErrorToast(app);
			assertEquals(app.getString(R.string.network_not_connected), ShadowToast.getTextOfLatestToast());
		}
	}
}
