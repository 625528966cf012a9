/*
 * Receives two app broadcasts and updates shared UI state held in Main: an unread-count update
 * refreshes two badges and a status-bar notification, and a follow update lowers the follow
 * counter by one. The static lastNoticeCount lives across receiver instances in the process, so
 * each update is compared with the count last notified.
 */
package com.tallania.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tallania.app.AppContext;
import com.tallania.app.R;

import unnamed.StringUtils;

/**
 * 接收重要通知的广播类 用于消息和未读评论的显示.
 */
public class BroadCast extends BroadcastReceiver {
	/** 保存最后通知时的消息数. */
	private static int lastNoticeCount;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int reviewCount;
		int msgCount;
		String text = null;
		// 判断当前广播消息的类型
		if ("com.tallania.app.action.APPWIDGET_UPDATE".equals(action)) {
			// 获取未读评论条数和未读消息条数 并在主界面上进行显示
			reviewCount = intent.getIntExtra("reviewCount", 0);
			// Missing extras default to 0, which hides both badges and clears the notifications
			// below.
			msgCount = intent.getIntExtra("msgCount", 0);
			// The badges are static fields on Main that may be null when that screen has not set
			// them, so each is checked before use.
			if (Main.footbarBadge != null) {
				if (reviewCount > 0) {
					Main.footbarBadge.setText(reviewCount + "");
					Main.footbarBadge.show();
				} else {
					Main.footbarBadge.setText("");
					Main.footbarBadge.hide();
				}
			}
			if (Main.headMessageBadge != null) {
				if (msgCount > 0) {
					Main.headMessageBadge.setText(msgCount + "");
					Main.headMessageBadge.show();
				} else {
					Main.headMessageBadge.setText("");
					Main.headMessageBadge.hide();
				}
			}

			// 通知栏
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			text = " 你有" + reviewCount + " 条最新信息";
			// A zero count cancels every notification of this app and resets the baseline, so the
			// next nonzero count is treated as new.
			if (reviewCount == 0) {
				nm.cancelAll();
				lastNoticeCount = 0;
			} else {
				// An unchanged count returns here, after the badges were already updated, so no
				// duplicate notification is posted.
				if (reviewCount == lastNoticeCount) {
					return;
				}

				int oldNoticeCnt = lastNoticeCount;
				lastNoticeCount = reviewCount;
				Notification notification = null;
				String noticeText = null;
				// Only a rise gets ticker text, lights and sound: going from 3 to 5 gives a ticker
				// for 2 new items, while going from 5 to 2 builds a bare Notification that updates
				// the entry quietly; the body text always shows the full count.
				if (reviewCount > oldNoticeCnt) {
					noticeText = "您有" + (reviewCount - oldNoticeCnt)
							+ " 条最新信息 ";
					notification = new Notification(R.drawable.head_logo,
							noticeText, System.currentTimeMillis());
				} else {
					notification = new Notification();
				}

				Intent mainIntent = new Intent(context, Main.class);
				mainIntent.putExtra("NOTICE", true);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);

				// FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and refreshes its
				// extras; a tap opens Main with NOTICE set to true, and CLEAR_TOP reuses an
				// existing Main.
				PendingIntent pi = PendingIntent.getActivity(context, 0, mainIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);

				notification.setLatestEventInfo(context, "家长助手", text, pi);
				// Plain assignment replaces any other flags, so the entry is removed once tapped.
				notification.flags = Notification.FLAG_AUTO_CANCEL;

				if (reviewCount > oldNoticeCnt) {
					notification.defaults = Notification.DEFAULT_LIGHTS;
					AppContext ac = (AppContext) context
							.getApplicationContext();
					if (ac.isSoundEnabled()) {
						notification.sound = Uri
								.parse("android.resource://"
										+ context.getPackageName() + "/" + R.raw.notice);
					}
				}
				// A fixed id makes each post replace the previous notification instead of stacking
				// a new one.
				nm.notify(R.layout.main, notification);
			}
		} else if ("com.tallania.app.action.FOLLOW_UPDATE".equals(action)) {
			if (Main.followCount != null) {
				// The counter's current text is converted to an int and one is subtracted.
				Main.followCount.setText(String.valueOf(StringUtils.toInt(Main.followCount
						.getText()) - 1));
			}
		}
	}
}
