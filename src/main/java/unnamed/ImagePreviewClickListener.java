/*
 * When a thumbnail is tapped, opens the image upload pager over all current image paths, starting
 * at the Integer position stored as the tapped view's tag.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.MessagePub;

/**
 * 图片预览事件。
 * 
 */
public final class ImagePreviewClickListener implements android.view.View.OnClickListener
{

	private MessagePub messagePub;
	
	public ImagePreviewClickListener(MessagePub messagePub)
	{
		this.messagePub = messagePub;
	}
	
	@Override
	public final void onClick(View v)
	{
		ActivityLauncher.openImageUploadPager(messagePub, MessagePub.getImagePaths(messagePub), (Integer)v.getTag());
	}
}
