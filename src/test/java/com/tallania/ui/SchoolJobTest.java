/*
 * Exercises Main's school tab, SchoolDetail and MapLocation through Robolectric against StandIn's
 * server. openSchoolTab either sets or omits a last known network location, waits for the feed's
 * first page, then switches to the school tab. The lists are read row by row through the adapter
 * with names, rowText and footerText, skipping the refresh header and the footer. Each check first
 * awaits the load it set off, because the lists, the detail page and the map marker fill in
 * asynchronously. Detail and map screens are built either from the intent Main or SchoolDetail
 * started, or from hand-made intents carrying sId, name and address.
 */
package com.tallania.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.app.R;
import com.tallania.app.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The school jobs: Main's school tab (nearby lists of each kind, page by page, and the keyword
 * search), a school's page, and its address on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolJobTest {

	/** A fix beside 朝阳阳光幼儿园 (39.9087, 116.4605). */
	private static final double LAT = 39.91, LNG = 116.46;

	/** The first page holds the ten nearest kindergartens; scrolling to its end adds the eleventh. */
	@Test
	public void schoolTabListsEachKindNearestFirstPageByPage() {
		StandIn.start();
		Main main = openSchoolTab(true);
		ListView list = (ListView) main.findViewById(R.id.frame_listview_school);
		// The first page stops at ten rows even though an eleventh kindergarten exists nearby.
		StandIn.await("the nearby kindergartens", () -> names(list).size() == 10);
		// Main keeps the network fix unchanged, so the coordinates match exactly, with a delta of
		// 0.
		assertEquals(LAT, Main.getLatitude(main), 0);
		assertEquals(LNG, Main.getLongitude(main), 0);
		// Rows come nearest first, so the school beside the fix leads the list.
		assertEquals("朝阳阳光幼儿园", names(list).get(0));
		assertEquals("东城小天使幼儿园", names(list).get(1));
		assertTrue(!names(list).contains("昌平星星幼儿园"));
		// The footer offers more rows while a further page may follow.
		assertEquals(main.getString(R.string.load_more), footerText(main));

		// Scrolling to the end loads page 2, which appends one row to the ten rather than
		// replacing them. The footer then reports the list as complete.
		StandIn.scrollToEnd(list);
		StandIn.await("page 2", () -> names(list).size() == 11);
		assertEquals("昌平星星幼儿园", names(list).get(10));
		assertEquals(main.getString(R.string.load_full), footerText(main));

		// Switching kind replaces the list rather than appending to it, so the count falls to two.
		main.findViewById(R.id.frame_btn_school_1).performClick();
		StandIn.await("the early education centres", () -> names(list).size() == 2);
		assertEquals(Arrays.asList("阳光早教中心", "小树苗早教"), names(list));
		assertEquals("星级：4", rowText(list, 1, R.id.school_listitem_k));
		// The search hint names the selected kind through the searchHint format.
		assertEquals(String.format(main.getString(R.string.searchHint), "早教"),
				((EditText) main.findViewById(R.id.frame_school_edit_txt)).getHint().toString());

		main.findViewById(R.id.frame_btn_school_3).performClick();
		// This wait checks the content, not the count, because the primary schools also number
		// two. A count check would already match the previous kind's list.
		StandIn.await("the primary schools", () -> names(list).contains("建国门外小学"));
		assertEquals(Arrays.asList("建国门外小学", "中关村第一小学"), names(list));
		// The selected kind's button is disabled, which marks it as current.
		assertTrue(!main.findViewById(R.id.frame_btn_school_3).isEnabled());
	}

	@Test
	public void searchListsTheSchoolsOfTheKindWhoseNameHoldsTheKeyword() {
		StandIn.start();
		Main main = openSchoolTab(true);
		ListView list = (ListView) main.findViewById(R.id.frame_listview_school);
		StandIn.await("the nearby kindergartens", () -> names(list).size() == 10);
		((EditText) main.findViewById(R.id.frame_school_edit_txt)).setText("海淀");
		// The keyword narrows the current kind, kindergartens, to the one school whose name holds
		// it. The progress indicator is hidden again once the answer arrives.
		main.findViewById(R.id.frame_school_img_search).performClick();
		StandIn.await("the search", () -> names(list).size() == 1);
		assertEquals("海淀实验幼儿园", names(list).get(0));
		assertEquals(View.GONE, main.findViewById(R.id.frame_school_search_progress).getVisibility());
	}

	/** A row opens the school's page: its data, its picture enlarged, its tabs and its map. */
	@Test
	public void tappingASchoolOpensItsPage() {
		StandIn.start();
		// Position 1 is the first school row, because position 0 is the list's refresh header.
		SchoolDetail detail = openSchool(openSchoolTab(true), 1);
		// The title stays empty until the school's data arrives, so a non-empty title marks the
		// load as done.
		StandIn.await("the school", () -> text(detail, R.id.school_detail_head_title).length() > 0);
		assertEquals("朝阳阳光幼儿园", text(detail, R.id.school_detail_head_title));
		assertEquals("区级示范园", text(detail, R.id.school_detail_info_level));
		assertEquals("北京市朝阳区建国路88号", text(detail, R.id.school_detail_info_address));
		assertEquals("双语教学，提供午餐和午休。", text(detail, R.id.school_detail_des_textview));
		// The map link is shown because this school has an address.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.school_detail_info_mapguide).getVisibility());

		detail.findViewById(R.id.school_detail_info_imgview).performClick();
		// Tapping the picture dims the window to 0.3 alpha behind the enlarged image. Tapping the
		// floating image, read by field name because it has no id, restores full alpha.
		assertEquals(0.3f, detail.getWindow().getAttributes().alpha, 0.001f);
		((View) ReflectionHelpers.getField(detail, "floatingImage")).performClick();
		assertEquals(1f, detail.getWindow().getAttributes().alpha, 0.001f);

		((View) detail.findViewById(R.id.tab_layout_ll).findViewWithTag(Integer.valueOf(0))).performClick();
		// Tab tag 0 leads home: Main is started with curIndex 0.
		Intent home = shadowOf(detail).getNextStartedActivity();
		assertEquals(Main.class.getName(), home.getComponent().getClassName());
		assertEquals(0, home.getIntExtra("curIndex", -1));

		detail.findViewById(R.id.school_detail_info_mapguide).performClick();
		// The map is started with the school's address and name as extras, which MapLocation
		// reads.
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals("北京市朝阳区建国路88号", map.getStringExtra("address"));
		assertEquals("朝阳阳光幼儿园", map.getStringExtra("name"));
	}

	/**
	 * The school's address, geocoded by the stand-in, centres the map with its marker and name; so
	 * does a place south and west of zero.
	 */
	@Test
	public void mapShowsTheSchoolsAddressWithItsMarker() {
		StandIn.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapLocation.class);
		intent.putExtra("name", "小树苗早教");
		intent.putExtra("address", "北京市海淀区学院路30号");
		// MapLocation exposes its map view statically, so the same wait on the overlay count also
		// serves the second activity below.
		MapLocation map = Robolectric.buildActivity(MapLocation.class, intent).setup().visible().get();
		StandIn.await("the marker", () -> MapLocation.getMapView().getOverlays().size() == 1);
		// The geocoded point is held in microdegrees: 39.9897 becomes 39989700 and 116.3535
		// becomes 116353500.
		assertEquals(39989700, MapLocation.getGeoPoint(map).getLatitudeE6());
		assertEquals(116353500, MapLocation.getGeoPoint(map).getLongitudeE6());
		assertEquals("北京市海淀区学院路30号", text(map, R.id.map_location_title));
		assertEquals("小树苗早教", ((TextView) MapLocation.getPopupView()).getText().toString());
		assertEquals(View.VISIBLE, MapLocation.getPopupView().getVisibility());
		assertEquals(View.GONE, map.findViewById(R.id.map_location_progress).getVisibility());

		// The intent is reused with only the address changed. Negative coordinates keep their sign
		// through the conversion: -33.4489 becomes -33448900.
		intent.putExtra("address", "圣地亚哥");
		MapLocation south = Robolectric.buildActivity(MapLocation.class, intent).setup().get();
		StandIn.await("the marker", () -> MapLocation.getMapView().getOverlays().size() == 1);
		assertEquals(-33448900, MapLocation.getGeoPoint(south).getLatitudeE6());
		assertEquals(-70669300, MapLocation.getGeoPoint(south).getLongitudeE6());
	}

	/** An empty keyword, on the button or the Enter key, and a missing fix, each give their message. */
	@Test
	public void emptyKeywordAndNoLocationFixGiveTheirMessages() {
		StandIn.start();
		// No last known location is set, so Main shows the GPS error, shows the empty footer and
		// lists nothing.
		Main main = openSchoolTab(false);
		ListView list = (ListView) main.findViewById(R.id.frame_listview_school);
		StandIn.await("the fix's message",
				() -> main.getString(R.string.load_gps_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(main.getString(R.string.load_empty), footerText(main));
		assertEquals(0, names(list).size());

		// The search button and the Enter key each check for an empty keyword on their own and
		// give different messages; neither shows the search progress.
		main.findViewById(R.id.frame_school_img_search).performClick();
		assertEquals("请输入搜索地址", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.frame_school_edit_txt)
				.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, main.findViewById(R.id.frame_school_search_progress).getVisibility());
	}

	/**
	 * A school the server doesn't know leaves the page blank; an address the geocoder doesn't know
	 * shows the map's "not found"; an unreachable server leaves the page blank with its toast.
	 */
	@Test
	public void schoolPageAndMapErrorPaths() {
		StandInServer server = StandIn.start();
		// An unknown sId is answered without data: once the loading dialog closes, the title is
		// still empty and the map link is hidden.
		SchoolDetail unknown = openDetail(999);
		StandIn.await("the answer", () -> !SchoolDetail.getLoadingDialog(unknown).isShowing());
		assertEquals("", text(unknown, R.id.school_detail_head_title));
		assertEquals(View.GONE, unknown.findViewById(R.id.school_detail_info_mapguide).getVisibility());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapLocation.class);
		intent.putExtra("name", "无名学校");
		intent.putExtra("address", "火星路1号");
		// An address the geocoder cannot place shows map_location_empty and adds no marker.
		MapLocation map = Robolectric.buildActivity(MapLocation.class, intent).setup().get();
		StandIn.await("not found", () -> map.findViewById(R.id.map_location_empty).getVisibility() == View.VISIBLE);
		assertEquals(0, MapLocation.getMapView().getOverlays().size());

		// With the server stopped, the detail page gets no data and shows the network toast
		// instead.
		server.stop();
		SchoolDetail offline = openDetail(201);
		StandIn.await("the error toast", () -> offline.getString(R.string.network_not_connected)
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(offline, R.id.school_detail_head_title));
	}

	private static Main openSchoolTab(boolean withFix) {
		// The fix is stored as the network provider's last known location before Main is built, so
		// Main can read it when the school tab loads. Tab tag 1, clicked below, is the school tab.
		if (withFix) {
			Location fix = new Location(LocationManager.NETWORK_PROVIDER);
			fix.setLatitude(LAT);
			fix.setLongitude(LNG);
			LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.LOCATION_SERVICE);
			shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		}
		Main main = Robolectric.buildActivity(Main.class).setup().visible().get();
		// the feed's first page first: it resets the page counter that the school list shares
		StandIn.await("the feed", () -> main.findViewById(R.id.frame_listview_msg).getTag() != null);
		((View) main.findViewById(R.id.tab_layout_ll).findViewWithTag(Integer.valueOf(1))).performClick();
		return main;
	}

	private static SchoolDetail openSchool(Main main, int position) {
		ListView list = (ListView) main.findViewById(R.id.frame_listview_school);
		// Waits until the list holds at least position school rows, so the row to be clicked
		// exists.
		StandIn.await("the schools", () -> names(list).size() >= position);
		// The row view comes from the adapter and the id passed is 0. Main answers by starting
		// SchoolDetail, which is built here from that intent.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return Robolectric.buildActivity(SchoolDetail.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static SchoolDetail openDetail(int sId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolDetail.class);
		// Builds SchoolDetail directly with only the sId extra, without going through the list.
		intent.putExtra("sId", sId);
		return Robolectric.buildActivity(SchoolDetail.class, intent).setup().get();
	}

	/** The school names the list's rows show (position 0 is the refresh header, the last the footer). */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// Starts at 1 and stops before the last position, so the header and the footer are
		// skipped.
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++)
			names.add(rowText(list, i, R.id.school_listitem_name));
		return names;
	}

	private static String rowText(ListView list, int position, int id) {
		// A fresh row view from the adapter, with no recycled view passed in, reads the adapter's
		// data without the list being laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String footerText(Main main) {
		// The footer's text view comes from Main's getSchoolMoreText.
		return Main.getSchoolMoreText(main).getText().toString();
	}
}
