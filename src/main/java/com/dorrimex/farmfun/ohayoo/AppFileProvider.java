/*
 * App-specific FileProvider subclass that adds no behaviour and inherits everything from
 * FileProvider.
 */
package com.dorrimex.farmfun.ohayoo;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
