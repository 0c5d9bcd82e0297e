/*
 * Checks the app's start state: the four bottom tabs and their fragments, the side menu and where
 * its items lead, the automatic login from a saved account, and a single back press. It also reads
 * the pinned resource ids from public.xml and compares each one with the generated R field and
 * with the name the resource table reports for that id.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;
import com.talsaro.gifthelper.application.PublicApplication;
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.fragment.Fragment_Game;
import com.talsaro.gifthelper.fragment.Fragment_Gift;
import com.talsaro.gifthelper.fragment.Fragment_open;
import com.talsaro.gifthelper.fragment.Fragment_weekly;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Start, auto-login, back press, and R.java's numbers against the built resource table. */
public class AppStartTest extends AppTestBase {

	/**
	 * The menu layout can hold views other than items, so only ResideMenuItem children are
	 * collected, in layout order.
	 */
	private static List<ResideMenuItem> menuItems(ResideMenu menu) {
		ViewGroup items = (ViewGroup) menu.findViewById(R.id.layout_left_menu);
		List<ResideMenuItem> found = new ArrayList<>();
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i) instanceof ResideMenuItem) {
				found.add((ResideMenuItem) items.getChildAt(i));
			}
		}
		return found;
	}

	@Test
	public void startsWithFourTabsAndTheSideMenu() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof PublicApplication);
		MainActivity main = startMain();
		FragmentTabHost tabHost = main.findViewById(R.id.tabhost);
		String[] tabs = { "礼包", "开服", "热门", "特色" };
		Class<?>[] fragments = { Fragment_Gift.class, Fragment_open.class, Fragment_Game.class, Fragment_weekly.class };
		// Walks from the last tab down to the first, ending on tab 0, which is current at start.
		// Every call is therefore a real switch, and each tab's fragment is created and looked up
		// by its tag.
		for (int i = tabs.length - 1; i >= 0; i--) {
			tabHost.setCurrentTab(i);
			settle();
			assertEquals(tabs[i], tabHost.getCurrentTabTag());
			assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(tabs[i])));
		}
		List<ResideMenuItem> items = menuItems(main.getResideMenu());
		List<String> titles = new ArrayList<>();
		for (ResideMenuItem item : items) {
			titles.add(((TextView) item.findViewById(R.id.tv_title)).getText().toString());
		}
		assertEquals(List.of("主页", "我的礼包", "题个建议", "关于我们"), titles);
		Class<?>[] screens = { MyGiftActivity.class, FeedbackActivity.class, AboutActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Index 0 is 主页 and is skipped. Items 1 to 3 must each start the matching activity,
			// taken in order from the started-intent queue.
			items.get(i + 1).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logsInWithTheSavedAccount() {
		saveLogin("player1", "secret1");
		MainActivity main = startMain();
		waitFor(() -> Member.getMember() != null);
		assertEquals("1", Member.getMember().getUid());
		assertSentSecurely("mobileUserLogin");
		View info = main.getResideMenu().findViewById(R.id.info_rl);
		assertEquals(View.VISIBLE, info.getVisibility());
		assertEquals("玩家一", ((TextView) info.findViewById(R.id.user_name)).getText().toString());
		assertEquals("G币:100", ((TextView) info.findViewById(R.id.gb_tv)).getText().toString());
	}

	@Test
	public void aWrongSavedPasswordLogsNobodyIn() {
		saveLogin("player1", "wrong");
		startMain();
		// Waits until the one login request has been counted, then settles so a late answer would
		// have had time to set a member if it were going to.
		waitFor(() -> server.count("mobileUserLogin") == 1);
		settle();
		assertNull(Member.getMember());
	}

	@Test
	public void oneBackPressOnlyWarns() {
		MainActivity main = startMain();
		// true means the key was consumed: the first press only shows the warning toast and leaves
		// the activity running.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	@Test
	public void rJavaNumbersMatchTheBuiltResources() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// The path is relative to the working directory, so this test must run from the module
		// directory, where src/main/res exists.
		String pins = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
		// Groups are the resource type, the name, and the id in hex without its 0x prefix. The hex
		// is parsed with radix 16 and must equal the R field.
		Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"").matcher(pins);
		int checked = 0;
		while (m.find()) {
			// R keeps each resource type in a nested class, so the type is looked up as R$type and
			// the name as a public static field on it.
			Field field = Class.forName(R.class.getName() + "$" + m.group(1)).getField(m.group(2));
			assertEquals(m.group(2), Integer.parseInt(m.group(3), 16), field.getInt(null));
			// The id must also resolve back, through the runtime resource table, to
			// package:type/name.
			assertEquals("com.talsaro.gifthelper:" + m.group(1) + "/" + m.group(2), res.getResourceName(field.getInt(null)));
			checked++;
		}
		// Requiring more than 100 matches keeps a pattern that matched nothing from passing the
		// test.
		assertTrue(checked > 100);
	}
}
