/* Stand-in for xUtils 2 (not served): the screens create one but set nothing on it. */
package com.lidroid.xutils.bitmap;

/**
 * Empty here, unlike xUtils, where it holds loading and failure drawables and other display
 * options.
 */
public class BitmapDisplayConfig {
}
