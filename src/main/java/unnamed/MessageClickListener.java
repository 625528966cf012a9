package unnamed;

import android.view.View;

/**
 * Avatar click listener for MessageDetailAdapter: opens the personal center of the tagged
 * MessageItem's user.
 */
final class MessageClickListener implements View.OnClickListener {
	private MessageDetailAdapter adapter;

	MessageClickListener(MessageDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		MessageItem item = (MessageItem) v.getTag();
		ActivityLauncher.openPersonalCenter(v.getContext(), item.getUserId());
	}
}
