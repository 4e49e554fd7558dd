/*
 * Subclass of MOMWebView that adds no members of its own.
 */
package com.dorrimex.farmfun.ohayoo;

import com.dorrimex.MOMWebView;

public class AppWebView extends MOMWebView {
}
