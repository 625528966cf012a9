/*
 * Handles the back action of the post editor. With selected images or non-empty text it opens a
 * confirmation dialog; otherwise the activity finishes at once.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.MessagePub;

/**
 * 取消发送处理器。
 * 
 */
public final class BackClickListener implements android.view.View.OnClickListener
{

	private MessagePub activity;
	
	public BackClickListener(MessagePub activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		// Either condition is enough on its own: empty text with one image still asks for
		// confirmation.
		if(MessagePub.getSelectedImages(activity).size() > 0 || !StringUtils.isEmpty(MessagePub.getEditText(activity).getText().toString()))
		{
			ActivityLauncher.openFinishDialog(activity);
		}
		else
		{
			activity.finish();
		}
	}
	
}
