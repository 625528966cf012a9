/*
 * Applies a report-load message to the result screen. It always dismisses the loading dialog
 * first. For code 1 it fills the result text, the face image and its click listener, the suite
 * name, baby age, exam date and score range from the ExamResult. Any other code shows the error
 * text that QResult maps it to.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.R;
import com.tallania.exam.QResult;

public final class ResultUpdateHandler  extends Handler
{
	private QResult result;
	public ResultUpdateHandler(QResult result)
	{
		this.result=result;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (QResult.getLoadingDialog(result) != null) QResult.getLoadingDialog(result).dismiss();
		
		// Code 1 needs an ExamResult in obj; a message carrying an AppException arrives with code
		// -1 and takes the toast branch.
		if (msg.what == 1)
		{
			ExamResult exRes = (ExamResult)msg.obj;
			QResult.getContentText(result).setText(exRes.getResult());
			QResult.getImageLoader(result).displayImage(exRes.getPicUrl(),QResult.getFaceImage(result));
			// The face image's click is replaced on every successful load, using the picture URL
			// of this result.
			QResult.getFaceImage(result).setOnClickListener(QResult.createFileListener(result,exRes.getPicUrl()));
			QResult.getSuiteNameText(result).setText(String.format(result.getResources().getString(R.string.exam_result_suite),ActivityLauncher.styleSmallGray(exRes.getSuiteName())));
			QResult.getBabyAgeText(result).setText(String.format(result.getResources().getString(R.string.exam_result_baby_age),ActivityLauncher.styleSmallGray(exRes.getBabyAge())));
			QResult.getExamDateText(result).setText(String.format(result.getResources().getString(R.string.exam_result_exam_date),ActivityLauncher.styleSmallGray(exRes.getExamDate())));
			// The raw score is shown as the range QResult maps it to, not as the number itself.
			QResult.getScoreText(result).setText(String.format(result.getResources().getString(R.string.exam_result_exam_score),ActivityLauncher.styleSmallGray(QResult.getScoreRange(result,exRes.getScore()))));
		}
		else
        {
        	ActivityLauncher.showToast(result,QResult.getErrorMessage(result,msg.what));
        }
	}
}
