/*
 * Runs the registration call in the background: run passes the form values and Register's pending
 * uploaded name to AppContext.register, then posts one Message to the handler. Status 1 saves the
 * returned UserInfo and sends what 1 with it in obj. Another status clears the session and sends
 * what 0 with the status in arg1. An AppException sends what -1 with the exception in obj, which
 * is the layout RegisterResultHandler reads.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.Register;

public final class RegisterThread extends Thread {
	
	private Register register;

	private final Handler handler;
	
	private final String email;
	private final String nickname;
	private final String password;
	private final int sexType;

	public RegisterThread(Register register, String mail, String nickname, String pwd, int sexType, Handler handler)
	{
		this.register = register;
		this.email = mail;
		this.nickname = nickname;
		this.password = pwd;
		this.sexType = sexType;
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
		Message msg = new Message();
		try
		{
			AppContext ac = (AppContext)register.getApplication();
			UserInfo ui = ac.register(this.email, this.nickname, this.password, this.sexType, Register.getPendingName(register));
			if (ui.getStatus() == 1)
			{
				ui.setBirthday(this.password);
				ui.setEmail(this.email);
				ui.setUsername(this.nickname);
				ac.saveUserInfo(ui);
				msg.what = 1;
				msg.obj = ui;
			}
			else
			{
				ac.clearSession();
				msg.what = 0;
				if (ui != null)
					msg.arg1 = ui.getStatus();
			}
		}
		catch (AppException ex)
		{
			ex.printStackTrace();
			msg.what = -1;
			msg.obj = ex;
		}
		this.handler.sendMessage(msg);
	}

}
