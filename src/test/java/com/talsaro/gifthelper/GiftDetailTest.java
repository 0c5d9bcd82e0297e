/*
 * Covers the gift detail screen and gift search against the portal server. Claiming while logged
 * in shows the code in a MyDialog, lowers the remaining count and adds the code to my gifts.
 * Logged out, a claim opens login, and 淘号 needs a code already given out. Search sends the trimmed
 * key, lists the matching gifts and opens one on click, or shows the no-data view.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenuItem;
import com.talsaro.gifthelper.comm.Member;
import com.talsaro.gifthelper.view.MyDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Gift detail with claim and 淘号, gift search. */
public class GiftDetailTest extends AppTestBase {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Waits for more than 3 rows, then clicks position 2 with a null view and id 0, so the handler
	 * may use only the position. The detail is loaded once the remaining-count text starts with
	 * 剩余.
	 */
	private static GiftInfoActivity openFirstGift(MainActivity main) {
		ListView list = main.findViewById(R.id.xListView);
		waitFor(() -> list.getAdapter().getCount() > 3);
		list.performItemClick(null, 2, 0);
		GiftInfoActivity gift = next(main, GiftInfoActivity.class);
		waitFor(() -> text(gift.getWindow().getDecorView(), R.id.nums_tv).startsWith("剩余"));
		return gift;
	}

	/**
	 * Waits until the newest dialog is a showing MyDialog with this title, then checks the code it
	 * shows.
	 */
	private static void waitDialog(String title, String code) {
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof MyDialog && d.isShowing() && text(d.getWindow().getDecorView(), R.id.dialogTitle).equals(title);
		});
		assertEquals(code, text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.conts));
	}

	private static SearchActivity search(MainActivity main, String key) {
		// Waits for the search button, because the home fragment that contains it is attached
		// after start.
		waitFor(() -> main.findViewById(R.id.mysc_bt) != null);
		((EditText) main.findViewById(R.id.serc_et)).setText(key);
		main.findViewById(R.id.mysc_bt).performClick();
		return next(main, SearchActivity.class);
	}

	@Test
	public void claimsTheCodeOfAGiftRowAndListsItInMyGifts() {
		saveLogin("player1", "secret1");
		MainActivity main = startMain();
		waitFor(() -> Member.getMember() != null);
		GiftInfoActivity gift = openFirstGift(main);
		View v = gift.getWindow().getDecorView();
		assertEquals("星海征途-新手礼包", text(v, R.id.tv_title));
		assertEquals("过期时间: 2027-01-31", text(v, R.id.over_tv));
		assertEquals("剩余: 3", text(v, R.id.nums_tv));
		assertEquals("进入游戏后在设置-兑换码中输入", text(v, R.id.gift_sm));
		assertEquals("金币x1000,体力药水x5", text(v, R.id.cont_tv));
		gift.findViewById(R.id.get_but).performClick();
		waitDialog("领取成功", "XH-1001");
		// A successful claim lowers the remaining count from 3 to 2.
		assertEquals("剩余: 2", text(v, R.id.nums_tv));
		ViewGroup items = (ViewGroup) main.getResideMenu().findViewById(R.id.layout_left_menu);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i) instanceof ResideMenuItem && text(items.getChildAt(i), R.id.tv_title).equals("我的礼包")) {
				items.getChildAt(i).performClick();
			}
		}
		MyGiftActivity mine = next(main, MyGiftActivity.class);
		ListView lv = mine.findViewById(R.id.mygift_lv);
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		assertEquals("XH-1001", text(lv.getAdapter().getView(0, null, lv), R.id.lost_tv));
	}

	@Test
	public void loggedOutClaimOpensLoginAndTaoWantsAGivenCode() {
		GiftInfoActivity gift = openFirstGift(startMain());
		gift.findViewById(R.id.get_but).performClick();
		// Logged out, the claim starts LoginActivity without sending a claim request.
		assertEquals(LoginActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
		gift.findViewById(R.id.tao_but).performClick();
		waitFor(() -> texts(gift).contains("暂时没有可淘的号"));
		assertEquals(0, server.count("getGiftCode"));
		// No code dialog may appear when there is nothing to 淘.
		assertFalse(ShadowDialog.getLatestDialog() instanceof MyDialog);
	}

	@Test
	public void aSecondClaimIsRefusedAndTaoShowsTheGivenCode() {
		saveLogin("player1", "secret1");
		MainActivity main = startMain();
		waitFor(() -> Member.getMember() != null);
		GiftInfoActivity gift = openFirstGift(main);
		gift.findViewById(R.id.get_but).performClick();
		waitDialog("领取成功", "XH-1001");
		ShadowDialog.getLatestDialog().dismiss();
		gift.findViewById(R.id.get_but).performClick();
		waitFor(() -> texts(gift).contains("您已经领取过该礼包了"));
		// A refused second claim leaves the count at 2.
		assertEquals("剩余: 2", text(gift.getWindow().getDecorView(), R.id.nums_tv));
		gift.findViewById(R.id.tao_but).performClick();
		// 淘号 shows the code already given to this member, XH-1001.
		waitDialog("淘号成功", "XH-1001");
	}

	@Test
	public void searchListsTheMatchingGiftsAndARowOpensIt() {
		MainActivity main = startMain();
		SearchActivity search = search(main, "龙域");
		ListView list = search.findViewById(R.id.srarch_list);
		// Two gifts match 龙域, listed as 公测礼包 then 节日礼包.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("公测礼包", text(list.getAdapter().getView(0, null, list), R.id.gift_tv));
		assertEquals("节日礼包", text(list.getAdapter().getView(1, null, list), R.id.gift_tv));
		assertEquals(View.GONE, search.findViewById(R.id.nodata_tv).getVisibility());
		list.performItemClick(null, 0, 0);
		GiftInfoActivity gift = next(search, GiftInfoActivity.class);
		// The first row carries gift id 103 to the detail screen.
		assertEquals("103", gift.getIntent().getStringExtra("id"));
		assertEquals("龙域传说-公测礼包", text(gift.getWindow().getDecorView(), R.id.tv_title));
	}

	@Test
	public void anEmptyKeyAsksNothingAndNoMatchShowsNodata() {
		// A key of one space counts as empty and sends no searchGift request.
		SearchActivity search = search(startMain(), " ");
		waitFor(() -> texts(search).contains("请输入要搜索的游戏或礼包名称"));
		settle();
		assertEquals(0, server.count("searchGift"));
		((EditText) search.findViewById(R.id.serc_et)).setText("不存在的游戏");
		search.findViewById(R.id.mysc_bt).performClick();
		waitFor(() -> search.findViewById(R.id.nodata_tv).getVisibility() == View.VISIBLE);
		// A search with no match leaves an empty adapter and makes the no-data view visible.
		assertEquals(0, ((ListView) search.findViewById(R.id.srarch_list)).getAdapter().getCount());
	}
}
