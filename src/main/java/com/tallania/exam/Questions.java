/*
 * Shows a suite of questions one page at a time in a ViewFlipper, taking the question texts, their
 * count and the suite id from the launching intent. Each page is inflated fresh, its widgets are
 * published through static fields of BitmapFiles, and its three answer buttons share one
 * QuestionAnswerListener. Moving forward, through goToNextQuestion or a left fling, needs a score
 * for the current index, and on the last question it opens the upload dialog with the score map.
 * When the activity gets a new intent flagged isUpload, it sums the returned scores, opens the
 * result screen and finishes.
 */
package com.tallania.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;
import com.tallania.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppManager;
import unnamed.ActivityLauncher;
import unnamed.QuestionAnswerListener;
import unnamed.QuestionSubmitListener;
import unnamed.BitmapFiles;

/**
 * 智能筛查列表
 */
public class Questions extends BaseActivity implements GestureDetector.OnGestureListener,
        View.OnTouchListener {

    private ViewFlipper viewFlipper;
    private ImageView back;
    private Button commit;
    private LayoutInflater inflater;
    private GestureDetector detector;

    /**
     * suiteId and total come from the intent, and currentIndex is set only by showQuestion and is
     * read through getCurrentIndex.
     */
    private int suiteId;
    private int currentIndex; // 当前答题索引
    private int total; // 总答题数量
    private int totalScore = 0; // 总答分
    private ArrayList questions = new ArrayList();
    /**
     * scores maps a question index to its score and is exposed through getScores; this class never
     * writes into it and only replaces the whole map in onNewIntent.
     */
    private HashMap scores = new HashMap(); // 各题答分映射

    private View.OnClickListener answerListener = new QuestionAnswerListener(Questions.this);

    public Questions() {
        currentIndex = 0;
        total = 0;
        totalScore = 0;
    }
    
    public static HashMap getScores(Questions questions) {
        return questions.scores;
    }

    public static int getCurrentIndex(Questions questions) {
        return questions.currentIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance();
        AppManager.addActivity(this);
        setContentView(R.layout.question);
        viewFlipper = (ViewFlipper) findViewById(R.id.question_viewflipper);
        commit = (Button) findViewById(R.id.question_header_refresh);
        commit.setOnClickListener(new QuestionSubmitListener(this));
        findViewById(R.id.question_head_title);
        back = (ImageView) this.findViewById(R.id.question_header_back);
        back.setOnClickListener(ActivityLauncher.createFinishClickListener(Questions.this));
        inflater = LayoutInflater.from(this);
        // The flipper sends every touch to onTouch, which feeds the GestureDetector created next,
        // so flings drive the page changes.
        viewFlipper.setOnTouchListener(this);
        detector = new GestureDetector(this, this);

        loadIntentData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    public static void reloadQuestions(Questions questions) {
        questions.loadIntentData();
    }

    private void loadIntentData() {
        // The keys are questions, total and suiteid in lower case; total defaults to 0, and
        // question 0 is shown at once, so the list must hold at least one entry.
        questions = getIntent().getStringArrayListExtra("questions");
        total = getIntent().getIntExtra("total", 0);
        suiteId = getIntent().getIntExtra("suiteid", 0);
        showQuestion(0);
    }

    /**
     * 显示当前题目
     * 
     * @param index
     */
    private void showQuestion(int index) {
        View view = inflater.inflate(R.layout.exam_item, null);
        BitmapFiles.questionText = (TextView) view.findViewById(R.id.exam_item_content);
        BitmapFiles.pageText = (TextView) view.findViewById(R.id.exam_item_page);
        BitmapFiles.yesButton = (Button) view.findViewById(R.id.exam_item_btn_yes);
        BitmapFiles.noButton = (Button) view.findViewById(R.id.exam_item_btn_no);
        BitmapFiles.unsureButton = (Button) view.findViewById(R.id.exam_item_btn_0);
        // The BitmapFiles fields are reassigned on every call, so they always point at the widgets
        // of the page inflated most recently.
        BitmapFiles.questionText.setText((CharSequence) questions.get(index));

        // The page label receives the 1-based position and the total; index 2 with total 10 passes
        // 3 and 10 to the format.
        BitmapFiles.pageText.setText(String.format(getResources()
                .getString(R.string.exam_page), index + 1, total));
        BitmapFiles.yesButton.setOnClickListener(answerListener);
        BitmapFiles.noButton.setOnClickListener(answerListener);
        BitmapFiles.unsureButton.setOnClickListener(answerListener);
        // The flipper keeps at most two pages: the first call adds one, the second makes two, and
        // from the third call on the oldest page is removed before the new one is appended at the
        // end.
        if (viewFlipper.getChildCount() > 1) {
            viewFlipper.removeViewAt(0);
        }
        viewFlipper.addView(view, viewFlipper.getChildCount());

        currentIndex = index;
    }

    public static void goToNextQuestion(Questions questions) {
        questions.onNextClicked();
    }

    /**
     * “下一题”监听
     */
    private void onNextClicked() {
        // Three cases: with no score for the current index a test_select_item toast is shown; at
        // the last index (with total 10, index 9 or more) the upload dialog opens with suiteId and
        // scores; otherwise the next page is built and slid in.
        if (!scores.containsKey(currentIndex)) {
            ActivityLauncher.showToastRes(this, R.string.test_select_item);
        } else if (currentIndex >= total - 1) {
            // 答题提交
            ActivityLauncher.openImgUploadDialog(Questions.this, suiteId, scores);
        } else {
            final int newIndex = currentIndex + 1;// 新索引

            showQuestion(newIndex);

            // The animations are set before showNext so this forward move uses the right-to-left
            // pair.
            viewFlipper.setInAnimation(Questions.this, R.anim.in_rightleft);
            viewFlipper.setOutAnimation(Questions.this, R.anim.out_rightleft);
            viewFlipper.showNext();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only intents flagged isUpload are handled; this path reads the map from the score extra
        // and the id from suiteId, which is a different key from the suiteid read at launch.
        if (getIntent().getBooleanExtra("isUpload", false)) {
            scores = (HashMap) getIntent().getSerializableExtra("score");
            suiteId = getIntent().getIntExtra("suiteId", 0);
            String fileUrl = getIntent().getStringExtra("fileUrl");
            // 答题得分
            totalScore = 0;
            for (Object obj : scores.entrySet()) {
                Map.Entry e = (Map.Entry) obj;
                totalScore += (Integer) e.getValue();
            }
            ActivityLauncher.openQResult(Questions.this, suiteId, totalScore, fileUrl);
            finish();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    // 通过手势实现翻页效果，向左滑动出现下一页，向右滑动出现上一页
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // 用户按下的位置
        int oldX = (int) e1.getX();
        // 用户按键抬起的位置
        int newX = (int) e2.getX();
        // A positive horizontal difference is a right swipe and goes back one page, and it is
        // ignored on the first page; a zero or negative difference, for example down at x=300 and
        // up at x=100, goes through the same checks as the next action.
        if (newX - oldX > 0) {// 向右滑动
            if (currentIndex == 0) {
                return false;
            }

            final int newIndex = currentIndex - 1; // 新索引

            showQuestion(newIndex);

            viewFlipper.setInAnimation(Questions.this, R.anim.in_leftright);
            viewFlipper.setOutAnimation(Questions.this, R.anim.out_leftright);
            viewFlipper.showPrevious();
        } else { // 向左滑动
            onNextClicked();
        }
        // Returns false whichever branch ran.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the flipper, so the detector receives the whole
        // gesture from the down event onward.
        detector.onTouchEvent(event);
        return true;
    }
}
