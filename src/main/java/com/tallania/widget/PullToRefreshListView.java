/*
 * Follows the pull through four states and moves the header by its top padding alone:
 * -headerHeight hides it, 0 shows it fully. setState keeps the spinner and tip text in step with
 * state. Touches only change state while firstVisibleItem, set by onScroll, is 0, which means the
 * header row is at the top.
 */
package com.tallania.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.MainReloadCallback;

/**
 * A list with a refresh header at adapter position 0. Pulling the list down from its top past
 * the header's height and letting go, or refresh(), shows the header as refreshing and calls the
 * refresh callback; onRefreshComplete or resetHeader hides it again. A scroll listener set on
 * the list must forward both calls to this list, which learns from onScroll whether the top is
 * shown.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** The finger moves this many pixels for each pixel the header grows. */
	private static final int RATIO = 2;

	private LinearLayout headerView;
	private ProgressBar progressBar;
	private TextView tipText;
	private TextView lastUpdatedText;
	/**
	 * Natural height of the header, measured anew by each resetHeader.
	 */
	private int headerHeight;
	private int state;
	private int firstVisibleItem;
	private boolean pulling;
	/**
	 * Finger y where the current pull began.
	 */
	private float startY;
	private MainReloadCallback refreshListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		tipText = new TextView(context);
		lastUpdatedText = new TextView(context);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.addView(tipText);
		texts.addView(lastUpdatedText);
		headerView = new LinearLayout(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.addView(progressBar);
		headerView.addView(texts);
		// The header can't be selected and carries no data.
		addHeaderView(headerView, null, false);
		// Leaves the header hidden and the state DONE before the first touch.
		resetHeader();
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(MainReloadCallback listener) {
		this.refreshListener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A gesture only counts as a pull from the start when the header row is already first.
			pulling = firstVisibleItem == 0;
			startY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A pull starts where the finger is when the top comes into view.
			if (!pulling && firstVisibleItem == 0) {
				pulling = true;
				startY = event.getY();
			}
			if (pulling && state != REFRESHING) {
				// With headerHeight 60, a finger 150 px below startY gives distance 75, top
				// padding 15 and RELEASE_TO_REFRESH; 80 px gives distance 40, padding -20 and
				// PULL_TO_REFRESH.
				int distance = (int) (event.getY() - startY) / RATIO;
				if (distance > 0) {
					headerView.setPadding(0, distance - headerHeight, 0, 0);
					setState(distance >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
				} else if (state != DONE) {
					resetHeader();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			if (state == RELEASE_TO_REFRESH)
				refresh();
			else if (state == PULL_TO_REFRESH)
				resetHeader();
			break;
		}
		// The list still gets every event, so it scrolls as usual during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * Shows the refreshing header at the top and calls the refresh callback, unless a refresh is
	 * already running.
	 */
	public void refresh() {
		if (state == REFRESHING)
			return;
		headerView.setPadding(0, 0, 0, 0);
		setState(REFRESHING);
		// Scrolls to the header so the refreshing row is in view.
		setSelection(0);
		if (refreshListener != null)
			refreshListener.refreshFirstPage();
	}

	/**
	 * Ends a refresh: hides the header and shows the text as the last update time.
	 */
	public void onRefreshComplete(String lastUpdated) {
		lastUpdatedText.setText(lastUpdated);
		resetHeader();
	}

	/**
	 * Hides the header and leaves the last update text as it is.
	 */
	public void resetHeader() {
		setState(DONE);
		// Measured with its texts as shown now: their fonts set the height.
		headerView.setPadding(0, 0, 0, 0);
		// Both specs 0 are UNSPECIFIED, so the header reports its natural height.
		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerHeight, 0, 0);
	}

	private void setState(int state) {
		this.state = state;
		progressBar.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == REFRESHING)
			tipText.setText("正在刷新…");
		else if (state == RELEASE_TO_REFRESH)
			tipText.setText("松开立即刷新");
		else
			tipText.setText("下拉可以刷新");
	}
}
