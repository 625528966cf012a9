/*
 * Opens the image viewer on the parent's QResult with a one-item list holding text, passed as both
 * list arguments, and starts at index 0.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class ResultSuiteItemClickListener  implements View.OnClickListener
{
	private ResultSuiteClickListener parent;
    
	private final String text;
	ResultSuiteItemClickListener(ResultSuiteClickListener parent,String text)
	{
		this.parent=parent;
		this.text=text;
	}
	@Override
	public final void onClick(View v)
	{
		ArrayList<String> queue = new ArrayList<String>();
		queue.add(text);
		ActivityLauncher.openImageViewer(parent.result,queue,queue,0);
	}
}
