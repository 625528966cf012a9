/*
 * Handles taps in the face grid of SnsFriends. It takes the adapter of the current face page and
 * reads the tapped drawable id. The delete icon removes text before the comment box's cursor. Any
 * other face is inserted as an image span built from BitmapFiles' tag and image getter.
 */
package unnamed;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.tallania.app.R;
import com.tallania.ui.SnsFriends;

/**
 * 表情点击：在评论框的光标处插入表情，或者向前删除。
 */
public final class FaceItemClickListener implements AdapterView.OnItemClickListener {

	private SnsFriends friends;

	public FaceItemClickListener(SnsFriends friends) {
		this.friends = friends;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		FaceAdapter adapter = (FaceAdapter) SnsFriends.getFaceAdapters(friends).get(SnsFriends.getCurrentFacePage(friends));
		Integer faceId = (Integer) adapter.getItem(pos);
		EditText edit = SnsFriends.getCommentEditText(friends);
		int cursor = edit.getSelectionStart();
		if (faceId.intValue() == R.drawable.face_del_icon) {
			if (cursor > 0) {
				String str = edit.getText().toString();
				// A trailing tag is removed whole; otherwise one character before the cursor.
				if (">".equals(str.substring(cursor - 1)) && str.lastIndexOf("<") >= 0) {
					edit.getText().delete(str.lastIndexOf("<"), cursor);
				} else {
					edit.getText().delete(cursor - 1, cursor);
				}
			}
		} else {
			String html = BitmapFiles.emojiImageTag(EmojiTable.emojis.get(faceId.intValue()).toString());
			edit.getText().insert(cursor, Html.fromHtml(html, BitmapFiles.createImageGetter(friends), null));
		}
	}
}
