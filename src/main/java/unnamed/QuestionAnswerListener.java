/*
 * Records an answer for the current question and moves on. The yes button scores 1 and any other
 * clicked view scores 0, stored under the current index before advancing.
 */
package unnamed;

import android.view.View;

import com.tallania.exam.Questions;

public final class QuestionAnswerListener implements View.OnClickListener {
	private Questions questions;

	public QuestionAnswerListener(Questions questions) {
		this.questions = questions;
	}

	@Override
	public final void onClick(View view) {
		if (view == BitmapFiles.yesButton) {
			Questions.getScores(questions).put(Questions.getCurrentIndex(questions), 1);
		} else {
			Questions.getScores(questions).put(Questions.getCurrentIndex(questions), 0);
		}
		Questions.goToNextQuestion(questions);
	}
}
