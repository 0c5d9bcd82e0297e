/*
 * Dialog that shows a code and lets the user copy it. The constructors only store the strings.
 * onCreate inflates the layout, finds the views and calls initUI, which rescales the panels with
 * ViewTransformUtil, fills the texts and wires the copy button.
 */
package com.talsaro.gifthelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsaro.gifthelper.MainActivity;
import com.talsaro.gifthelper.R;
import com.talsaro.gifthelper.util.ToastUtil;
import com.talsaro.gifthelper.util.ViewTransformUtil;

public class MyGiftDialog extends Dialog{
	
	/**
	 * Typed as MainActivity rather than Context; used for the clipboard service and the toast.
	 */
	private MainActivity context;
	private String title,conts;
	
	private TextView tv_title,tv_conts;
	private RelativeLayout main_rl,title_rl,count_rl,bar_rl;
	private Button copy_bt;


	public MyGiftDialog(MainActivity context, String title,String conts) {
		super(context);
		this.context = context;
		this.title = title;
		this.conts = conts;
	}

	public MyGiftDialog(MainActivity context, int theme,String title,String conts) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.conts = conts;
	}

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     setContentView(R.layout.my_gift_dialog_layout);
	     tv_title = (TextView) findViewById(R.id.title_tv);
		 tv_conts = (TextView) findViewById(R.id.count_tv);
		 copy_bt = (Button) findViewById(R.id.copy_bt);
		 
		 main_rl = (RelativeLayout) findViewById(R.id.main_rl);
		 title_rl = (RelativeLayout) findViewById(R.id.title_rl);
		 count_rl = (RelativeLayout) findViewById(R.id.count_rl);
		 bar_rl = (RelativeLayout) findViewById(R.id.bar_rl);
		 
		 initUI();
	 }
	 
	 /**
	  * Needs the views found in onCreate; calling it earlier hits null fields.
	  */
	 public void initUI(){
		 		// 600 and 360 differ, so width and height scale by separate factors. FILL_PARENT
		 		// below equals MATCH_PARENT and passes through unscaled.
		 		ViewTransformUtil.layoutParams(main_rl, main_rl.getLayoutParams(), 600, 360);
		 		
				ViewTransformUtil.layoutParams(title_rl,
						title_rl.getLayoutParams(), LayoutParams.FILL_PARENT,
						85);
				ViewTransformUtil.layoutParams(count_rl,
						count_rl.getLayoutParams(), LayoutParams.FILL_PARENT,
						190);
				ViewTransformUtil.layoutParams(bar_rl,
						bar_rl.getLayoutParams(), LayoutParams.FILL_PARENT,
						90);
		 
		 		tv_title.setText("领取成功");
				tv_conts.setText("兑换码:"+conts);
				copy_bt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Copies only conts, without the label prefix shown in the TextView.
						ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(conts); // 复制
						ToastUtil.alert(context, "复制成功");
					}
				});
	 }
}
