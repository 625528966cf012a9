/*
 * Handles a tap on the add-image control of the post editor. It hides the keyboard first, then
 * takes one of four paths: open the login dialog, refuse when network type 2 is active and an
 * image is already chosen, refuse at nine images, or ask the editor to show an album/camera
 * chooser.
 */
package unnamed;

import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.MessagePub;

/**
 * 添加图片事件处理器。
 * 
 */
public final class AddImageClickListener implements android.view.View.OnClickListener
{

	private MessagePub messagePub;
	
	public AddImageClickListener(MessagePub messagePub)
	{
		this.messagePub = messagePub;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The keyboard is closed before any branch runs, so it also closes when the tap is
		// refused.
		MessagePub.getInputMethodManager(messagePub).hideSoftInputFromWindow(MessagePub.getEditText(messagePub).getWindowToken(), 0);
		if(!MessagePub.getAppContext(messagePub).isLoggedIn())
		{
			ActivityLauncher.openLoginDialog(messagePub);
		}
		// 2G网络下已选过图片时不允许继续添加
		else if(MessagePub.getAppContext(messagePub).getNetworkType() == 2&&MessagePub.getSelectedImages(messagePub).size()>0){
			ActivityLauncher.showLongToast(messagePub, "您当前使用的2G网络，为节省流量，您需要切换到wifi或3G网络下才能继续使用照片上传功能！",5000);
		}
		else if(MessagePub.getSelectedImages(messagePub).size()>=9){
			ActivityLauncher.showToast(messagePub, "最多上传9张图片！");
		}
		else
		{
			CharSequence[] items = {messagePub.getString(R.string.img_from_album), messagePub.getString(R.string.img_from_camera)};
			messagePub.showImageSourceDialog(items);
		}
	}
}
