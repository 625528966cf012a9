/*
 * Loads an exam report off the UI thread and posts the outcome to the handler. An existing report
 * is loaded by id when the id is positive; otherwise a new one is created from the login, suite,
 * score and file URL. The message carries the result code and the ExamResult, -14 when there is no
 * network, or -1 with the AppException.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.exam.QResult;

public final class ResultLoadThread  extends Thread
{//线程执行对象
	private QResult result;
	private final Handler handler;
	
	public ResultLoadThread(QResult result,Handler handler)
	{
		this.result=result;
		this.handler=handler;
	}
	
	@Override
	public final void run()
	{
		Message msg = new Message();
        try{
			AppContext ac = (AppContext)result.getApplication();
        	if(ac.isNetworkConnected()){
        		ExamResult res;
				// A report id of 0 or less means no report exists yet, so one is created.
				if (QResult.getReportId(result) > 0)
					res = ac.loadReport(QResult.getReportId(result));
		        else res = ac.createReport(ac.getLoginUid(), ac.getLoginName(), QResult.getSuiteId(result),
										QResult.getScore(result), QResult.getFileUrl(result));
				msg.what = res.getResultCode();
			    msg.obj = res; 
			}else{
				msg.what = -14;
			}
		} catch (AppException e) {
			e.printStackTrace();
		    msg.what = -1;
		    msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
