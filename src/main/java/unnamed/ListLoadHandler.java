/*
 * Runs on the handler's thread and applies the results that fetch threads post. what is a result
 * code when it is zero or more, or -1, -2 or -3 for a load, selection or location error. arg1 is
 * the fetch type and arg2 names the sender, for example 1 from FetchThread and 4 or 9 from the
 * user-post threads. It sets the list's tag and footer text, may toast, save a count and update
 * the widget, can swap in a no-data layout on Main's index 3, and always finishes by hiding the
 * progress bar.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallania.app.R;
import com.tallania.ui.Main;
import com.tallania.widget.PullToRefreshListView;

import java.util.Date;

public final class ListLoadHandler extends Handler {
	Main mainActivity;
	private final PullToRefreshListView listView;
	private final BaseAdapter adapter;
	private final TextView footerText;
	private final ProgressBar loadingBar;

	public ListLoadHandler(Main activity, PullToRefreshListView view, BaseAdapter adapter, TextView text, ProgressBar bar) {
		this.mainActivity = activity;
		this.listView = view;
		this.adapter = adapter;
		this.footerText = text;
		this.loadingBar = bar;
	}

	@Override
	public final void handleMessage(Message msg) {
		int newCount;
		BaseResponse resp;
		// arg2 2 while the search button is not clickable sets Main's searching state to 2 before
		// the result is applied.
		if (msg.arg2 == 2 && !Main.getSearchButton(mainActivity).isClickable())
			Main.setSearchingState(mainActivity, 2);
		// 根据加载结果更新列表底部状态
		if (msg.what >= 0) {
			// handleResult gets the raw message fields and returns a count, which drives the
			// widget update below.
			newCount = Main.handleResult(mainActivity, msg.what, msg.obj, msg.arg1, msg.arg2);
			// A what below Main's page value marks the last page. For example, what 7 against a
			// page value of 10 sets tag 3 and load_full, while what 10 sets tag 1 and load_more.
			if (msg.what < Main.getPage(mainActivity)) {
				this.listView.setTag(Integer.valueOf(3));
				this.adapter.notifyDataSetChanged();
				this.footerText.setText(R.string.load_full);
			} else {
				this.listView.setTag(Integer.valueOf(1));
				this.adapter.notifyDataSetChanged();
				this.footerText.setText(R.string.load_more);
			}
			// obj must be an BaseResponse whenever what is non-negative, or this cast throws.
			resp = (BaseResponse) msg.obj;
			// Error code -14 still toasts network_not_connected, even though the message counted
			// as a result.
			if (resp.getErrorCode() == -14)
				ActivityLauncher.showToastRes(mainActivity, R.string.network_not_connected);
			// A positive count is saved and sent to the widget only for a logged-in user, with 0
			// as the second value.
			if (newCount > 0 && Main.getApp(mainActivity).isLogin()) {
				Main.setSavedCount(mainActivity, newCount);
				ActivityLauncher.sendWidgetUpdate(listView.getContext(), newCount, 0);
			}
		} else if (msg.what == -1) {
			// 显示加载错误
			this.listView.setTag(Integer.valueOf(1));
			// On -1 the adapter is not notified; only the tag and footer change before the toast.
			this.footerText.setText(R.string.load_error);
			((AppException) msg.obj).showErrorToast(mainActivity);
		} else if (msg.what == -2) {
			// 显示选点出错
			this.listView.setTag(Integer.valueOf(4));
			ActivityLauncher.showToastRes(mainActivity, R.string.load_location_error);
		} else if (msg.what == -3) {
			// 显示定位出错
			this.listView.setTag(Integer.valueOf(4));
			ActivityLauncher.showToastAt(mainActivity, mainActivity.getResources().getString(R.string.load_gps_error), true, 0, 0, 6);
		}
		// 隐藏加载更多按钮
		if (this.adapter.getCount() == 0 && Main.getCurrentIndex(mainActivity) == 1) {
			this.listView.setTag(Integer.valueOf(4));
			this.footerText.setText(R.string.load_empty);
		}
		// 显示无数据布局
		if (Main.getCurrentIndex(mainActivity) == 3 && Main.isNoData(mainActivity) && msg.what == 0) {
			Main.setNoData(mainActivity, false);
			this.listView.setVisibility(View.GONE);
			// arg2 4 and 9 share a layout wired to RetryClickListener, and 5 wires
			// LoadMoreClickListener. 6 to 8 only set the other view's text. Any other value leaves
			// the list hidden and shows no layout.
			switch (msg.arg2) {
			case 4:
			case 9:
				Main.getMyselfView(mainActivity).setVisibility(View.VISIBLE);
				Main.getWarnMainButton(mainActivity).setVisibility(View.GONE);
				Main.getWarnPubButton(mainActivity).setVisibility(View.VISIBLE);
				Main.getWarnPubButton(mainActivity).setOnClickListener(new RetryClickListener(this));
				break;
			case 5:
				Main.getMyselfView(mainActivity).setVisibility(View.VISIBLE);
				Main.getWarnMainButton(mainActivity).setVisibility(View.VISIBLE);
				Main.getWarnPubButton(mainActivity).setVisibility(View.GONE);
				Main.getWarnMainButton(mainActivity).setOnClickListener(new LoadMoreClickListener(this));
				break;
			case 6:
				Main.getOtherView(mainActivity).setVisibility(View.VISIBLE);
				Main.getWarnOtherText(mainActivity).setText("当前没有任何粉丝");
				break;
			case 7:
				Main.getOtherView(mainActivity).setVisibility(View.VISIBLE);
				Main.getWarnOtherText(mainActivity).setText("当前没有任何关注");
				break;
			case 8:
				Main.getOtherView(mainActivity).setVisibility(View.VISIBLE);
				Main.getWarnOtherText(mainActivity).setText("当前还没有做过任何宝宝测试题目");
			}
		}

		// Hidden for every message, including negative codes not matched above.
		this.loadingBar.setVisibility(View.GONE);
		// 更新加载时间并重置列表位置
		if (msg.arg1 == 2) {
			this.listView.onRefreshComplete(mainActivity.getString(R.string.pull_to_refresh_update) + new Date().toLocaleString());
			this.listView.setSelection(0);
		} else if (msg.arg1 == 4) {
			this.listView.resetHeader();
			this.listView.setSelection(0);
		}
	}

}
