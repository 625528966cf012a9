package unnamed;

import android.app.ProgressDialog;
import android.view.View;

import com.tallania.ui.SnsFriends;

/**
 * 发表按钮：把评论框中的表情转成文字后发表评论或回复。
 */
public final class PubCommentClickListener implements View.OnClickListener {

	private SnsFriends friends;

	public PubCommentClickListener(SnsFriends friends) {
		this.friends = friends;
	}

	@Override
	public final void onClick(View v) {
		SnsFriends.setReplyDraft(friends, EmojiManager.emojiSpansToText(SnsFriends.getCommentEditText(friends).getEditableText()));
		if (StringUtils.isEmpty(SnsFriends.getReplyDraft(friends))) {
			ActivityLauncher.showToast(v.getContext(), "请输入评论内容");
			return;
		}
		// TimelineHandler enables the button again and dismisses the dialog.
		SnsFriends.getPubCommentButton(friends).setEnabled(false);
		SnsFriends.setProgressDialog(friends, ProgressDialog.show(friends, "发表评论", "发表中···", true, true));
		new PubCommentThread(friends, SnsFriends.getHandler(friends)).start();
	}
}
