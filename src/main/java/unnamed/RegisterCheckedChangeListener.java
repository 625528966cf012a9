/*
 * Maps the sex radio group to Register's sex type: the men radio's id gives 1, and any other id,
 * such as -1 from a cleared group, gives 2.
 */
package unnamed;

import android.widget.RadioGroup;

import com.tallania.ui.Register;

public final class RegisterCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	
	private Register register;

	public RegisterCheckedChangeListener(Register register)
	{
		this.register = register;
	}
	
	public final void onCheckedChanged(RadioGroup group, int id) 
	{
		if (id == Register.getMenRadio(register).getId())
			Register.setSexType(register, 1);
		else
			Register.setSexType(register, 2);
	}

}
