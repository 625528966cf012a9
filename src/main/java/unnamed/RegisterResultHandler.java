package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Register;

public final class RegisterResultHandler extends Handler {
	
	private Register register;

	public RegisterResultHandler(Register register)
	{
		this.register = register;
	}
	
	/**
	 * Handles RegisterThread results. A what of 1 is success; -1 shows the exception's message;
	 * any other value shows the message for arg1.
	 */
	public final void handleMessage(Message msg)
	{
		// These run before branching, so every outcome restores the form.
		Register.getOkButton(register).setEnabled(true);
		if (Register.getLoadingDialog(register) != null)
			Register.getLoadingDialog(register).dismiss();
		if (msg.what == 1)
		{
			ActivityLauncher.showToast(register, "注册成功！");
			ActivityLauncher.openMain(register, 0);
		}
		else if (msg.what == -1)
			((AppException) msg.obj).showErrorToast(register);
		else
		{
			Register.getErrorMsg(register).setText(Register.getRegErrorMessage(register, msg.arg1));
			ActivityLauncher.showToast(register, Register.getRegErrorMessage(register, msg.arg1));
		}
	}

}
