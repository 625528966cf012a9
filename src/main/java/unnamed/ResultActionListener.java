/*
 * Click listener that makes its QResult reload the report.
 */
package unnamed;

import android.view.View;

import com.tallania.exam.QResult;

public final class ResultActionListener implements View.OnClickListener
{
	private QResult result;
	public ResultActionListener(QResult result)
	{
		this.result=result;
	}
	
	@Override
	public final void onClick(View v)
	{
		QResult.reloadReport(result);	
	}
	
}
