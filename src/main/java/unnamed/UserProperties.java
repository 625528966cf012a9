/*
 * Builds a Properties set of the current user's uid, name, face, email and password, reading all
 * but the email from AppContext's static getters. Properties rejects null values, so a null from
 * any getter makes construction throw NullPointerException.
 */
package unnamed;

import com.tallania.app.AppContext;

import java.util.Properties;

public final class UserProperties extends Properties{
	
	public UserProperties(AppContext appContext, UserInfo user) {
			super();
		    setProperty("user.uid", String.valueOf(AppContext.getUserUid(appContext)));
		    setProperty("user.name", AppContext.getUserName(appContext));
		    setProperty("user.face", AppContext.getUserFace(appContext));
		    setProperty("user.email", user.getEmail());
		    setProperty("user.pwd", AppContext.getUserPwd(appContext));
	}
 
}
