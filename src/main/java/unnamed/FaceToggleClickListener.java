/*
 * Forwards each click of the face button to SnsFriends.toggleFacePanel, which does the switching;
 * the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.SnsFriends;

/**
 * 表情按钮：在表情面板和软键盘之间切换。
 */
public final class FaceToggleClickListener implements View.OnClickListener {

	private SnsFriends friends;

	public FaceToggleClickListener(SnsFriends friends) {
		this.friends = friends;
	}

	@Override
	public final void onClick(View v) {
		SnsFriends.toggleFacePanel(friends);
	}
}
