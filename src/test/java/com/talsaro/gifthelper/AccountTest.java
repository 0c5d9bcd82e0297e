/*
 * Drives the account screens against the local portal server: logging in and saving the account,
 * register validation, the my-gifts list with copy-to-clipboard, daily sign-in and logout. Tests
 * move between activities by reading the intent each screen started, through next(). They assert
 * on visible text and on how many requests per method the server saw. Shared setup in AppTestBase
 * clears the member and preferences before each test.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenuItem;
import com.talsaro.gifthelper.application.PublicApplication;
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.fragment.Fragment_my;
import com.talsaro.gifthelper.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My gifts, login, register, member page (Fragment_my hosted in MainActivity). */
public class AccountTest extends AppTestBase {

	/**
	 * Saves a valid account and starts MainActivity, then waits until the automatic login at start
	 * has set the member. Every test that calls this starts logged in as player1.
	 */
	private static MainActivity login() {
		saveLogin("player1", "secret1");
		MainActivity main = startMain();
		waitFor(() -> Member.getMember() != null);
		return main;
	}

	private static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	private static void fill(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static void shows(Activity a, String message) {
		waitFor(() -> texts(a).contains(message));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static SharedPreferencesUtil sp() {
		return ((PublicApplication) RuntimeEnvironment.getApplication()).getsp();
	}

	/**
	 * Clicks the side-menu item titled 我的礼包 and then requires MyGiftActivity to be the next
	 * started activity. It fails if no item with that title started it.
	 */
	private static MyGiftActivity myGifts(MainActivity main) {
		ViewGroup items = main.getResideMenu().findViewById(R.id.layout_left_menu);
		for (int i = 0; i < items.getChildCount(); i++) {
			View item = items.getChildAt(i);
			if (item instanceof ResideMenuItem && text(item, R.id.tv_title).equals("我的礼包")) {
				item.performClick();
			}
		}
		return next(main, MyGiftActivity.class);
	}

	@Test
	public void myGiftsLoggedOutAsksToLogIn() {
		MyGiftActivity gifts = myGifts(startMain());
		assertEquals(View.VISIBLE, gifts.findViewById(R.id.null_rl).getVisibility());
		gifts.findViewById(R.id.login_but).performClick();
		next(gifts, LoginActivity.class);
		settle();
		// A logged-out visit must not ask the server for the member's gifts at all; settle gives
		// any stray request time to arrive first.
		assertEquals(0, server.count("getMyGift"));
	}

	@Test
	public void myGiftsListsClaimedCodesAndCopiesOne() {
		MainActivity main = login();
		String[] ids = { "101", "103" };
		// Claims gifts 101 and 103 one at a time. It waits for each claim's request before
		// starting the next, so the server hands out the codes in a known order. n is a copy of i
		// + 1 because the lambda needs an effectively final value: after the first claim the count
		// is 1, after the second 2.
		for (int i = 0; i < ids.length; i++) {
			Intent intent = new Intent(main, GiftInfoActivity.class).putExtra("id", ids[i]);
			Robolectric.buildActivity(GiftInfoActivity.class, intent).setup().get().findViewById(R.id.get_but).performClick();
			int n = i + 1;
			waitFor(() -> server.count("getGiftCode") == n);
		}
		MyGiftActivity gifts = myGifts(main);
		assertEquals(View.GONE, gifts.findViewById(R.id.null_rl).getVisibility());
		ListView list = gifts.findViewById(R.id.mygift_lv);
		// Both claims must appear as two child rows before their texts are read, because the
		// adapter fills the list asynchronously.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 2);
		assertEquals("player1-新手礼包", text(list.getChildAt(0), R.id.name_tv));
		assertEquals("XH-1001", text(list.getChildAt(0), R.id.lost_tv));
		assertEquals("LY-3001", text(list.getChildAt(1), R.id.lost_tv));
		// The second row's button copies that row's code, LY-3001, to the system clipboard.
		list.getChildAt(1).findViewById(R.id.lq_but).performClick();
		ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("LY-3001", clip.getText().toString());
	}

	@Test
	public void loginSetsTheMemberAndSavesTheAccount() {
		startMain();
		LoginActivity login = start(LoginActivity.class);
		fill(login, R.id.uname_et, "player1");
		fill(login, R.id.pwd_et, "secret1");
		login.findViewById(R.id.login_ly).performClick();
		// A successful login finishes LoginActivity, so isFinishing is the signal that the answer
		// has been handled.
		waitFor(login::isFinishing);
		assertEquals("玩家一", Member.getMember().getNickname());
		assertSentSecurely("mobileUserLogin");
		assertEquals("player1", sp().getValueByKey("uname", null));
		assertEquals("secret1", sp().getValueByKey("upwd", null));
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		startMain();
		LoginActivity login = start(LoginActivity.class);
		fill(login, R.id.uname_et, "player1");
		// A password of spaces must count as empty, like the empty user name on the next click.
		// Both clicks lead to the same message.
		fill(login, R.id.pwd_et, "  ");
		login.findViewById(R.id.login_ly).performClick();
		fill(login, R.id.uname_et, "");
		fill(login, R.id.pwd_et, "secret1");
		login.findViewById(R.id.login_ly).performClick();
		shows(login, "用户名和密码不能为空");
		// Settling before the count proves that neither refused click sent a login request.
		settle();
		assertEquals(0, server.count("mobileUserLogin"));
		fill(login, R.id.uname_et, "player1");
		fill(login, R.id.pwd_et, "wrong");
		login.findViewById(R.id.login_ly).performClick();
		shows(login, "用户名或密码错误");
		assertNull(Member.getMember());
		// A failed login must save nothing and must keep the login screen open.
		assertNull(sp().getValueByKey("uname", null));
		assertFalse(login.isFinishing());
	}

	@Test
	public void registerThenMainLogsTheNewMemberIn() {
		startMain();
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.reg_tv).performClick();
		RegLoginActivity reg = next(login, RegLoginActivity.class);
		fill(reg, R.id.et_phone_number, "player2");
		fill(reg, R.id.et_password, "secret2");
		fill(reg, R.id.et_nickname, "玩家二");
		reg.findViewById(R.id.bt_finish).performClick();
		waitFor(reg::isFinishing);
		assertSentSecurely("userRegisterForMobile");
		next(reg, MainActivity.class);
		waitFor(() -> Member.getMember() != null);
		assertEquals("玩家二", Member.getMember().getNickname());
	}

	@Test
	public void registerRefusesBadLengthsAndATakenName() {
		startMain();
		RegLoginActivity reg = start(RegLoginActivity.class);
		// Each row holds a user name, a password, a nickname and the message that combination must
		// produce: a name that is too short, a password that is too short, then a nickname over
		// five characters.
		String[][] cases = { { "ab", "secret2", "玩家二", "用户ID应该是大于3,小于18个字符的数字" },
				{ "player2", "abc", "玩家二", "密码字符不正确,必须大于4个字符 小于15个字符" },
				{ "player2", "secret2", "玩家二号玩家", "名字其实不需要那么长,5个字符就够啦~" } };
		for (String[] c : cases) {
			fill(reg, R.id.et_phone_number, c[0]);
			fill(reg, R.id.et_password, c[1]);
			fill(reg, R.id.et_nickname, c[2]);
			reg.findViewById(R.id.bt_finish).performClick();
			shows(reg, c[3]);
		}
		settle();
		assertEquals(0, server.count("userRegisterForMobile"));
		// The password field still holds secret2 from the last row, so only the user name is
		// changed, to one that is already registered.
		fill(reg, R.id.et_phone_number, "player1");
		fill(reg, R.id.et_nickname, "玩家二");
		reg.findViewById(R.id.bt_finish).performClick();
		shows(reg, "该用户名已被注册");
		assertFalse(reg.isFinishing());
		// A refused registration starts no activity.
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	private static Fragment_my memberPage(MainActivity main) {
		Fragment_my my = new Fragment_my();
		// commitNow attaches the fragment synchronously, so getView() is already non-null when the
		// caller reads it.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.main_fl, my).commitNow();
		return my;
	}

	@Test
	public void signInAddsGbOnceADay() {
		MainActivity main = login();
		View page = memberPage(main).getView();
		assertEquals("G币:100", text(page, R.id.my_gbtv1));
		page.findViewById(R.id.qd_bt).performClick();
		// The sign-in reward raises the shown balance from 100 to 105. The test waits for that
		// text rather than for a request count.
		waitFor(() -> text(page, R.id.my_gbtv1).equals("G币:105"));
		assertEquals(105, Member.getMember().getIntegral());
		shows(main, "签到成功:+5G币");
		page.findViewById(R.id.qd_bt).performClick();
		shows(main, "今天已经签到过了,明天再来吧");
		settle();
		// The second click still reaches the server, giving two sign-in requests. The refusal must
		// leave both the shown text and the member's integral at 105.
		assertEquals(2, server.count("member_signin"));
		assertEquals("G币:105", text(page, R.id.my_gbtv1));
		assertEquals(105, Member.getMember().getIntegral());
	}

	@Test
	public void logoutClearsTheMemberAndOpensLogin() {
		MainActivity main = login();
		View page = memberPage(main).getView();
		assertEquals("玩家一", text(page, R.id.name_tv));
		page.findViewById(R.id.login_out).performClick();
		// Logout clears the member at once, without any server round trip, and then opens
		// LoginActivity.
		assertNull(Member.getMember());
		next(main, LoginActivity.class);
	}
}
