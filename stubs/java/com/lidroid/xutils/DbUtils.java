/* Stand-in for xUtils 2 (not served): only declared as a field type; nothing opens a database. */
package com.lidroid.xutils;

/**
 * Empty here, unlike xUtils, whose DbUtils has create factories and save and find methods.
 */
public class DbUtils {
}
