/*
 * On click, builds the two option labels, album first and camera second, and passes them to the
 * dialog's showPickerDialog. The array order is the order in which the picker lists them.
 */
package unnamed;

import android.view.View;

import com.tallania.app.R;
import com.tallania.exam.ImgUploadDialog;

public final class ImgUploadClickListener implements View.OnClickListener {
	private ImgUploadDialog dialog;
	
	public ImgUploadClickListener(ImgUploadDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		CharSequence[] items = {
				dialog.getString(R.string.img_from_album),
				dialog.getString(R.string.img_from_camera)
		};
		dialog.showPickerDialog(items);
	}
}
