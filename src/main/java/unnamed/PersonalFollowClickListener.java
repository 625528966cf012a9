/*
 * Starts a follow request when the user is logged in and opens the login dialog otherwise.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.PersonalCenter;

public final class PersonalFollowClickListener implements View.OnClickListener{
	
	/**
	 * Package-private so FollowRequestThread and FollowResultHandler can reach the screen through
	 * their owner.
	 */
	PersonalCenter  center;
	
	public PersonalFollowClickListener(PersonalCenter center)
	{
		this.center=center;
	}
	
	
	@Override
	public final void onClick(View v) {
		if(PersonalCenter.getAppContext(center).isLogin())
		{
			// The handler is created on the click thread, so the result is applied on that thread.
			FollowResultHandler handler = new FollowResultHandler(this);
			new FollowRequestThread(this, handler).start();
		}
		else
		{
			ActivityLauncher.openLoginDialog(center);
		}
	}
}
