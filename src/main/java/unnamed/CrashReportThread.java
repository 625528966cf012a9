/*
 * Shows the crash report dialog from its own thread. Looper.prepare gives the thread the message
 * loop that dialog code needs, and Looper.loop blocks so the thread stays alive while the dialog
 * is on screen.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

final class CrashReportThread extends Thread{
    private final Context context; 
    private final String text; 
    CrashReportThread(AppException crashHandler, Context context, String text){
    	super();
    	this.context = context;
        this.text = text; 
    } 
    
    @Override
    public final void run() { 
        Looper.prepare(); 
        ActivityLauncher.showErrorDialog(context, text);
        Looper.loop(); 
    } 
}
