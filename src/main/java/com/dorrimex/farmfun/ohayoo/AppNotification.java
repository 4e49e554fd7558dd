/*
 * Subclass of MOMNotification that adds no members of its own.
 */
package com.dorrimex.farmfun.ohayoo;

import com.dorrimex.MOMNotification;

public class AppNotification extends MOMNotification {
}
