package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog a screen shows while a delete or upload thread runs; the caller sets its
 * message before show, and the result handler dismisses it.
 */
public final class PersonalCenterHelper extends ProgressDialog {

	public PersonalCenterHelper(Context context) {
		super(context);
	}
}
