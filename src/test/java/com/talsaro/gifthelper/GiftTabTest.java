/*
 * Drives the gift tab, the start-up ad popup and ACache against the recording test server, and
 * reads the results back from the views the app builds. The row helpers build each adapter item
 * afresh, so they also see rows that are off screen. pagesAsked lists the pageno of every
 * getGiftList call in order. The paging test depends on this sequence: page 1 on start, page 2
 * from the footer, a third footer click that sends nothing, then a pull-down that asks for page 1
 * again and replaces the list.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsaro.gifthelper.bean.WebGiftAdBean;
import com.talsaro.gifthelper.util.ACache;
import com.talsaro.gifthelper.util.TimeUtil;
import com.talsaro.gifthelper.view.MyAdGallery;
import com.talsaro.gifthelper.view.XListView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Gift list paging and ad gallery, start-up ad popup, and ACache's expiry rules. */
public class GiftTabTest extends AppTestBase {

	/**
	 * The text the list shows once there is nothing left to load. The paging test waits for it
	 * after the third footer click and then checks that the getGiftList count is still 2.
	 */
	private static final String END = "暂时没有了,礼包每天都更新,记得来~哦";

	/**
	 * Each adapter position gets a fresh view from getView, and its name_tv and gift_tv texts are
	 * joined as name-gift. Items without name_tv, such as the load-more footer, are skipped, so
	 * one page of four gifts gives a size of 4.
	 */
	private static List<String> rows(XListView list) {
		List<String> rows = new ArrayList<>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView name = adapter.getView(i, null, list).findViewById(R.id.name_tv);
			if (name != null) {
				// gift_tv is looked up through name_tv's parent, so both texts come from the same
				// row layout.
				rows.add(name.getText() + "-" + ((TextView) ((View) name.getParent()).findViewById(R.id.gift_tv)).getText());
			}
		}
		return rows;
	}

	/**
	 * Requests with any other method are passed over, so only list pages count.
	 */
	private List<String> pagesAsked() {
		List<String> pages = new ArrayList<>();
		for (Map<String, String> r : server.requests) {
			if ("getGiftList".equals(r.get("method"))) {
				pages.add(r.get("pageno"));
			}
		}
		return pages;
	}

	/**
	 * Sends one single-pointer event at x 5 and the given y through the view's normal touch path,
	 * then recycles it because MotionEvent.obtain takes events from a pool.
	 */
	private static void touch(View view, int action, float y) {
		MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
	}

	@Test
	public void giftListPagesThroughTheServerAndRefreshes() {
		MainActivity main = startMain();
		XListView list = main.findViewById(R.id.xListView);
		List<String> page1 = List.of("星海征途-新手礼包", "星海征途-周末礼包", "龙域传说-公测礼包", "龙域传说-节日礼包");
		// Page 1 arrives asynchronously, so the test waits for its four rows before comparing.
		waitFor(() -> rows(list).size() == 4);
		assertEquals(page1, rows(list));
		MyAdGallery gallery = main.findViewById(R.id.image_wall_gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals("龙域传说公测礼包", ((WebGiftAdBean) gallery.getAdapter().getItem(1)).getTitle());
		assertEquals(2, ((LinearLayout) main.findViewById(R.id.ovalLayout)).getChildCount());
		// The two ads lead to different places: position 0 opens GiftInfoActivity for gift 101,
		// and position 1 starts an ACTION_VIEW intent for its link.
		gallery.performItemClick(null, 0, 0);
		GiftInfoActivity detail = next(main, GiftInfoActivity.class);
		assertEquals("101", detail.getIntent().getStringExtra("id"));
		waitFor(() -> texts(detail).contains("过期时间: 2027-01-31"));
		assertTrue(texts(detail).contains("星海征途新手礼包"));
		gallery.performItemClick(null, 1, 1);
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.giftsite.example/ly/open.html", browser.getDataString());

		// The footer is the adapter's last item. This one view is clicked twice: first for page 2,
		// then with nothing left.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		waitFor(() -> rows(list).size() == 6);
		assertEquals(List.of("萌宠小镇-萌新礼包", "萌宠小镇-独家礼包"), rows(list).subList(4, 6));
		assertEquals(List.of("1", "2"), pagesAsked());

		// settle lets any late request land before the count is checked, so a third getGiftList
		// call would fail the test.
		footer.performClick();
		waitFor(() -> texts(main).contains(END));
		settle();
		assertEquals(2, server.count("getGiftList"));

		// One DOWN at y 5, ten MOVEs from 45 to 405 in steps of 40, then an UP at 405. This drag
		// is long enough to trigger a refresh, which asks for page 1 again and drops the page 2
		// rows.
		touch(list, MotionEvent.ACTION_DOWN, 5);
		for (int y = 45; y <= 405; y += 40) {
			touch(list, MotionEvent.ACTION_MOVE, y);
		}
		touch(list, MotionEvent.ACTION_UP, 405);
		waitFor(() -> server.count("getGiftList") == 3);
		waitFor(() -> rows(list).size() == 4);
		assertEquals(page1, rows(list));
		assertEquals(List.of("1", "2", "1"), pagesAsked());
		// Both earlier starts were already taken off the queue, so null here means the drag opened
		// nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aPageThatArrivesAfterTheTabIsLeftIsAskedForAgain() {
		MainActivity main;
		FragmentTabHost tabs;
		// The server's lock is held across start-up and the switch to tab 1. The first gift page
		// therefore arrives only after the gift tab is gone, and returning to tab 0 must ask
		// again, giving a count of 2.
		synchronized (server) {
			main = startMain();
			tabs = main.findViewById(R.id.tabhost);
			tabs.setCurrentTab(1);
			// Runs the tab switch's fragment transaction now, while still inside the lock.
			main.getSupportFragmentManager().executePendingTransactions();
		}
		waitFor(() -> server.count("getGiftList") == 1);
		// Lets the late reply reach the detached tab before switching back.
		settle();
		tabs.setCurrentTab(0);
		waitFor(() -> rows(main.findViewById(R.id.xListView)).size() == 4);
		assertEquals(2, server.count("getGiftList"));
	}

	@Test
	public void startUpAdPopupClosesAndOpensItsLink() {
		MainActivity main = startMain();
		// The popup appears some time after start, so the test waits for the application's latest
		// popup window.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// While the ad shows, the activity window is dimmed to alpha 0.5. Every way of closing it
		// must bring alpha back to 1.
		assertEquals(0.5f, main.getWindow().getAttributes().alpha, 0.001f);
		popup.getContentView().findViewById(R.id.close_ad).performClick();
		assertFalse(popup.isShowing());
		assertEquals(1f, main.getWindow().getAttributes().alpha, 0.001f);
		assertNull(shadowOf(main).getNextStartedActivity());

		// Each start shows a new popup, and waiting for one that differs from the last keeps the
		// checks off the closed one.
		MainActivity again = startMain();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != popup);
		PopupWindow ad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ad.getContentView().findViewById(R.id.ad_iv).performClick();
		assertFalse(ad.isShowing());
		assertEquals(1f, again.getWindow().getAttributes().alpha, 0.001f);
		Intent browser = shadowOf(again).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.giftsite.example/winter.html", browser.getDataString());

		MainActivity third = startMain();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != ad);
		PopupWindow backed = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Back is sent as a down and up pair to the popup's root view. This must dismiss the popup
		// and undim the third activity.
		View decor = backed.getContentView().getRootView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(backed.isShowing());
		assertEquals(1f, third.getWindow().getAttributes().alpha, 0.001f);
	}

	@Test
	public void aCacheForgetsPastItsTimeAndAfterClear() throws Exception {
		ACache cache = ACache.get(RuntimeEnvironment.getApplication());
		assertNull(cache.getAsString("absent"));
		// list lives 60 s and short lives 1 s. After the 1.1 s sleep only short reads as null, and
		// clear then drops list as well.
		cache.put("list", new JSONObject("{\"info\":[1,2]}"), 60);
		cache.put("short", "v", 1);
		assertEquals(2, cache.getAsJSONObject("list").getJSONArray("info").length());
		assertEquals("v", cache.getAsString("short"));
		Thread.sleep(1100);
		assertNull(cache.getAsString("short"));
		assertEquals(2, cache.getAsJSONObject("list").getJSONArray("info").length());
		cache.clear();
		assertNull(cache.getAsJSONObject("list"));
		// getNowDays gives today in the same yyyy-MM-dd form as LocalDate.toString.
		assertEquals(LocalDate.now().toString(), TimeUtil.getNowDays());
	}
}
