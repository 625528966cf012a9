/*
 * Dialog screen that holds the question list, total and suite id passed in its intent. Static
 * methods expose these, along with a way to finish the screen, to code holding the activity, such
 * as the confirm listener built with it.
 */
package com.tallania.exam;

import android.os.Bundle;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;
import com.tallania.ui.BaseActivity;

import java.util.ArrayList;

import unnamed.QuestionConfigClickListener;

public class QuestionConfig extends BaseActivity {

	private ArrayList questions = new ArrayList();
	private Button confirmButton;
	private int total;
	private int suiteId;
	
	public static void destroyActivity(QuestionConfig activity){
		activity.finish();
	}
	
	public static ArrayList getQuestions(QuestionConfig activity){
		return activity.questions;
	}
	
	public static int getTotal(QuestionConfig activity){
		return activity.total;
	}
	
	public static int getSuiteId(QuestionConfig activity){
		return activity.suiteId;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.question_config_dialog);
		// Replaces the empty initial list, and a missing extra makes it null. The suite id key
		// here is lowercase suiteid, and both ints default to 0.
		this.questions = this.getIntent().getStringArrayListExtra("questions");
		this.total = this.getIntent().getIntExtra("total",0);
		this.suiteId = this.getIntent().getIntExtra("suiteid", 0);
		this.confirmButton = (Button)this.findViewById(R.id.question_config_btn);
		this.confirmButton.setOnClickListener(new QuestionConfigClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
