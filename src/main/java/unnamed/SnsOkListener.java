package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tallania.ui.SnsDelDialog;

/**
 * 确认删除：把删除标识、列表位置和朋友圈ID交回SnsFriends（请求码7）。
 */
public final class SnsOkListener implements View.OnClickListener {

	private SnsDelDialog dialog;

	public SnsOkListener(SnsDelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("isDel", true);
		intent.putExtra("position", SnsDelDialog.getPosition(dialog));
		// DeleteThread reads the post id from this result.
		intent.putExtra("tid", SnsDelDialog.getTid(dialog));
		dialog.setResult(Activity.RESULT_OK, intent);
		dialog.finish();
	}
}
