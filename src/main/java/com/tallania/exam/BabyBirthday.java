/*
 * Lets the user choose and submit a baby's birthday. Click listeners built with this activity
 * reach its private state through the static getters and setter: the calendar, formatter, date-set
 * listener and stored picker dialog for choosing a date, and the switcher and app context for
 * saving. submitBirthday and loadQuestions each pair a result handler with a worker thread.
 * getErrorMessage turns the numeric codes those results may carry into text.
 */
package com.tallania.exam;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ViewSwitcher;

import com.baidu.mobstat.StatService;
import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.ui.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.AssessmentQueryThread;
import unnamed.AssessmentResultHandler;
import unnamed.BirthdayDateSetListener;
import unnamed.BirthdayPickerClickListener;
import unnamed.BirthdayResultHandler;
import unnamed.BirthdaySaveClickListener;
import unnamed.BirthdaySaveThread;
import unnamed.CloseClickListener;
import unnamed.StringUtils;

public class BabyBirthday extends BaseActivity {
	private ViewSwitcher switcher;
	private Button birthdayButton;
	private Button okButton;
	private Button cancelButton;
	private AppContext appContext;
	
	/**
	 * The pattern gives a four-digit year, a two-digit month and a two-digit day joined by
	 * hyphens.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Null until a caller stores a dialog with setDatePicker, so getDatePicker returns null before
	 * that.
	 */
	private DatePickerDialog datePicker = null;
	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdayDateSetListener(this);
	
	public static void destroyActivity(BabyBirthday activity){
		activity.finish();
	}
	
	public static SimpleDateFormat getDateFormat(BabyBirthday activity){
		return activity.dateFormat;
	}
	
	public static ViewSwitcher getSwitcher(BabyBirthday activity){
		return activity.switcher;
	}
	
	public static Button getBirthdayButton(BabyBirthday activity){
		return activity.birthdayButton;
	}
	
	public static AppContext getAppContext(BabyBirthday activity){
		return activity.appContext;
	}
	
	public static Calendar getCalendar(BabyBirthday activity){
		return activity.calendar;
	}
	
	public static void setDatePicker(BabyBirthday activity,DatePickerDialog datePicker){
		activity.datePicker=datePicker;
	}
	
	public static DatePickerDialog getDatePicker(BabyBirthday activity){
		return activity.datePicker;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		this.setContentView(R.layout.baby_birthday_dialog);
		this.appContext = (AppContext)this.getApplication();
		this.switcher = (ViewSwitcher)this.findViewById(R.id.baby_brithday_dialog_switcher);
		this.birthdayButton = (Button)this.findViewById(R.id.baby_birthday);
		this.okButton = (Button)this.findViewById(R.id.baby_birthdy_ok);
		this.cancelButton = (Button)this.findViewById(R.id.baby_birthdy_cancle);
		this.birthdayButton.setOnClickListener(new BirthdayPickerClickListener(this));
		this.okButton.setOnClickListener(new BirthdaySaveClickListener(this));
		this.cancelButton.setOnClickListener(new CloseClickListener(this));
		
		// A non-empty birthday extra replaces the button's layout text so the existing value is
		// shown. Without one, the layout default stays.
		String birthday = this.getIntent().getStringExtra("birthday");
		if(!StringUtils.isEmpty(birthday)){
			this.birthdayButton.setText(birthday);
		}
	}
	
	public static DatePickerDialog.OnDateSetListener getDateSetListener(BabyBirthday activity){
		return activity.dateSetListener;
	}
	
	public static void submitBirthday(BabyBirthday activity){
		// The switcher moves to its next child before the thread starts, so the view change
		// happens before any result can be posted back.
		activity.switcher.showNext();
        final BirthdayResultHandler birthdayHandler = new BirthdayResultHandler(activity);
        new BirthdaySaveThread(activity,birthdayHandler).start();
	}
	
	@Override
    protected void onResume(){
        super.onResume();
        StatService.onResume(this);
        
    }
	
	/**
	 * Uses the same handler-plus-thread pattern as submitBirthday, but leaves the switcher alone.
	 */
	public static void loadQuestions(BabyBirthday activity){
		AssessmentResultHandler assessmentHandler = new AssessmentResultHandler(activity);
		new AssessmentQueryThread(activity,assessmentHandler).start();
	}
	
	/**
	 * Maps a status code to a string resource; for example, -6 gives baby_birthday_date_is_null
	 * and -14 gives network_not_connected. -1 and any other unlisted code return an empty string.
	 */
	public static String getErrorMessage(BabyBirthday activity,int code){
		switch (code) {
			case -14:
				return activity.getString(R.string.network_not_connected);
				
            case -7:
               return activity.getString(R.string.msg_opt_post_unknow);
                
            case -6:
            	return activity.getString(R.string.baby_birthday_date_is_null);
                
            case -5:
            	return activity.getString(R.string.msg_login_error_five);
                
            case -4:
            	return activity.getString(R.string.msg_opt_user_info_no_exist);
                
            case -3:
            	return activity.getString(R.string.msg_opt_user_uid_is_null);
                
            case -2:
                return activity.getString(R.string.msg_opt_user_pwd_error);
                
            default:
                return "";
		}
	}
}
