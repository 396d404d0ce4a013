/*
 * Adds no behaviour to FileProvider; it only supplies a separate class name.
 */
package com.fenlatia.xqiao.util;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
