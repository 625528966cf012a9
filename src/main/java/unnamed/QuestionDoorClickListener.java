/*
 * Entry click handler: if the app reports a logged-in user, loading starts for this door;
 * otherwise the login dialog opens and nothing loads.
 */
package unnamed;

import android.view.View;

import com.tallania.exam.QuestionDoor;

public final class QuestionDoorClickListener implements View.OnClickListener {
	private QuestionDoor door;

	public QuestionDoorClickListener(QuestionDoor door) {
		this.door = door;
	}

	@Override
	public final void onClick(View view) {
		if (QuestionDoor.getAppContext(door).isLogin()) {
			QuestionDoor.startLoadingFor(door);
		} else {
			ActivityLauncher.openLoginDialog(door);
		}
	}
}
