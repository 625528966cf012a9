/*
 * Applies the results of the timeline and comment threads to SnsFriends. Page results merge into
 * its item list; then the page number, loading flag, footer text and spinner are set, and a
 * pull-to-refresh is closed. Comment results go to handleComment instead. Both paths find posts by
 * tid through findPost and report failures through showError.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.SnsFriends;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 朋友圈的异步结果：arg1为1初始化、2刷新、3加载更多（LoadTimelineThread），4发表评论（PubCommentThread）。
 */
public final class TimelineHandler extends Handler {

	private SnsFriends friends;

	public TimelineHandler(SnsFriends friends) {
		this.friends = friends;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.arg1 == 4) {
			handleComment(msg);
			return;
		}
		ArrayList items = SnsFriends.getTimelineItemsList(friends);
		if (msg.what >= 0) {
			List page = (List) msg.obj;
			if (msg.arg1 == 3) {
				// 只添加与已有动态不重复的新动态
				for (Object o : page) {
					// findPost scans the list being filled, so a post repeated within the same
					// page is dropped as well.
					if (findPost(((ThreadDetail) o).getTid()) == null)
						items.add(o);
				}
			} else {
				items.clear();
				items.addAll(page);
			}
			// An empty load-more keeps the stored page number instead of taking arg2; every other
			// successful result stores arg2.
			if (msg.what > 0 || msg.arg1 != 3)
				SnsFriends.setPageNumber(friends, msg.arg2);
			SnsFriends.getTimelineAdapter(friends).notifyDataSetChanged();
			// An empty page is past the end: loading stays set, so scrolling loads no further.
			SnsFriends.setLoading(friends, msg.what == 0);
			if (items.size() == 0) {
				SnsFriends.getFooterMoreText(friends).setText(R.string.load_empty);
			} else if (msg.what == 0) {
				SnsFriends.getFooterMoreText(friends).setText(R.string.load_full);
			} else {
				SnsFriends.getFooterMoreText(friends).setText(R.string.load_more);
			}
		} else {
			// 加载出错，滚动到底部时可以重试
			SnsFriends.setLoading(friends, false);
			SnsFriends.getFooterMoreText(friends).setText(R.string.load_error);
			showError(msg.what, msg.obj, "加载失败！");
		}
		// Reached after success and failure alike, so the footer spinner is hidden whatever the
		// outcome; a refresh closes its header and jumps to the top either way.
		SnsFriends.getFooterProgress(friends).setVisibility(View.GONE);
		if (msg.arg1 == 2) {
			SnsFriends.getTimelineList(friends).onRefreshComplete(
					friends.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
			SnsFriends.getTimelineList(friends).setSelection(0);
		}
	}

	private void handleComment(Message msg) {
		if (SnsFriends.getProgressDialog(friends) != null)
			SnsFriends.getProgressDialog(friends).dismiss();
		SnsFriends.getPubCommentButton(friends).setEnabled(true);
		// what 1 only means the call returned; the comment's own result code decides.
		int code = msg.what == 1 ? ((MessageItem) msg.obj).getResultCode() : msg.what;
		// A failure returns before the reset below, so the typed comment and the reply target
		// remain for another try; the button is already re-enabled.
		if (code != 1) {
			showError(code, msg.obj, "评论失败！");
			return;
		}
		// The stored comment goes under its post, found by id in case the list changed meanwhile.
		ThreadDetail post = findPost(msg.arg2);
		if (post != null) {
			// Only a post still in the list gets the comment; the input below is reset all the
			// same.
			post.getComments().add(msg.obj);
			SnsFriends.getTimelineAdapter(friends).notifyDataSetChanged();
		}
		SnsFriends.getCommentEditText(friends).setText("");
		SnsFriends.resetReplyPosition(friends, 0);
		SnsFriends.getInputMethodManager(friends).hideSoftInputFromWindow(
				SnsFriends.getCommentEditText(friends).getWindowToken(), 0);
		SnsFriends.getFooterLayout(friends).setVisibility(View.GONE);
	}

	private ThreadDetail findPost(int timelineId) {
		// Linear scan that returns the first post with that tid, or null; every list item must be
		// a ThreadDetail or the cast throws.
		for (Object o : SnsFriends.getTimelineItemsList(friends)) {
			if (((ThreadDetail) o).getTid() == timelineId)
				return (ThreadDetail) o;
		}
		return null;
	}

	/**
	 * A thread's -1 carries an AppException in obj; other codes are shown with SnsFriends.getErrorMessage.
	 */
	private void showError(int code, Object obj, String fallback) {
		if (obj instanceof AppException) {
			((AppException) obj).showErrorToast(friends);
		} else {
			String text = SnsFriends.getErrorMessage(friends, code);
			ActivityLauncher.showToast(friends, StringUtils.isEmpty(text) ? fallback : text);
		}
	}
}
