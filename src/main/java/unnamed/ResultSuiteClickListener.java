/*
 * Click listener whose click only installs another listener on the face image; the image viewer
 * for text opens on a later tap of that image.
 */
package unnamed;

import android.view.View;

import com.tallania.exam.QResult;

public final class ResultSuiteClickListener  implements View.OnClickListener
{
	/**
	 * Package-visible so that the item listener can reach the QResult.
	 */
	final QResult result;
    
	private final String text;
	public ResultSuiteClickListener(QResult result,String text)
	{
		this.result=result;
		this.text=text;
	}
@Override
public final void onClick(View v)
{
	QResult.getFaceImage(result).setOnClickListener(new ResultSuiteItemClickListener(this,text));
}
}
