/*
 * Wraps app failures in one exception type that carries a byte category and, for HTTP status
 * failures, the status code. The static factories sort a cause into a category, and showErrorToast
 * turns that category into a localized toast. The same class also serves as the thread's
 * uncaught-exception handler: the instance from createDefault records the previous default
 * handler. uncaughtException first tries to show a crash report for the top activity in
 * AppManager's stack on a CrashReportThread, and passes the exception to the recorded handler only
 * when that fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.widget.Toast;

import com.tallania.app.AppContext;
import com.tallania.app.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

public final class AppException extends Exception implements Thread.UncaughtExceptionHandler {
	
	/**
	 * Set only by the no-arg constructor, so instances built by the factories keep null here and
	 * never delegate.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;	

	/**
	 * Chooses the toast in showErrorToast; code matters only for TYPE_HTTP_CODE, where it is
	 * formatted into the message, and every other factory passes 0.
	 */
	private byte type;
	private int code;
	
	/**
	 * Records whichever handler is the default at construction, so this instance must be created
	 * before it is installed for the fallback to reach the earlier handler.
	 */
	private AppException(){
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	   
	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}

	
	/**
	 * 提示友好的错误信息
	 * @param context
	 */
	public final void showErrorToast(Context context){
		// A type matching no case, such as the 0 left by createDefault, shows nothing.
		switch (type) {
		case TYPE_HTTP_CODE:
			Toast.makeText(context, context.getString(R.string.http_status_code_error, code), Toast.LENGTH_SHORT).show();
			break;
		case TYPE_HTTP_ERROR:
			Toast.makeText(context, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
			break;
		case TYPE_SOCKET:
			Toast.makeText(context, R.string.socket_exception_error, Toast.LENGTH_SHORT).show();
			break;
		case TYPE_NETWORK:
			Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
			break;
		case TYPE_XML:
			Toast.makeText(context, R.string.xml_parser_failed, Toast.LENGTH_SHORT).show();
			break;
		case TYPE_IO:
			Toast.makeText(context, R.string.io_exception_error, Toast.LENGTH_SHORT).show();
			break;
		case TYPE_RUN:
			Toast.makeText(context, R.string.app_run_code_error, Toast.LENGTH_SHORT).show();		
			break;
		case TYPE_JSON:
			Toast.makeText(context, R.string.json_parser_failed, Toast.LENGTH_SHORT).show();
			break;
		case TYPE_PARSER:
			Toast.makeText(context, R.string.add_parser_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * http状态码错误
	 * @param code 状态码
	 */
	public static AppException statusCodeError(int code){
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	/**
	 * 网络异常
	 */
	public static AppException httpError(Exception e) {
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}

	/**
	 * 一般的异常
	 */
	public static AppException fromGeneralException(Exception e) {
		// UnknownHostException and ConnectException are both IOException subclasses, so they must
		// be tested first or they would fall into TYPE_IO.
		if (e instanceof UnknownHostException || e instanceof ConnectException)
			return new AppException(TYPE_NETWORK, 0, e);
		else if (e instanceof IOException)
			return new AppException(TYPE_IO, 0, e);
		else
			return new AppException(TYPE_RUN, 0, e);
	}

	/**
	 * Xml转换异常
	 */
	public static AppException xmlParserError(Exception e) {
		return new AppException(TYPE_XML, 0, e);
	}

	

	/**
	 * 网络请求异常
	 */
	public static AppException fromHttpException(Exception e) {
		// ConnectException is also a SocketException, so testing it first keeps it TYPE_NETWORK;
		// HttpException and anything unmatched both end as TYPE_HTTP_ERROR.
		if (e instanceof UnknownHostException || e instanceof ConnectException)
			return new AppException(TYPE_NETWORK, 0, e);
		else if (e instanceof HttpException)
			return AppException.httpError(e);
		else if (e instanceof SocketException)
			return new AppException(TYPE_SOCKET, 0, e);
		 return AppException.httpError(e);
	}

	/**
	 * JSON转换异常
	 */
	public static AppException jsonParserError(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}

	/**
	 * default error
	 */
	public static AppException createDefault(){
		return new AppException();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// If the exception is not handled and no earlier handler was recorded, nothing further is
		// done with it.
		if (!handleException(ex) && defaultHandler != null) {
		    //如果用户没有处理则让系统默认的异常处理器来处理
		    defaultHandler.uncaughtException(thread, ex);
		}
	}

	/** 
	 * 自定义异常处理:收集错误信息并在新线程中显示
	 *  
	 * @return true:处理了该异常信息;否则返回false 
	 */ 
	private boolean handleException(Throwable ex) {
	    if (ex == null) {
	        return false;
	    }
	    AppManager.getInstance();
	    // The last element of the stack is taken as the foreground activity; an empty stack
	    // returns false so the earlier handler can run.
	    final Activity activity = AppManager.activityStack.isEmpty() ? null
	            : (Activity) AppManager.activityStack.lastElement();
	    if (activity == null) {
	        return false;
	    }
	    final AppContext app = (AppContext)activity.getApplicationContext();
	    final String crashReport = getCrashReport(app, ex);
	    // Returning true after starting the thread stops uncaughtException from calling the
	    // earlier handler.
	    new CrashReportThread(this, activity, crashReport).start();
	    return true; 
	}
	/** 
	 * 获取APP崩溃异常报告 
	 */ 
	private String getCrashReport(AppContext context, Throwable ex) {
	    // Produces lines such as "Version: name(code)", "Android: release(model)", "Exception:
	    // message", then one stack frame per line; causes of ex are not included.
	    PackageInfo pinfo = context.getPackageInfo();
	    StringBuffer exceptionStr = new StringBuffer(); 
	    exceptionStr.append("Version: "+pinfo.versionName+"("+pinfo.versionCode+")\n"); 
	    exceptionStr.append("Android: "+Build.VERSION.RELEASE+"("+Build.MODEL+")\n");
	    exceptionStr.append("Exception: "+ex.getMessage()+"\n");
	    StackTraceElement[] elements = ex.getStackTrace(); 
	    for (int i = 0; i < elements.length; i++) { 
	        exceptionStr.append(elements[i].toString()+"\n"); 
	    } 
	    return exceptionStr.toString(); 
	}

	/**
	 * Category codes run from 1 to 9; 0 matches none of them.
	 */
	public static final byte TYPE_NETWORK = 0x01;
	public static final byte TYPE_SOCKET = 0x02;
	public static final byte TYPE_HTTP_CODE = 0x03;
	public static final byte TYPE_HTTP_ERROR = 0x04;
	public static final byte TYPE_XML = 0x05;
	public static final byte TYPE_IO = 0x06;
	public static final byte TYPE_RUN = 0x07;
	public static final byte TYPE_JSON = 0x08;
	public static final byte TYPE_PARSER = 0x09;
}
