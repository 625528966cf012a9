/*
 * Delete button handler that finishes the upload pager with RESULT_OK and an intent carrying the
 * current page as "position" and "isDel" set to true.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tallania.ui.ImageUploadPager;

public final class ImagePagerDeleteListener implements View.OnClickListener {

	private ImageUploadPager pager;

	public ImagePagerDeleteListener(ImageUploadPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(View v) {
		final Intent r = new Intent();
		r.putExtra("position", ImageUploadPager.getCurrentPosition(pager));
		r.putExtra("isDel", true);
		pager.setResult(Activity.RESULT_OK, r);
		pager.finish();
	}
}
