/*
 * Builds SpannableStrings that size parts of a concatenated text differently.
 */
package com.talsaro.gifthelper.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

public class TextFormat {

	/**
	 *  修改字体大小
	 * @param value
	 * @param unit
	 * @param valueTextSize
	 * @param unitTextSize
	 * @return
	 */
	public SpannableString getMonthText(String value, String unit, int valueTextSize, int unitTextSize) {
		int value_l = value.length();
		int unit_l = unit.length();
		SpannableString msp = new SpannableString(value + unit);
		// With dip false the sizes are in pixels; for value "12" and unit "kg", range 0-2 gets
		// valueTextSize and range 2-4 gets unitTextSize.
		msp.setSpan(new AbsoluteSizeSpan(valueTextSize, false), 0, value_l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(unitTextSize, false), value_l, (value_l + unit_l), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return msp;
	}
	
	/**
	 * 修改
	 * @param top_txt
	 * @param btm_txt
	 * @param start
	 * @param end
	 * @return
	 */
	public Spannable getVcodeBtnTextStyle(String top_txt,String btm_txt,int start,int end){
		Spannable spanText = new SpannableString(top_txt + btm_txt);
		// start and end index into top_txt + btm_txt, and EXCLUSIVE_INCLUSIVE extends the span to
		// text later inserted at end; for "ab" + "cd", start 2 and end 4 enlarge "cd".
		spanText.setSpan(new RelativeSizeSpan(1.2f), start, end,Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 放大1.2倍
		return spanText;
	}

}
