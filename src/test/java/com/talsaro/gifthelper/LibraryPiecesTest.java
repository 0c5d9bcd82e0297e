/*
 * Builds the dialogs, adapters and sizing helper directly inside a started MainActivity and checks
 * that their inflated layouts carry the given texts. It also checks that MyGiftDialog's copy
 * button puts the code on the clipboard, and that PageAdapert adds its page to the container on
 * instantiateItem and removes it on destroyItem.
 */
package com.talsaro.gifthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talsaro.gifthelper.adapter.Kaifu_JTAdapter;
import com.talsaro.gifthelper.adapter.PageAdapert;
import com.talsaro.gifthelper.bean.NewGame;
import com.talsaro.gifthelper.bean.WebOpenBean;
import com.talsaro.gifthelper.util.ViewTransformUtil;
import com.talsaro.gifthelper.view.MyDialog;
import com.talsaro.gifthelper.view.MyGiftDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The library pieces that nothing in this version opens still find their layouts. */
public class LibraryPiecesTest extends AppTestBase {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void dialogsAndAdaptersInflateTheirLayouts() {
		MainActivity main = startMain();
		new MyDialog(main, "标题", "内容").show();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("标题", text(dialog, R.id.dialogTitle));
		assertEquals("内容", text(dialog, R.id.conts));

		// The code is shown with a 兑换码: prefix, and copy_bt puts the bare code on the clipboard.
		new MyGiftDialog(main, "", "XH-9").show();
		dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("兑换码:XH-9", text(dialog, R.id.count_tv));
		dialog.findViewById(R.id.copy_bt).performClick();
		assertEquals("XH-9", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		WebOpenBean open = new WebOpenBean();
		open.setGname("星海征途");
		open.setOperators("星海工作室");
		FrameLayout parent = new FrameLayout(main);
		// Position 0 of the one-item list is built into parent. The game name is shown bare and
		// the operator gets a 运营商: prefix.
		View row = new Kaifu_JTAdapter(main, Collections.singletonList(open), ImageLoader.getInstance(),
				DisplayImageOptions.createSimple()).getView(0, null, parent);
		assertEquals("星海征途", text(row, R.id.game_tv));
		assertEquals("运营商:星海工作室", text(row, R.id.kfs_tv));

		// A NewGame with no fields set and null display options are enough for a page to inflate
		// into parent.
		PageAdapert pages = new PageAdapert(main, Collections.singletonList(new NewGame()), ImageLoader.getInstance(), null);
		Object page = pages.instantiateItem(parent, 0);
		// isViewFromObject must pair the added child with the returned object, and destroyItem
		// must take it out again, leaving 0 children.
		assertTrue(pages.isViewFromObject(parent.getChildAt(0), page));
		pages.destroyItem(parent, 0, page);
		assertEquals(0, parent.getChildCount());
	}

	@Test
	public void sizingPassesMatchParentAndWrapContentThrough() {
		MainActivity main = startMain();
		View view = new View(main);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They must pass through unscaled in both
		// ViewGroup and AbsListView params.
		ViewTransformUtil.layoutParams(view, new ViewGroup.LayoutParams(0, 0), -1, -1);
		assertEquals(-1, view.getLayoutParams().width);
		assertEquals(-1, view.getLayoutParams().height);
		ViewTransformUtil.layoutParams(view, new AbsListView.LayoutParams(0, 0), -2, -2);
		assertEquals(-2, view.getLayoutParams().width);
		ImageView image = new ImageView(main);
		ViewTransformUtil.layoutImageView(image, new ViewGroup.LayoutParams(0, 0), R.drawable.def_loading, false, -2, -2);
		assertEquals(-2, image.getLayoutParams().height);
	}
}
