/*
 * Stand-in for the Umeng feedback SDK, an outside service that no registry serves: it opens a
 * plain feedback screen and sends nothing.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class UMFeedbackService {

	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}

	public static void setGoBackButtonVisible() {
	}

	public static void openUmengFeedbackSDK(Context context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}
}
