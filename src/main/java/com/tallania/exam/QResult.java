/*
 * Shows an exam result report. onCreate reads from the intent either a report id or a suite id,
 * score and file URL, binds the header, face image and text views, and then starts loadReport.
 * loadReport shows a cancelable spinner dialog and runs a loader thread that reports back through
 * a handler built with this activity. That handler reaches the views, ids and dialog through the
 * static getters. reloadReport runs the same load again, and getScoreRange and getErrorMessage
 * turn raw numbers into display text.
 */
package com.tallania.exam;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;
import com.tallania.ui.BaseActivity;

import unnamed.ImageLoader;
import unnamed.ResultActionListener;
import unnamed.ResultCloseListener;
import unnamed.ResultLoadThread;
import unnamed.ResultSuiteClickListener;
import unnamed.ResultUpdateHandler;

public class QResult extends BaseActivity {
	private int reportId;
	private int suiteId;
	private int score;
	private String fileUrl;
	private Button refreshButton;
	private ImageView backImage;
	private ImageView faceImage;
	private TextView  suiteNameText;
	private TextView  babyAgeText;
	private TextView  examDateText;
	private TextView  scoreText;
	private TextView  contentText;
	
	private ProgressDialog loadingDialog;
	
	public static ImageLoader getImageLoader(QResult activity){
		return activity.imageLoader;
	}
	
	public static TextView getContentText(QResult activity){
		return activity.contentText;
	}
	
	public static ProgressDialog getLoadingDialog(QResult activity){
		return activity.loadingDialog;
	}

	public static int getReportId(QResult activity){
		return activity.reportId;
	}
	
	public static int getSuiteId(QResult activity){
		return activity.suiteId;
	}
	
	public static int getScore(QResult activity){
		return activity.score;
	}
	
	public static String getFileUrl(QResult activity){
		return activity.fileUrl;
	}
	
	public static ImageView getFaceImage(QResult activity){
		return activity.faceImage;
	}
	
	public static TextView getSuiteNameText(QResult activity){
		return activity.suiteNameText;
	}
	
	public static TextView getBabyAgeText(QResult activity){
		return activity.babyAgeText;
	}
	
	public static TextView getExamDateText(QResult activity){
		return activity.examDateText;
	}
	
	public static TextView getScoreText(QResult activity){
		return activity.scoreText;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.exam_result);
		this.reportId = this.getIntent().getIntExtra("reportId",0);
		// The suite, score and file extras are read only when reportId is 0, whether it was sent
		// or missing. With a nonzero id those fields stay 0 and null. The suite key here is
		// suitId.
		if(this.reportId == 0){
			this.suiteId = this.getIntent().getIntExtra("suitId",0);
			this.score = this.getIntent().getIntExtra("score",0);
			this.fileUrl = this.getIntent().getStringExtra("fileUrl");
		}
		
		this.suiteNameText = (TextView)this.findViewById(R.id.exam_result_suite_name);
		this.babyAgeText = (TextView)this.findViewById(R.id.exam_result_baby_age);
		this.examDateText = (TextView)this.findViewById(R.id.exam_result_exam_date);
		this.scoreText   = (TextView)this.findViewById(R.id.exam_result_exam_score);
		this.refreshButton = (Button)this.findViewById(R.id.exam_result_header_refresh);
		this.backImage 	   = (ImageView)this.findViewById(R.id.exam_result_header_back);
		this.contentText = (TextView)this.findViewById(R.id.exam_result_content);
		this.faceImage     = (ImageView)this.findViewById(R.id.exam_result_face);
		
		this.backImage.setOnClickListener(new ResultCloseListener(this));
		this.refreshButton.setOnClickListener(new ResultActionListener(this));
		// Called last so that every view and listener is bound before the loader thread can post
		// results.
		this.loadReport();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	public static void reloadReport(QResult activity){
		activity.loadReport();
	}
	
	private void loadReport(){
	    // The dialog is indeterminate and the user can cancel it. Each call replaces
	    // loadingDialog, so only the newest dialog is reachable through getLoadingDialog.
	    loadingDialog = ProgressDialog.show(this, "正在加载评测结果","加载中···",true,true);
	    ResultUpdateHandler resultHandler = new ResultUpdateHandler(this);
	    new ResultLoadThread(this,resultHandler).start();
	}
	
	/**
	 * Each call returns a new listener bound to one file name.
	 */
	public static View.OnClickListener createFileListener(QResult activity,String fileName){
		return new ResultSuiteClickListener(activity,fileName);
	}
	
	public static String getScoreRange(QResult activity,int score){
		// Sorts the raw score into three buckets: below 6, 6 to 8, and 9 or more. For example, 7
		// gives 60-90%, and a negative score falls in the first bucket. The activity argument is
		// not used.
		if(score < 6){
			return "0-60%";
		}else if(score < 9){
			return "60-90%";
		}else{
			return "90-100%";
		}
	}
	
	/**
	 * Compared with BabyBirthday's table, -3 and -2 map to the opposite pair of resources, -7 and
	 * -6 use inline text, and -1 is handled. Any unlisted code gives an empty string.
	 */
	public static String getErrorMessage(QResult activity,int code){
		switch (code) {
			case -14:
				return activity.getString(R.string.network_not_connected);
				
            case -7:
               return "请提供正确的分数";
                
            case -6:
            	return "问题类型ID不能为空";
                
            case -5:
            	return activity.getString(R.string.msg_login_error_five);
                
            case -4:
            	return activity.getString(R.string.msg_opt_user_info_no_exist);
                
            case -3:
            	return activity.getString(R.string.msg_opt_user_pwd_error);
                
            case -2:
            	return activity.getString(R.string.msg_opt_user_uid_is_null);
                
            case -1:
            	return "发生异常,请重试！";
                
            default:
                return "";
		}
	}
}
