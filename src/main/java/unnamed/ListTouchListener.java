package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tallania.ui.SnsFriends;

/**
 * 触摸朋友圈列表时收起评论输入栏和软键盘；返回false，列表照常处理触摸。
 */
public final class ListTouchListener implements View.OnTouchListener {

	private SnsFriends friends;

	public ListTouchListener(SnsFriends friends) {
		this.friends = friends;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (SnsFriends.getFooterLayout(friends).getVisibility() == View.VISIBLE) {
			SnsFriends.getInputMethodManager(friends).hideSoftInputFromWindow(
					SnsFriends.getCommentEditText(friends).getWindowToken(), 0);
			SnsFriends.getFooterLayout(friends).setVisibility(View.GONE);
		}
		return false;
	}
}
