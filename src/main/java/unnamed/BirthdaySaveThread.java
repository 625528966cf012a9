/*
 * Sends the birthday to the server on a background thread and posts the outcome: the
 * updateBirthday result code, -14 when not logged in, or -1 with the AppException as obj.
 * BirthdayResultHandler interprets these codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.exam.BabyBirthday;

public final class BirthdaySaveThread extends Thread {
	private BabyBirthday activity;
	private final Handler handler;
	
	public BirthdaySaveThread(BabyBirthday babyBirthday, Handler handler){
		super();
		activity = babyBirthday;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		// 提交生日到服务器
		Message msg = new Message();
		try {
			if(BabyBirthday.getAppContext(activity).isLogin()){
				// The text sent is the button's label, which is the date as formatted by the
				// activity's date format, not the Calendar value.
				msg.what = BabyBirthday.getAppContext(activity).updateBirthday(BabyBirthday.getAppContext(activity).getLoginUid(), BabyBirthday.getAppContext(activity).getLoginToken(), BabyBirthday.getBirthdayButton(activity).getText().toString());			
			}else{
				msg.what = -14;
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		handler.sendMessage(msg);
	}
}
