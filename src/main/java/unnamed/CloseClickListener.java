/*
 * Finishes the BabyBirthday activity when clicked.
 */
package unnamed;

import android.view.View;

import com.tallania.exam.BabyBirthday;

public final class CloseClickListener implements View.OnClickListener {
	private BabyBirthday activity;
	
	public CloseClickListener(BabyBirthday babyBirthday){
		super();
		activity = babyBirthday;
	}
	
	@Override
	public final void onClick(View view) {
		// 结束当前Activity
		activity.finish();
	}
}
