/*
 * Entry screen for the answering flow: it wires a back button and a start button, and loads
 * question data on a worker thread behind a progress dialog. Which loader runs depends on whether
 * a saved birthday exists for the logged-in uid, and each thread is paired with a handler built on
 * this activity. A successful result for request code 5 that carries LOGIN=true repeats the load.
 * Static helpers expose the app context, the current dialog, the load trigger and a lookup from
 * error code to message.
 */
package com.tallania.exam;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.ui.BaseActivity;

import unnamed.ActivityLauncher;
import unnamed.QuestionDoorClickListener;
import unnamed.QuestionLoadHandler;
import unnamed.QuestionLoadThread;
import unnamed.QuestionErrorHandler;
import unnamed.QuestionTextThread;

/**
 * 答题
 */
public class QuestionDoor extends BaseActivity {

    private AppContext appContext;
    private ImageView backBtn;
    private ImageView startBtn;
    private ProgressDialog proDialog;

    /**
     * Static accessors hand this instance's private fields to other classes; proDialog stays null
     * until reloadData has run once.
     */
    public static AppContext getAppContext(QuestionDoor questionDoor) {
        return questionDoor.appContext;
    }

    public static ProgressDialog getProDialog(QuestionDoor questionDoor) {
        return questionDoor.proDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_door);
        appContext = (AppContext) getApplication();// 获得全局变量
        backBtn = (ImageView) this.findViewById(R.id.question_door_header_back);
        // Both the finish listener from ActivityLauncher and QuestionDoorClickListener are given
        // this activity.
        backBtn.setOnClickListener(ActivityLauncher.createFinishClickListener(QuestionDoor.this));
        startBtn = (ImageView) this.findViewById(R.id.question_door_start);
        startBtn.setOnClickListener(new QuestionDoorClickListener(QuestionDoor.this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Canceled results and results without data are dropped before the request code is looked
        // at.
        if (resultCode != RESULT_OK || intent == null)
            return;

        switch (requestCode) {
        case 5:
            if (intent.getBooleanExtra("LOGIN", false)) {
                // 重新加载数据
                reloadData();
            }
            break;
        }
    }

    /**
     * Public static entry to the private reload, so code outside this class can start the same
     * load that a successful login result starts.
     */
    public static void startLoadingFor(QuestionDoor questionDoor) {
        questionDoor.reloadData();
    }

    private void reloadData() {
        // A non-null saved birthday for the current login uid selects QuestionLoadThread with a
        // QuestionLoadHandler; otherwise QuestionTextThread runs with a QuestionErrorHandler.
        if (appContext.getSavedBirthday(appContext.getLoginUid()) != null) {// 已经登陆，加载数据
            // The dialog is indeterminate and cancelable, and it is kept in proDialog so
            // getProDialog can return it while the thread runs.
            proDialog = ProgressDialog.show(this, "正在加载试题", "加载中···", true, true);
            QuestionLoadHandler handler = new QuestionLoadHandler(this);
            new QuestionLoadThread(this, handler).start();
        } else {// 没登陆
            proDialog = ProgressDialog.show(this, "宝宝生日数据加载中", "加载中....", true, true);
            QuestionErrorHandler handler = new QuestionErrorHandler(QuestionDoor.this);
            new QuestionTextThread(QuestionDoor.this, handler).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * Maps negative result codes to user messages: -1 and -6 use fixed text and the other listed
     * codes use string resources, so -14 yields the network_not_connected string; any other code,
     * 0 included, returns an empty string.
     */
    public static String getErrorMessage(QuestionDoor questionDoor, int ret) {
        String msg = "";
        switch (ret) {
        case -1:
            msg = "发生异常,请重试！";
            break;
        case -2:
            msg = questionDoor.getString(R.string.msg_opt_user_uid_is_null);
            break;
        case -3:
            msg = questionDoor.getString(R.string.msg_opt_user_pwd_error);
            break;
        case -4:
            msg = questionDoor.getString(R.string.msg_opt_user_info_no_exist);
            break;
        case -5:
            msg = questionDoor.getString(R.string.msg_login_error_five);
            break;
        case -6:
            msg = "未提供年龄类型 或 年龄不在测评范围内";
            break;
        case -7:
            msg = questionDoor.getString(R.string.msg_opt_post_unknow);
            break;
        case -14:
            msg = questionDoor.getString(R.string.network_not_connected);
            break;
        }

        return msg;
    }
}
