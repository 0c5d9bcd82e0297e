/*
 * Checks the 热门 tab and PushGameActivity against the test server's game data. push1 fills list
 * rows with name, type, size and clicks, push2 fills the grid with names only, and tapping either
 * one opens AppInfoActivity with the game's name and id. A push_game entry saved in the app cache
 * beforehand must be shown by both screens with no hotpushForAndroid request. AppInfoActivity must
 * show a failure and start nothing for an unknown id.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talsaro.gifthelper.application.PublicApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The 热门 tab and PushGameActivity (push1 list, push2 grid, cache), AppInfoActivity. */
public class HotTabTest extends AppTestBase {

	/**
	 * Tab 2 is the 热门 tab. settle lets its fragment attach before it is looked up by that tag.
	 */
	private static View hotTab(MainActivity main) {
		((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
		settle();
		return main.getSupportFragmentManager().findFragmentByTag("热门").getView();
	}

	/**
	 * Waits until the adapter exists and every item has a laid-out child, because rows reads
	 * children rather than adapter views.
	 */
	private static AbsListView loaded(View root, int id) {
		AbsListView list = root.findViewById(id);
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
		return list;
	}

	/**
	 * Grid cells have only name_tv, so they give one-item lists, while list rows give all four
	 * texts.
	 */
	private static List<List<String>> rows(AbsListView list) {
		List<List<String>> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			List<String> texts = new ArrayList<>();
			for (int id : new int[] { R.id.name_tv, R.id.type_tv, R.id.dx_tv, R.id.clicks_tv }) {
				TextView tv = row.findViewById(id);
				if (tv != null) {
					texts.add(tv.getText().toString());
				}
			}
			rows.add(texts);
		}
		return rows;
	}

	/**
	 * The child at position is passed as the clicked view, and position also serves as the id.
	 */
	private static void click(AdapterView<?> view, int position) {
		view.performItemClick(view.getChildAt(position), position, position);
	}

	/**
	 * The push1 games in server order. Type and size keep their 类型: and 大小: prefixes, and clicks
	 * are shown bare.
	 */
	private static final List<List<String>> PUSH1 = List.of(List.of("星海征途", "类型:角色扮演", "大小:85M", "1200"),
			List.of("龙域传说", "类型:动作冒险", "大小:不大", "860"));

	@Test
	public void hotTabListsPush1GridsPush2AndOpensAppInfo() {
		MainActivity main = startMain();
		View tab = hotTab(main);
		AbsListView list = loaded(tab, R.id.push_game_lv);
		assertEquals(PUSH1, rows(list));
		assertEquals(List.of(List.of("萌宠小镇"), List.of("星海征途")), rows(loaded(tab, R.id.game_gridview)));
		click(list, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(AppInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("龙域传说", intent.getStringExtra("name"));
		// Row 1 is 龙域传说, so the intent carries id 202.
		assertEquals("202", intent.getStringExtra("id"));
	}

	@Test
	public void pushGameActivityListsPush1() {
		startMain();
		PushGameActivity push = Robolectric.buildActivity(PushGameActivity.class).setup().get();
		assertEquals("热门游戏", ((TextView) push.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(PUSH1, rows(loaded(push.getWindow().getDecorView(), R.id.push_game_lv)));
	}

	@Test
	public void aCachedPushGameIsShownWithoutAsking() throws Exception {
		// org.json accepts the single quotes and bare keys. The entry is kept for 3600 s, so it is
		// still fresh when both screens read it.
		String game = "{appid:'203',name:'缓存游戏',logo:'game/203.png',typename:'休闲益智',size:'40M',clicks:7}";
		((PublicApplication) RuntimeEnvironment.getApplication()).getcacheData()
				.saveJson("push_game", new JSONObject("{flag:true,info:{push1:[" + game + "],push2:[" + game + "]}}"), 3600);
		MainActivity main = startMain();
		View tab = hotTab(main);
		List<List<String>> cached = List.of(List.of("缓存游戏", "类型:休闲益智", "大小:40M", "7"));
		assertEquals(cached, rows(loaded(tab, R.id.push_game_lv)));
		assertEquals(List.of(List.of("缓存游戏")), rows(loaded(tab, R.id.game_gridview)));
		PushGameActivity push = Robolectric.buildActivity(PushGameActivity.class).setup().get();
		assertEquals(cached, rows(loaded(push.getWindow().getDecorView(), R.id.push_game_lv)));
		// Gives any pending request time to go out before checking that none was sent.
		settle();
		assertEquals(0, server.count("hotpushForAndroid"));
	}

	@Test
	public void appInfoShowsTheGridGameAndOpensItsDownload() {
		MainActivity main = startMain();
		// Grid position 0 is the first push2 game, 萌宠小镇, with id 203.
		click(loaded(hotTab(main), R.id.game_gridview), 0);
		AppInfoActivity info = next(main, AppInfoActivity.class);
		AdapterView<?> shots = info.findViewById(R.id.appimg_lv);
		waitFor(() -> shots.getAdapter() != null);
		// The last recorded request carries 203, showing AppInfoActivity asked for the id it was
		// handed.
		assertEquals("203", server.requests.get(server.requests.size() - 1).get("id"));
		assertTrue(texts(info).containsAll(List.of("萌宠小镇", "大小:40M", "养成属于你的萌宠。")));
		assertEquals("萌宠小镇", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
		// The game has three screenshots in the image list.
		assertEquals(3, shots.getAdapter().getCount());
		info.findViewById(R.id.down_button).performClick();
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.giftsite.example/down/203.apk", intent.getDataString());
	}

	@Test
	public void anUnknownGameShowsTheFailure() {
		startMain();
		// For an id with no game on the server, the name stays empty, the failure text shows, and
		// the download button starts nothing.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppInfoActivity.class).putExtra("name", "无").putExtra("id", "999");
		Activity info = Robolectric.buildActivity(AppInfoActivity.class, intent).setup().get();
		waitFor(() -> texts(info).contains("获取游戏信息失败"));
		assertEquals("", ((TextView) info.findViewById(R.id.appname_tv)).getText().toString());
		info.findViewById(R.id.down_button).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
	}
}
