/*
 * Validates the registration form on click and hands the values to Register.doRegister only when
 * every check passes. The checks run in order: email format, nickname, password, portrait bitmap,
 * then uploaded name. The first failure shows a toast and returns.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Register;

public final class RegisterSubmitListener implements View.OnClickListener {
	
	private Register register;

	public RegisterSubmitListener(Register register)
	{
		this.register = register;
	}
	
	public final void onClick(View view)
	{
		String account = Register.getAccountEdit(register).getText().toString().trim();
		if (StringUtils.isEmail(account) == false)
		{
			ActivityLauncher.showToastAt(register, "请填写正确的邮箱！", true, 0, -80, 0);
			return;
		}
		
		String name = Register.getNameEdit(register).getText().toString().trim();
		if (StringUtils.isEmpty(name))
		{
			ActivityLauncher.showToastAt(register, "昵称不能为空！", true, 0, -80, 0);
			return;
		}
		
		String pwd = Register.getPwdEdit(register).getText().toString().trim();
		if (StringUtils.isEmpty(pwd))
		{
			ActivityLauncher.showToastAt(register, "密码不能为空！", true, 0, -80, 0);
			return;
		}
		// From here pwd holds md5Hex's result for the trimmed password bytes, and that is what
		// doRegister receives.
		pwd = BitmapFiles.md5Hex(pwd.getBytes());
		
		if (Register.getPortraitBitmap(register) == null)
		{
			ActivityLauncher.showToastAt(register, "请上传头像！", true, 0, -80, 0);
			return;
		}
		
		// A bitmap alone isn't enough: the pending name, set by RegisterUploadHandler after a
		// successful upload, must also be present.
		if (StringUtils.isEmpty(Register.getPendingName(register)))
		{
			ActivityLauncher.showToastAt(register, "请上传头像！", true, 0, -80, 0);
			return;
		}
		
		Register.doRegister(register, account, name, pwd, Register.getSexType(register));
	}

}
