/*
 * Exercises the 特色 tab: the 周刊 and 宝典 pages of its pager, the detail screens they open, and the
 * game buttons that lead to AppInfoActivity. featureList switches the tab, lets the fragment
 * attach, switches the pager page and waits for the list's adapter. Tests then click rows and read
 * which request ids the server received. The last test starts MainActivity twice to show that the
 * guides come from a cache.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsaro.gifthelper.comm.Constant;
import com.talsaro.gifthelper.view.MyViewPager;

import java.util.List;

import org.junit.Test;

/** The 特色 tab, 周刊 → ZKActivity and 宝典 → BDActivity, each game → AppInfoActivity. */
public class FeatureTabTest extends AppTestBase {

	/**
	 * Tab index 3 is 特色. Idling after each switch lets the fragment and page attach before the
	 * list is looked up by id.
	 */
	private static <T extends AbsListView> T featureList(MainActivity main, int page, int listId) {
		((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		((MyViewPager) main.findViewById(R.id.pager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		T list = main.findViewById(listId);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static void click(AbsListView list, int position) {
		// Builds a fresh row view from the adapter and passes the position as the row id, so the
		// click handler sees a real view.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void assertOpensGame(Activity from, String name, String id) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(AppInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(name, intent.getStringExtra("name"));
		assertEquals(id, intent.getStringExtra("id"));
	}

	/**
	 * Returns a field of the first request seen for the method, holding the server's monitor while
	 * reading its request list.
	 */
	private String asked(String method, String key) {
		synchronized (server) {
			return server.requests.stream().filter(r -> method.equals(r.get("method"))).findFirst().get().get(key);
		}
	}

	@Test
	public void aWeeklyAnswerThatIsNotJsonShowsTheNetworkError() {
		// Marks the weekly method so its answer is not JSON. Opening the tab must then show the
		// shared network error text.
		server.broken.add("getWeekll");
		MainActivity main = startMain();
		((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3);
		waitFor(() -> texts(main).contains(Constant.ERRORSTR));
	}

	@Test
	public void weeklyIssueShowsItsHeaderAndGames() {
		MainActivity main = startMain();
		ListView issues = featureList(main, 0, R.id.zk_lv);
		assertTrue(texts(main).containsAll(List.of("周刊", "宝典", "第31期 冬日精选", "第30期 动作专题")));
		// Row 1 is issue 31, as the id sent with getWeekllGames shows.
		click(issues, 1);
		ZKActivity zk = next(main, ZKActivity.class);
		ListView games = zk.findViewById(R.id.zk_game_lv);
		waitFor(() -> games.getAdapter() != null);
		assertEquals("31", asked("getWeekllGames", "id"));
		List<String> shown = texts(zk);
		assertTrue(shown.toString(), shown.containsAll(List.of("第31期 冬日精选", "本周为你挑选的冬日好游戏。", "星海征途", "萌宠小镇")));
		// Only the games of issue 31 are listed, so 龙域传说 must be absent.
		assertFalse(shown.contains("龙域传说"));
		// Row 2 of the games adapter is 萌宠小镇. Its download button opens AppInfoActivity with name
		// and id 203 as extras.
		games.getAdapter().getView(2, null, games).findViewById(R.id.down_bt).performClick();
		assertOpensGame(zk, "萌宠小镇", "203");
	}

	@Test
	public void guideGridsItsGames() {
		MainActivity main = startMain();
		ListView guides = featureList(main, 1, R.id.bd_lv);
		assertTrue(texts(main).containsAll(List.of("新手入门宝典", "休闲游戏宝典")));
		click(guides, 1);
		BDActivity bd = next(main, BDActivity.class);
		AbsListView grid = bd.findViewById(R.id.game_gridview);
		waitFor(() -> grid.getAdapter() != null);
		// The guide at row 1 is requested with sid 41.
		assertEquals("41", asked("getSubjectGames", "sid"));
		assertTrue(texts(bd).toString(), texts(bd).containsAll(List.of("新手入门宝典", "2026-12-10", "从零开始的上手指南。", "星海征途", "龙域传说", "萌宠小镇")));
		click(grid, 1);
		assertOpensGame(bd, "龙域传说", "202");
	}

	@Test
	public void guidesComeFromTheCacheAndLoadMoreCountsTheIssues() {
		MainActivity first = startMain();
		featureList(first, 1, R.id.bd_lv);
		// The first start loads the guides from the server and shows no 发现 count.
		assertFalse(texts(first).stream().anyMatch(t -> t.startsWith("发现")));
		MainActivity second = startMain();
		ListView guides = featureList(second, 1, R.id.bd_lv);
		assertTrue(texts(second).contains("发现2条数据"));
		// One bdxqs request over two starts proves that the second list came from the cache,
		// announced as 发现2条数据.
		assertEquals(1, server.count("bdxqs"));
		assertEquals(4, guides.getCount());
		ListView issues = second.findViewById(R.id.zk_lv);
		waitFor(() -> issues.getAdapter() != null);
		// The footer is the adapter's last position; clicking it reports the total number of
		// issues instead of loading more.
		View footer = issues.getAdapter().getView(issues.getCount() - 1, null, issues);
		footer.performClick();
		assertEquals("共2期周刊", ((TextView) footer.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString());
	}
}
