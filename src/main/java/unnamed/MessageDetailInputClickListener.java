package unnamed;

import android.view.View;

import com.tallania.ui.MessageDetail;

/**
 * Click listener that shows the reply input and the soft keyboard.
 */
public final class MessageDetailInputClickListener implements View.OnClickListener {

	/** The context. */
	private MessageDetail messageDetail;

	/**
	 * Instantiates a new message detail input click listener.
	 * 
	 * @param messageDetail the message detail
	 */
	public MessageDetailInputClickListener(MessageDetail messageDetail) {
		this.messageDetail = messageDetail;
	}

	@Override
	public final void onClick(View v) {
		// Switches to the input view before it is shown and focused.
		MessageDetail.getInputSwitcher(messageDetail).showNext();
		MessageDetail.getInputEdit(messageDetail).setVisibility(View.VISIBLE);
		MessageDetail.getInputEdit(messageDetail).requestFocus();
		// Focus is requested both normally and from touch so the field holds focus in touch mode
		// before the keyboard is shown.
		MessageDetail.getInputEdit(messageDetail).requestFocusFromTouch();
		MessageDetail.getInputMethodManager(messageDetail).showSoftInput(
				MessageDetail.getInputEdit(messageDetail), 0);
		// Sets loading state 3 after the input is shown.
		MessageDetail.setLoadingState(messageDetail, 3);
	}
}
