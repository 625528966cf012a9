/*
 * Screen that takes two blood-type choices from a pair of spinners and shows which outcome text
 * applies. Each spinner position maps to a one-bit mask through positionToMask. selfMask and
 * spouseMask hold those masks next to the raw indexes and a result code, and the spinner and query
 * listeners built with this activity read and write them all through static methods. showResult
 * picks a string resource for a combined value. The chosen indexes persist across launches in the
 * bloodPref preferences through saveSelection and onCreate.
 */
package com.tallania.exam;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;
import com.tallania.ui.BaseActivity;

import unnamed.ActivityLauncher;
import unnamed.BloodTypeQueryClickListener;
import unnamed.BloodTypeRhSpinnerListener;
import unnamed.BloodTypeSpinnerListener;

public class BloodType extends BaseActivity {
	private int selfIndex;
	private int spouseIndex;
	private int resultCode;

	/**
	 * Both masks start at 1, the same mask positionToMask gives the default position 0.
	 */
	private int selfMask = 1;
	private int spouseMask = 1;
	private ImageView backImage;
	private Spinner selfSpinner;
	private Spinner spouseSpinner;
	private Button calcButton; 
	private TextView resultText;
	private LinearLayout resultLayout;
	
	private AdapterView.OnItemSelectedListener selfListener = new BloodTypeSpinnerListener(this);
	private AdapterView.OnItemSelectedListener spouseListener = new BloodTypeRhSpinnerListener(this);
	private View.OnClickListener  calcListener = new BloodTypeQueryClickListener(this);
	
	public static int getSelfMask(BloodType activity){
		return activity.selfMask;
	}
	
	public static void setSelfMask(BloodType activity,int mask){
		activity.selfMask = mask;
	}
	
	public static int getSpouseMask(BloodType activity){
		return activity.spouseMask;
	}
	
	public static void setSpouseMask(BloodType activity,int mask){
		activity.spouseMask = mask;
	}
	
	public static int getSelfIndex(BloodType activity){
		return activity.selfIndex;
	}
	
	public static void setSelfIndex(BloodType activity,int index){
		activity.selfIndex = index;
	}
	
	public static void setSpouseIndex(BloodType activity,int index){
		activity.spouseIndex = index;
	}
	
	public static int getSpouseIndex(BloodType activity){
		return activity.spouseIndex;
	}
	
	/**
	 * resultCode is only stored and returned here; nothing in this class reads it.
	 */
	public static void setResultCode(BloodType activity,int resultCode){
		activity.resultCode=resultCode;
	}
	
	public static int getResultCode(BloodType activity){
		return activity.resultCode;
	}
	
	public static LinearLayout getResultLayout(BloodType activity){
		return activity.resultLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blood); 
		backImage = (ImageView)this.findViewById(R.id.blood_back);
		selfSpinner = (Spinner)this.findViewById(R.id.blood_type_yourself);
		spouseSpinner = (Spinner)this.findViewById(R.id.blood_type_spouse);
		calcButton = (Button)this.findViewById(R.id.blood_btn);
		resultText = (TextView)this.findViewById(R.id.blood_result);
		resultLayout = (LinearLayout)this.findViewById(R.id.blood_result_ll);
		
		ArrayAdapter<CharSequence> selfAdapter = ArrayAdapter.createFromResource(this,R.array.blood_select_yourself,android.R.layout.simple_spinner_item);
		selfAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selfSpinner.setAdapter(selfAdapter);
		// The second argument true animates the change. The adapter is set first so that position
		// 0 exists.
		selfSpinner.setSelection(0,true);
		ArrayAdapter<CharSequence> spouseAdapter = ArrayAdapter.createFromResource(this,R.array.blood_select_spouse,android.R.layout.simple_spinner_item);
		spouseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spouseSpinner.setAdapter(spouseAdapter);
		spouseSpinner.setSelection(0,true);
		// restore the last saved spinner selections
		SharedPreferences prefs = getSharedPreferences("bloodPref", MODE_PRIVATE);
		int selfIndex = prefs.getInt("adapter_self", 0);
		// A saved value of 0 needs no call, since position 0 is already selected above and 0 is
		// also the default when nothing was saved.
		if(selfIndex!=0){
			selfSpinner.setSelection(selfIndex); 
		}
		int spouseIndex = prefs.getInt("adapter_spouse", 0);
		if(spouseIndex!=0){
			spouseSpinner.setSelection(spouseIndex);
		}
		// Listeners are attached only after the default and restored selections have been made.
		backImage.setOnClickListener(ActivityLauncher.createFinishClickListener(this));
		selfSpinner.setOnItemSelectedListener(selfListener); 
		spouseSpinner.setOnItemSelectedListener(spouseListener); 
		calcButton.setOnClickListener(calcListener);  
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	/**
	 * Gives one bit per position: 0 gives 1, 1 gives 2, 2 gives 4 and 3 gives 8. Any other
	 * position, negative ones included, keeps the starting value 1, the same as position 0.
	 */
	public static int positionToMask(int position){
		int mask=1;
		Log.d("BloodType","positionToMask(int position)="+position);
		switch (position) {
		case 0:
			mask=1;
			break;
		case 1:
			mask=2;
			break;
		case 2:
			mask=4;
			break;
		case 3:
			mask=8;
			break;
		default:
			break;
		}
		return mask;
		
	}
	
	public final void showResult(int blood){
	    Log.d("BloodType","showResult(int blood)="+blood);
	    // Every sum of two masks from positionToMask hits a listed case: 1+1=2, 1+2=3, 2+2=4,
	    // 1+4=5, 2+4=6, 4+4=8, 1+8=9, 2+8=10, 4+8=12 and 8+8=16. Anything else, such as 0, 7 or
	    // 11, falls to blood0.
	    switch(blood){
	    case 9:
	    case 10:
	    case 16:
	        resultText.setText(R.string.blood_possible_blood91016);
	        break;
	    case 4:
	    case 6:
	        resultText.setText(R.string.blood_possible_blood46);
	        break;
	    case 3:
	        resultText.setText(R.string.blood_possible_blood3);
	        break;
	    case 2:
	    case 5:
	        resultText.setText(R.string.blood_possible_blood25);
	        break;
	    case 8:
	        resultText.setText(R.string.blood_possible_blood8);
	        break;
	    case 12:
	        resultText.setText(R.string.blood_possible_blood12);
	        break;
	    default:
	        resultText.setText(R.string.blood_possible_blood0);
	        break;
	    }
	}
	
	/**
	 * Writes both indexes to the same bloodPref file, under the keys onCreate reads back. commit
	 * writes synchronously, and its success result is ignored.
	 */
	public static void saveSelection(BloodType activity,int selfIndex,int spouseIndex){
		SharedPreferences prefs = activity.getSharedPreferences("bloodPref", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("adapter_self", selfIndex);
		editor.putInt("adapter_spouse", spouseIndex);
		editor.commit();
	}
}
