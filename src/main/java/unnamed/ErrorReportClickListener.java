/*
 * Opens a chooser for a plain-text ACTION_SEND message with a fixed recipient and subject and msg
 * as the body.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

final class ErrorReportClickListener implements DialogInterface.OnClickListener {

	private final String msg;
	
	private final Context context;
	
	ErrorReportClickListener(String msg,Context context) {
		this.msg = msg;
		this.context = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_EMAIL,new String[] { "bugreport@mail.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT,"星宝宝Android客户端 - 错误报告");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		context.startActivity(Intent.createChooser(intent, "发送错误报告"));
		// This exit runs as soon as startActivity returns, so it does not wait for the report to
		// be sent.
		AppManager.getInstance().exitApp(context);
	}
}
