/*
 * Declares an empty public class with no fields or methods.
 */
package com.talsaro.gifthelper.util;

public class MyMenuDrawer {

}
