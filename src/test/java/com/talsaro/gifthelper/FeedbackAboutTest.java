/*
 * Covers the side-menu feedback and about screens. Feedback is sent with the trimmed text, the
 * contact and the logged-in member's uid, then closes with a thank-you toast. Blank feedback sends
 * nothing. About shows the app name with its version.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.special.ResideMenu.ResideMenuItem;
import com.talsaro.gifthelper.comm.Member;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feedback and about, opened from the side menu. */
public class FeedbackAboutTest extends AppTestBase {

	/**
	 * Clicks the menu item with the given title and requires the next started activity to be of
	 * the given class.
	 */
	private static <T extends Activity> T open(MainActivity main, String title, Class<T> type) {
		ViewGroup items = (ViewGroup) main.getResideMenu().findViewById(R.id.layout_left_menu);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (items.getChildAt(i) instanceof ResideMenuItem
					&& ((TextView) items.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) {
				items.getChildAt(i).performClick();
			}
		}
		return next(main, type);
	}

	@Test
	public void feedbackReachesTheServerWithContactAndMember() {
		saveLogin("player1", "secret1");
		MainActivity main = startMain();
		waitFor(() -> Member.getMember() != null);
		FeedbackActivity feedback = open(main, "题个建议", FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feed_et)).setText(" 希望多些礼包 ");
		((EditText) feedback.findViewById(R.id.lainxi_et)).setText("qq12345");
		feedback.findViewById(R.id.submit_tb).performClick();
		waitFor(feedback::isFinishing);
		assertEquals(1, server.advices.size());
		Map<String, String> advice = server.advices.get(0);
		// The leading and trailing spaces typed in are removed before sending.
		assertEquals("希望多些礼包", advice.get("content"));
		assertEquals("qq12345", advice.get("contact"));
		// uid 1 comes from the member logged in at start.
		assertEquals("1", advice.get("uid"));
		assertEquals("感谢您的建议!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyFeedbackAsksNothing() {
		// Text made of spaces counts as empty feedback.
		FeedbackActivity feedback = open(startMain(), "题个建议", FeedbackActivity.class);
		((EditText) feedback.findViewById(R.id.feed_et)).setText("   ");
		((EditText) feedback.findViewById(R.id.lainxi_et)).setText("qq12345");
		feedback.findViewById(R.id.submit_tb).performClick();
		waitFor(() -> texts(feedback).contains("请填写您的建议"));
		// Settling before the count proves that no request was sent late.
		settle();
		assertEquals(0, server.count("member_advise"));
		assertFalse(feedback.isFinishing());
	}

	@Test
	public void aboutShowsTheVersion() {
		AboutActivity about = open(startMain(), "关于我们", AboutActivity.class);
		assertEquals("礼包助手 V1.7.13", ((TextView) about.findViewById(R.id.app_name)).getText().toString());
	}
}
