/*
 * Click handler that restarts the quiz by reloading the questions on the Questions screen,
 * whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tallania.exam.Questions;

public final class QuestionSubmitListener implements View.OnClickListener {
	private Questions questions;

	public QuestionSubmitListener(Questions questions) {
		this.questions = questions;
	}

	@Override
	public final void onClick(View view) {
		// 重新来一遍
		Questions.reloadQuestions(questions);
	}
}
