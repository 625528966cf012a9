/*
 * Screen that takes the father's and mother's heights plus the child's gender and shows a
 * calculated height, with the calculation done by the click listener built with this activity.
 * selectedGender is the slot shared between the listeners. The gender listener is attached to the
 * radio group, and setSelectedGender and getSelectedGender are the only way other classes change
 * or read that slot. Input fields, the woman radio button and the result views are exposed by the
 * other static getters. Touching the content area hides the soft keyboard.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;
import com.tallania.ui.BaseActivity;

import unnamed.ActivityLauncher;
import unnamed.HeightCalcClickListener;
import unnamed.HeightGenderCheckListener;

public class BabyHeight extends BaseActivity implements View.OnTouchListener {
	
    private ImageView backImage; 
    private EditText  fatherHeightEdit;  
    private EditText  motherHeightEdit; 
    private RadioGroup genderGroup;
    private RadioButton womanRadio;
    private Button     calcButton; 
    private TextView   resultText;
    private LinearLayout resultLayout;
    private LinearLayout contentLayout;
    private InputMethodManager inputManager;
    
    /**
     * Starts at 0 and changes only through setSelectedGender, holding whatever integer callers
     * pass.
     */
    private int selectedGender = 0;
    /**
     * Both listeners are created during field initialization, before onCreate has bound any view,
     * so they can reach views only later through the getters.
     */
    private RadioGroup.OnCheckedChangeListener genderListener = new HeightGenderCheckListener(this);
    private View.OnClickListener calcListener = new HeightCalcClickListener(this);
    
    public static EditText getFatherHeightEdit(BabyHeight activity){
    	return activity.fatherHeightEdit;
    }
    
    public static EditText getMotherHeightEdit(BabyHeight activity){
    	return activity.motherHeightEdit;
    }
    
    public static TextView getResultText(BabyHeight activity){
    	return activity.resultText;
    }
    
    public static RadioButton getWomanRadio(BabyHeight activity){
    	return activity.womanRadio;
    }
    
    public static LinearLayout getResultLayout(BabyHeight activity){
    	return activity.resultLayout;
    }
    
    public static void setSelectedGender(BabyHeight activity,int gender){
    	activity.selectedGender = gender;
    }
    
    public static int getSelectedGender(BabyHeight activity){
    	return activity.selectedGender;
    }
    
    public static InputMethodManager getInputManager(BabyHeight activity){
    	return activity.inputManager;
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		this.setContentView(R.layout.babyheight);
		this.inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		this.backImage = (ImageView)this.findViewById(R.id.baby_height_back);
		this.fatherHeightEdit = (EditText)this.findViewById(R.id.baby_edit_father_height);
		this.motherHeightEdit = (EditText)this.findViewById(R.id.baby_edit_mother_height);
		this.genderGroup  = (RadioGroup)this.findViewById(R.id.baby_group);
		this.findViewById(R.id.baby_man);
		this.womanRadio = (RadioButton)this.findViewById(R.id.baby_woman);
		this.calcButton   = (Button)this.findViewById(R.id.baby_btn);
		this.resultText   = (TextView)this.findViewById(R.id.baby_result);
		this.resultLayout = (LinearLayout)this.findViewById(R.id.baby_height_result_ll);
		this.contentLayout = (LinearLayout)this.findViewById(R.id.babyheight_content_ll);
		// Listeners are attached after every view is bound, so a check or click can't reach a null
		// field.
		this.genderGroup.setOnCheckedChangeListener(genderListener); 
		this.calcButton.setOnClickListener(calcListener); 
		this.backImage.setOnClickListener(ActivityLauncher.createFinishClickListener(this));
		this.contentLayout.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Flag 0 hides the keyboard unconditionally, and returning true consumes the touch on the
		// content layout.
		this.inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
    
}
