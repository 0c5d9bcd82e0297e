/*
 * Plain dialog showing a title and body text. The constructors only store the strings, and
 * onCreate inflates the layout and copies them into its two TextViews.
 */
package com.talsaro.gifthelper.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.talsaro.gifthelper.R;

public class MyDialog extends Dialog{
	
	Context context;
	private String title,conts;
	
	private TextView tv_title,tv_conts;

	public MyDialog(Context context,String title,String conts) {
		super(context);
		this.context = context;
		this.title = title;
		this.conts = conts;
	}

	public MyDialog(Context context, int theme,String title,String conts) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.conts = conts;
	}

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     // The no-title feature must be requested before setContentView, or the framework throws.
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     setContentView(R.layout.my_dialog_layout);
	     
		tv_title = (TextView) findViewById(R.id.dialogTitle);
		tv_conts = (TextView) findViewById(R.id.conts);
		
		tv_title.setText(title);
		tv_conts.setText(conts);
		
	 }
}
