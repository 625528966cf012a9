package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tallania.ui.SnsDelDialog;

/**
 * 取消删除：结果中的删除标识为false，SnsFriends不做任何操作。
 */
public final class SnsCancelListener implements View.OnClickListener {

	private SnsDelDialog dialog;

	public SnsCancelListener(SnsDelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("isDel", false);
		intent.putExtra("position", SnsDelDialog.getPosition(dialog));
		dialog.setResult(Activity.RESULT_OK, intent);
		dialog.finish();
	}
}
