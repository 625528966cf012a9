package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.PersonalCenter;

/**
 * Handles the result of deleting a personal topic.
 */
final class PersonalTopicDeleteHandler extends Handler {

	/** The listener. */
	private final PersonalTopicLongClickListener listener;

	/** The item. */
	private final ThreadPostResult item;

	/**
	 * Instantiates a new topic delete handler.
	 * 
	 * @param listener
	 *            the listener
	 * @param item
	 *            the item to remove
	 */
	PersonalTopicDeleteHandler(PersonalTopicLongClickListener listener, ThreadPostResult item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The request helper may be null, so it is dismissed only when present.
		if (PersonalCenter.getProgressDialog(listener.personalCenter) != null) {
			PersonalCenter.getProgressDialog(listener.personalCenter).dismiss();
		}
		// A what of 1 removes the item from the diary items and refreshes the adapter. Any other
		// code shows its error message.
		if (msg.what == 1) {
			PersonalCenter.getDiaryItems(listener.personalCenter).remove(item);
			PersonalCenter.getDiaryAdapter(listener.personalCenter).notifyDataSetChanged();
		} else {
			ActivityLauncher.showToast(listener.personalCenter,
			    PersonalCenter.getErrorMessage(listener.personalCenter, msg.what));
		}
	}
}
