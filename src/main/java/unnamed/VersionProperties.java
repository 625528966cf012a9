/*
 * Holds a single Properties entry, localVerNum, with the number stored as a decimal string.
 */
package unnamed;

import com.tallania.app.AppContext;

import java.util.Properties;

public final class VersionProperties extends Properties{
	
	public VersionProperties(AppContext appContext, int num) {
			super();
		    setProperty("localVerNum", String.valueOf(num));
	}
 
}
