/*
 * Updates the screen after a follow request: on code 1 it hides the follow button and raises the
 * shown fan count by one; otherwise it shows an error message derived from the code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.ui.PersonalCenter;

final class FollowResultHandler extends Handler {
	
	private PersonalFollowClickListener owner;
	
	FollowResultHandler(PersonalFollowClickListener owner)
	{
		this.owner=owner;
	}
	
	
	@Override
	public final void handleMessage(Message msg)
	{
		if(msg.what == 1)
		{
			PersonalCenter.getFensiButton(owner.center).setVisibility(View.GONE);
			// The count is incremented locally rather than reloaded, e.g. 41 becomes 42, and the
			// text view is then set from the new total.
			PersonalCenter.setFansTotal(owner.center, PersonalCenter.getFansTotal(owner.center)+1);
			PersonalCenter.getFansCountView(owner.center).setText(String.valueOf(PersonalCenter.getFansTotal(owner.center)));
			ActivityLauncher.showToast(owner.center, "添加关注成功！");
		}
		else
		{
			ActivityLauncher.showToast(owner.center, PersonalCenter.getErrorMessage(owner.center, msg.what));
		}
	}
}
