/*
 * Stand-in for the Umeng feedback SDK's notification types (outside service, no registry serves it).
 */
package com.umeng.fb;

public enum NotificationType {
	NotificationBar, AlertDialog
}
