/*
 * Builds a short Toast without showing it; when asked, it plays the default notification sound at
 * build time.
 */
package unnamed;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.widget.Toast;

/**
 * Makes the feed's short toast; with playSound it also plays the default notification sound.
 */
public final class ToastMaker {

	public static Toast makeText(Context context, String text, boolean playSound) {
		if (playSound) {
			Ringtone ringtone = RingtoneManager.getRingtone(context,
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			// Without a ringtone the toast is still returned, just silent.
			if (ringtone != null)
				ringtone.play();
		}
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}
}
