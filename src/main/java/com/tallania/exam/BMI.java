/*
 * Screen that takes a height and a weight and shows a result and a suggestion, with the
 * calculation and display left to the click listener built with this activity. The static getters
 * give that listener the input fields, result views and keyboard manager, because the fields
 * themselves are private. Touching the content area hides the soft keyboard, and the back image
 * finishes the screen.
 */
package com.tallania.exam;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;
import com.tallania.ui.BaseActivity;

import unnamed.ActivityLauncher;
import unnamed.BmiCalcClickListener;

public class BMI extends BaseActivity implements View.OnTouchListener {
	private LinearLayout resultLayout;
	private LinearLayout contentLayout;
	private InputMethodManager inputManager;
	private ImageView backImage;
	private EditText heightEdit;
	private EditText weightEdit; 
	private TextView resultText;
	private TextView suggestText;
	
	private Button calcButton; 
	/**
	 * Built during field initialization, before onCreate binds any view, so the listener must
	 * fetch views through the getters when clicked rather than when it is constructed.
	 */
	private View.OnClickListener calcListener = new BmiCalcClickListener(this);
	
	public static EditText getHeightEdit(BMI activity){
		return activity.heightEdit;
	}
	
	public static EditText getWeightEdit(BMI activity){
		return activity.weightEdit;
	}
	
	public static TextView getResultText(BMI activity){
		return activity.resultText;
	}
	
	public static TextView getSuggestText(BMI activity){
		return activity.suggestText;
	}
	
	public static InputMethodManager getInputManager(BMI activity){
		return activity.inputManager;
	}
	
	public static LinearLayout getResultLayout(BMI activity){
		return activity.resultLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bmi);
		inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		backImage = (ImageView)this.findViewById(R.id.bmi_back);
		heightEdit = (EditText)this.findViewById(R.id.bmi_edit_height);
		weightEdit = (EditText)this.findViewById(R.id.bmi_edit_weight);
		
		calcButton = (Button)this.findViewById(R.id.bmi_btn);
		resultText = (TextView)this.findViewById(R.id.bmi_result);
		suggestText = (TextView)this.findViewById(R.id.bmi_suggest);
		resultLayout = (LinearLayout)this.findViewById(R.id.bmi_result_ll);
		contentLayout = (LinearLayout)this.findViewById(R.id.bmi_content_ll);
		
		calcButton.setOnClickListener(calcListener); 
		backImage.setOnClickListener(ActivityLauncher.createFinishClickListener(this));
		// Only the content layout is registered, so v in onTouch is that layout.
		contentLayout.setOnTouchListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Flag 0 asks for an unconditional hide. Returning true consumes the touch, so the layout
		// keeps receiving the rest of the gesture here.
		this.inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0); 
		return true;
	}

}
