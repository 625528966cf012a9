/*
 * Close button handler for the upload pager that returns RESULT_OK with no data intent and
 * finishes, so the caller receives a null intent.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.tallania.ui.ImageUploadPager;

public final class ImagePagerCloseListener implements View.OnClickListener {

	private ImageUploadPager pager;

	public ImagePagerCloseListener(ImageUploadPager pager) {
		this.pager = pager;
	}

	@Override
	public final void onClick(View v) {
		pager.setResult(Activity.RESULT_OK);
		pager.finish();
	}
}
