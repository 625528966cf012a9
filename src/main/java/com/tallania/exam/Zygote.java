/*
 * Date calculator screen: a date button starts at today's date in yyyy-MM-dd form, a day-count
 * field and a set button take input, and result views hold a day count and a suggestion. The
 * date-click, set-click and date-set listeners are built with this instance, and the static
 * getters and one setter expose its widgets, formatter, calendar, date picker and input manager.
 * addDaysOf shifts a formatted date by a number of days. Touching the content area hides the soft
 * keyboard.
 */
package com.tallania.exam;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ActivityLauncher;
import unnamed.ZygoteDatePickerListener;
import unnamed.ZygoteCalcClickListener;
import unnamed.ZygoteDateSetListener;

/**
 * 宝宝生日计算器
 */
public class Zygote extends BaseActivity implements
        View.OnTouchListener {

    private ImageView back; // 返回
    private Button dateButton, setButton; // 日期，设置按钮
    private EditText dayInput; // 天数编辑框
    private TextView dayText, suggestText;// 天数/建议
    private LinearLayout resultLayout, contentLayout; // 显示层,触摸层
    /**
     * One formatter parses and prints every date here, so the date button text and the strings
     * given to addDays share the yyyy-MM-dd pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts null and changes only through setDatePicker; getDatePicker returns whatever was
     * stored last.
     */
    private DatePickerDialog datePicker = null;
    /**
     * Created when the activity object is built; getCalendar returns this same mutable instance,
     * not a copy.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Assigned in onCreate, so getInputMethodManager returns null before then.
     */
    private InputMethodManager imm;
    // 日期控件监听
    private View.OnClickListener dateClickListener = new ZygoteDatePickerListener(this);
    // 设置按钮监听
    private View.OnClickListener setClickListener = new ZygoteCalcClickListener(this);
    // 日期控件设置监听
    private DatePickerDialog.OnDateSetListener dateSetListener = new ZygoteDateSetListener(this);

    /**
     * Static accessors that read or replace private fields of the given instance for other
     * classes.
     */
    public static SimpleDateFormat getDateFormat(Zygote calculator) {
        return calculator.dateFormat;
    }

    public static Button getDateButton(Zygote calculator) {
        return calculator.dateButton;
    }

    public static TextView getDayText(Zygote calculator) {
        return calculator.dayText;
    }

    public static TextView getSuggestText(Zygote calculator) {
        return calculator.suggestText;
    }

    public static LinearLayout getResultLayout(Zygote calculator) {
        return calculator.resultLayout;
    }

    public static EditText getDayInput(Zygote calculator) {
        return calculator.dayInput;
    }

    public static void setDatePicker(Zygote calculator,
            DatePickerDialog datePicker) {
        calculator.datePicker = datePicker;
    }

    public static DatePickerDialog getDatePicker(Zygote calculator) {
        return calculator.datePicker;
    }

    public static Calendar getCalendar(Zygote calculator) {
        return calculator.calendar;
    }

    public static InputMethodManager getInputMethodManager(Zygote calculator) {
        return calculator.imm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zygote);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        back = (ImageView) findViewById(R.id.zygote_back); // 返回
        dateButton = (Button) findViewById(R.id.zygote_date); // 日期
        dateButton.setText(dateFormat.format(new Date())); // 默认当前日期
        dayInput = (EditText) findViewById(R.id.set_day); // 天数输入
        setButton = (Button) findViewById(R.id.set); // 设置/刷新
        dayText = (TextView) findViewById(R.id.zygote_day);
        suggestText = (TextView) findViewById(R.id.zygote_suggest);
        resultLayout = (LinearLayout) findViewById(R.id.zygote_result_ll);
        contentLayout = (LinearLayout) findViewById(R.id.zygote_content_ll);
        contentLayout.setOnTouchListener(this);

        // 返回监听
        back.setOnClickListener(ActivityLauncher.createFinishClickListener(Zygote.this));
        // dateClickListener and setClickListener were built in field initializers, before any view
        // existed, and are attached here once their buttons have been found.
        dateButton.setOnClickListener(dateClickListener); // 日期
        setButton.setOnClickListener(setClickListener); // 设置/刷新

    }

    public static DatePickerDialog.OnDateSetListener getDateSetListener(Zygote calculator) {
        return calculator.dateSetListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Static entry to the private addDays, with the same null result when parsing fails.
     */
    public static String addDaysOf(Zygote calculator, String str, int days) {
        return calculator.addDays(str, days);
    }

    /**
     * 日期处理
     * 
     * @param str
     *            日期字符串
     * @param days
     *            天数加减
     * @return 处理后的日期字符串，解析失败时为 null
     */
    private String addDays(String str, int days) {
        String result = null;
        try {
            Date date = dateFormat.parse(str);
            // DAY_IN_MILLIS is a long, so the product is computed in long and large counts do not
            // overflow int; days = 3 shifts by 259,200,000 ms, and a negative count moves the date
            // back.
            Date newDate = new Date(date.getTime() + days * DateUtils.DAY_IN_MILLIS);
            result = dateFormat.format(newDate);
        } catch (ParseException e) {
            // A string that does not match yyyy-MM-dd is logged here and result stays null, so
            // callers must handle a null return.
            Log.e("Zygote", e.getMessage());
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the content area closes the keyboard for v's window, and returning true
        // consumes the event.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }
}
