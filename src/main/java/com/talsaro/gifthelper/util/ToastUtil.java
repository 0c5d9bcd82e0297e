/*
 * Shows brief messages either as platform Toasts, long or short, from text or a string resource
 * id, or as AppMsg banners whose style is chosen by the int styles. The four AppMsg methods share
 * the same style mapping and differ only in the host they take. show_BOTTOM has the same body as
 * the FragmentActivity show, and the Fragment version passes the fragment's activity.
 */
package com.talsaro.gifthelper.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.talsaro.gifthelper.view.appmsg.AppMsg;
import com.talsaro.gifthelper.view.appmsg.AppMsg.Style;

/**
 * Toast提示显示
 * 
 */
public class ToastUtil {

	public static void alert(Context context, String text) {
		// Uses LENGTH_LONG here; the alertShort overloads differ only in using LENGTH_SHORT.
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void alert(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
	}

	public static void alertShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void alertShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
	
    public static void show(Activity context, String text, int styles) {
    	Style st;
        // Codes 1, 2, 3 and 5 pick predefined AppMsg styles, while 4 builds a new Style from 2000
        // and the code itself.
        switch (styles) {
        case 1:
        	st = AppMsg.STYLE_ALERT;
            break;
        case 2:
        	st = AppMsg.STYLE_CONFIRM;
            break;
        case 3:
        	st = AppMsg.STYLE_INFO;
            break;
        case 4:
        	// A new Style object is made on every call with code 4, whereas the other codes use
        	// the shared constants.
        	st = new Style(2000, styles);
            break;
        case 5:
        	st = AppMsg.STYLE_ERROR;
            break;
        default:
            // Any other code, such as 0 or 6, returns before a message is built, so nothing is
            // shown.
            return;
        }
        AppMsg appMsg = AppMsg.makeText(context, text, st);
        appMsg.setText(text);
        appMsg.show();
    }

    public static void show(Fragment fragment, String text, int styles) {
    	Style st;
        switch (styles) {
        case 1:
        	st = AppMsg.STYLE_ALERT;
            break;
        case 2:
        	st = AppMsg.STYLE_CONFIRM;
            break;
        case 3:
        	st = AppMsg.STYLE_INFO;
            break;
        case 4:
        	st = new Style(2000, styles);
            break;
        case 5:
        	st = AppMsg.STYLE_ERROR;
            break;
        default:
            return;
        }
        // A support Fragment is not a Context, so its host activity is passed to makeText.
        AppMsg appMsg = AppMsg.makeText(fragment.getActivity(), text, st);
        appMsg.setText(text);
        appMsg.show();
    }
    
    public static void show(FragmentActivity context, String text, int styles) {
    	Style st;
        switch (styles) {
        case 1:
        	st = AppMsg.STYLE_ALERT;
            break;
        case 2:
        	st = AppMsg.STYLE_CONFIRM;
            break;
        case 3:
        	st = AppMsg.STYLE_INFO;
            break;
        case 4:
        	st = new Style(2000, styles);
            break;
        case 5:
        	st = AppMsg.STYLE_ERROR;
            break;
        default:
            return;
        }
        AppMsg appMsg = AppMsg.makeText(context, text, st);
        appMsg.setText(text);
        appMsg.show();
    }
    
    public static void show_BOTTOM(FragmentActivity context, String text, int styles) {
    	Style st;
        switch (styles) {
        case 1:
        	st = AppMsg.STYLE_ALERT;
            break;
        case 2:
        	st = AppMsg.STYLE_CONFIRM;
            break;
        case 3:
        	st = AppMsg.STYLE_INFO;
            break;
        case 4:
        	st = new Style(2000, styles);
            break;
        case 5:
        	st = AppMsg.STYLE_ERROR;
            break;
        default:
            return;
        }
        AppMsg appMsg = AppMsg.makeText(context, text, st);
        appMsg.setText(text);
        appMsg.show();
    }
}
