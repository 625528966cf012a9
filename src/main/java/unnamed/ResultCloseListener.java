/*
 * Click listener that finishes the QResult activity it was given, closing that screen.
 */
package unnamed;

import android.view.View;

import com.tallania.exam.QResult;

public final class ResultCloseListener  implements View.OnClickListener
{
	private QResult result;
	
	public ResultCloseListener(QResult result)
	{
		this.result=result;
	}
	
	@Override
	public final void onClick(View v)
	{
		result.finish();
	}
}
