/*
 * Shows text capped at 6 lines, plus a toggle label that expands or collapses it, with each item's
 * state kept in a map the caller owns and keys by position. Values in that map are 0 (fits, no
 * toggle), 1 (collapsed, spread label) and 2 (expanded, shrink label). When no state is stored
 * yet, setDesc caps the text at 6 lines and requests a layout. onLayout then counts the lines,
 * stores 0 or 1, and for 1 posts ExpandTextRunnable. Clicks are handled by the listener passed to
 * setToggleListener.
 */
package com.tallania.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallania.app.R;

import java.util.HashMap;

import unnamed.ExpandTextRunnable;

/**
 * 可收缩文本视图
 */
public class CollapsibleTextView extends LinearLayout
{
	private TextView contentText;
	private TextView toggleText;
	private String shrinkUpText;
	private String spreadText;
	private Context context;
	private int position;
	/**
	 * False means the state for position is still unknown and the next onLayout must measure it.
	 */
	private boolean laidOut;
	/**
	 * Shared with the caller, so a state stays tied to the position rather than to this view
	 * object.
	 */
	private HashMap expandStates;


	public static TextView getContentText( CollapsibleTextView view )
	{
		return view.contentText;
	}

	public static TextView getToggleText( CollapsibleTextView view )
	{
		return view.toggleText;
	}

	public static String getSpreadText( CollapsibleTextView view )
	{
		return view.spreadText;
	}

	public CollapsibleTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public CollapsibleTextView(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	public void setDesc(CharSequence text, TextView.BufferType type, HashMap expandStates, int position)
	{
		this.expandStates = expandStates;
		this.position = position;
		contentText.setText(text, type);
		if(expandStates.get(position) != null)
		{
			laidOut=true;
			// Unboxes the stored Integer; a value other than 0, 1 or 2 leaves both views as they
			// were.
			switch((Integer)(expandStates.get(position)))
			{
			case 0:
				toggleText.setVisibility(View.GONE);
				break;
			case 1:
				contentText.setMaxLines(6);
				toggleText.setVisibility(View.VISIBLE);
				toggleText.setText(spreadText);
				break;
			case 2:
				contentText.setMaxLines(Integer.MAX_VALUE);
				toggleText.setVisibility(View.VISIBLE);
				toggleText.setText(shrinkUpText);
				break;
			}
		}
		else
		{
			laidOut=false;
			contentText.setMaxLines(6);
			toggleText.setVisibility(View.GONE);
			// Forces an onLayout pass, where the line count of the new text is measured.
			requestLayout();
		}
	}
	
	private void initViews()
	{
		shrinkUpText = context.getString(R.string.desc_shrinkup);
		spreadText = context.getString(R.string.desc_spread);

		View view = inflate(context, R.layout.collapsible_textview, this);
		// The negative top padding of 3 px pulls the content up.
		view.setPadding(0, -3, 0, 0);
		contentText = ((TextView) view.findViewById(R.id.desc_tv));
		toggleText = ((TextView) view.findViewById(R.id.desc_op_tv));
	}

	public final void setToggleListener(View.OnClickListener listener)
	{
		if (toggleText != null)
			toggleText.setOnClickListener(listener);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		if(!laidOut)
		{
			laidOut = true;
			// More than 6 lines means the text needs the toggle; 6 or fewer means it fits and no
			// toggle is shown.
			if(contentText.getLineCount()<=6)
				expandStates.put(position,0);
			else
			{
				expandStates.put(position,1);
				// Posted rather than run directly, so the toggle is updated after this layout pass
				// completes.
				new Handler().post(new ExpandTextRunnable(this,this));
			}
		}
	}
}
