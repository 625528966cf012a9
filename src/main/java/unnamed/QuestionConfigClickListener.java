/*
 * Starts the question screen with the config's suite id, total and question list, then closes the
 * config screen through destroyActivity.
 */
package unnamed;

import android.view.View;

import com.tallania.exam.QuestionConfig;

public final class QuestionConfigClickListener implements View.OnClickListener {
	private QuestionConfig config;

	public QuestionConfigClickListener(QuestionConfig config) {
		this.config = config;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openQuestions(config, QuestionConfig.getSuiteId(config), QuestionConfig.getTotal(config),
				QuestionConfig.getQuestions(config));
		// This runs after the launch, so the new screen is started before this one goes away.
		QuestionConfig.destroyActivity(config);
	}

}
