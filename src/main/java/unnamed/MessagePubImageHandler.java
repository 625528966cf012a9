/*
 * Handles images delivered to MessagePub. For what 1 it appends the Bitmap in obj to the image
 * list, redraws every image and updates the counter from the current and total counts; other codes
 * are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.ui.MessagePub;

public final class MessagePubImageHandler extends Handler
{
	private MessagePub messagePub;
	
	public MessagePubImageHandler(MessagePub msgPub)
	{
		this.messagePub = msgPub;
	}
	
	public void handleMessage(Message message)
	{
		if (message.what == 1)
		{
			// The first image to arrive ends the waiting state and reveals the preview view.
			if (MessagePub.isWaiting(messagePub))
			{
				MessagePub.setWaiting(messagePub,false);
				MessagePub.getPreviewView(messagePub).setVisibility(View.VISIBLE);
			}
			MessagePub.getImages(messagePub).add((Bitmap) message.obj);
			MessagePub.showImages(messagePub, MessagePub.getImages(messagePub));
			MessagePub.updateCounter(messagePub, MessagePub.getCurrentCount(messagePub), MessagePub.getTotalCount(messagePub));
		}
	}
}
