/*
 * Checks the 开服 tab's two pages against the test server's data. The 开服 page groups openings by
 * date with a header on each group's first row, pins the current group's header over the list, and
 * reuses cached data on a later start. The 开测 page refreshes on a pull-down and reports that there
 * is nothing more on load-more. The rows helper builds every adapter item afresh and records
 * hidden texts as empty strings, so the title list shows which rows start a date group.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talsaro.gifthelper.adapter.OpenCustomAdapter;
import com.talsaro.gifthelper.util.TimeUtil;
import com.talsaro.gifthelper.view.PinnedHeaderListView;
import com.talsaro.gifthelper.view.XListView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import portal.AppLauncher;

/** The 开服 tab with its 开服 page (date groups, pinned header, cache) and 开测 page (refresh, load-more). */
public class OpenTabTest extends AppTestBase {

	/**
	 * Tab 1 is the 开服 tab. settle lets its fragment attach before it is found by that tag.
	 */
	private static View openTab(MainActivity main) {
		((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
		settle();
		return main.getSupportFragmentManager().findFragmentByTag("开服").getView();
	}

	/** The shown text of the view with the id in each row the list's adapter builds ("" when hidden). */
	private static List<String> rows(ListView lv, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			TextView tv = lv.getAdapter().getView(i, null, lv).findViewById(id);
			if (tv != null) {
				texts.add(tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "");
			}
		}
		return texts;
	}

	/**
	 * Taking the start off the queue also keeps later getNextStartedActivity checks clean.
	 */
	private static void assertOpens(MainActivity main, View button, String id) {
		button.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AppInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra("id"));
	}

	@Test
	public void openingsAreGroupedByDatePinnedAndCached() {
		MainActivity main = startMain();
		View tab = openTab(main);
		assertEquals(List.of("开服", "开测"), AppLauncher.texts(tab.findViewById(R.id.tabs)));
		PinnedHeaderListView lv = tab.findViewById(R.id.jtkf_lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		assertTrue(texts(main).contains("共发现4条开服数据"));
		String today = TimeUtil.getNowDays();
		// Two openings per date. Today's header reads " <date> 今日开服" with a leading space,
		// tomorrow's is the bare date, and the second row of each group has its title hidden, so
		// it reads as "".
		assertEquals(List.of(" " + today + " 今日开服", "", LocalDate.now().plusDays(1).toString(), ""), rows(lv, R.id.title));
		assertEquals(List.of("星海征途", "龙域传说", "萌宠小镇", "星海征途"), rows(lv, R.id.game_tv));
		OpenCustomAdapter adapter = (OpenCustomAdapter) lv.getAdapter();
		// Header state is 0 with no data, 1 at position 0, and 2 at position 1, the row just
		// before the next date's header.
		assertEquals(1, adapter.getPinnedHeaderState(lv.getFirstVisiblePosition()));
		assertOpens(main, lv.getChildAt(0).findViewById(R.id.do_but), "201");
		lv.setSelection(1);
		settle();
		assertEquals(1, lv.getFirstVisiblePosition());
		assertEquals(2, adapter.getPinnedHeaderState(lv.getFirstVisiblePosition()));
		// Called directly so the header is set up for position 1 without a scroll. It must show
		// today's date and be marked visible.
		lv.controlPinnedHeader(lv.getFirstVisiblePosition());
		View header = ReflectionHelpers.getField(lv, "mHeaderView");
		assertEquals(today, ((TextView) header.findViewById(R.id.header)).getText().toString());
		assertTrue(ReflectionHelpers.<Boolean>getField(lv, "mHeaderViewVisible"));
		// A second start gets its four rows from the cache, so getJtkaifu is asked only once
		// across both activities.
		PinnedHeaderListView cached = openTab(startMain()).findViewById(R.id.jtkf_lv);
		waitFor(() -> cached.getAdapter() != null && cached.getAdapter().getCount() == 4);
		settle();
		assertEquals(1, server.count("getJtkaifu"));
	}

	@Test
	public void noOpeningsHideThePinnedHeader() {
		((JsonObject) ReflectionHelpers.getField(server, "data")).add("openings", new JsonArray());
		MainActivity main = startMain();
		PinnedHeaderListView lv = openTab(main).findViewById(R.id.jtkf_lv);
		waitFor(() -> lv.getAdapter() != null);
		assertTrue(texts(main).contains("共发现0条开服数据"));
		assertEquals(0, ((OpenCustomAdapter) lv.getAdapter()).getPinnedHeaderState(0));
		assertFalse(ReflectionHelpers.<Boolean>getField(lv, "mHeaderViewVisible"));
	}

	@Test
	public void testsRefreshAndLoadMore() {
		MainActivity main = startMain();
		XListView lv = openTab(main).findViewById(R.id.kfjj_lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		// Four adapter items but only two games; the other two items carry no game_tv.
		assertEquals(List.of("龙域传说", "萌宠小镇"), rows(lv, R.id.game_tv));
		// Child 1 holds the first game, 龙域传说, so its button opens 202.
		assertOpens(main, lv.getChildAt(1).findViewById(R.id.button1), "202");
		long t = SystemClock.uptimeMillis();
		// A single move from y 10 to 400 and a release pull the list down. This sends a second
		// getWebfutureTest request and leaves the same two games.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400, 0));
		waitFor(() -> server.count("getWebfutureTest") == 2 && lv.getAdapter().getCount() == 4);
		assertEquals(List.of("龙域传说", "萌宠小镇"), rows(lv, R.id.game_tv));
		// The last child is the load-more footer. With nothing more to load, its hint reads 没有更多的了
		// straight after the click.
		lv.getChildAt(lv.getChildCount() - 1).performClick();
		TextView hint = lv.findViewById(R.id.xlistview_footer_hint_textview);
		assertEquals("没有更多的了", hint.getText().toString());
	}
}
