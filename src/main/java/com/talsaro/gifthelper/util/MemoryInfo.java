/*
 * Reports memory sizes in kilobytes: getmem_UNUSED divides ActivityManager's available bytes by
 * 1024, and getmem_TOLAL parses the first line of /proc/meminfo.
 */
package com.talsaro.gifthelper.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MemoryInfo {

	public static long getmem_UNUSED(Context mContext) {
		ActivityManager am = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.availMem / 1024;
	}

	public static long getmem_TOLAL() {
		String path = "/proc/meminfo";

		String content = null;
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(path), 8);
			String line;
			// Only the first line is read, which in /proc/meminfo is the MemTotal entry.
			if ((line = br.readLine()) != null) {
				content = line;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		}

		// For the line "MemTotal:  3882124 kB", the text between ':' and the first 'k' trims to
		// "3882124", which becomes the returned kilobyte count.
		int begin = content.indexOf(':');
		int end = content.indexOf('k');
		content = content.substring(begin + 1, end).trim();
		return Integer.parseInt(content);
	}
}
