/*
 * Starts a caller-supplied Thread when the dialog's first list item is chosen, first showing the
 * optional progress dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class DeleteClickListener implements DialogInterface.OnClickListener {

	private final PersonalCenterHelper progressDialog;
	
	private final Thread thread;
	
	DeleteClickListener(PersonalCenterHelper progressDialog,Thread thread) {
		this.progressDialog = progressDialog;
		this.thread = thread;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// A Thread can be started only once, so each dialog needs a fresh Thread object.
		if (whichButton == 0) {
			if (progressDialog != null) { 
				progressDialog.setMessage("正在删除数据···");  
				progressDialog.show();
			}
			thread.start();  //线程开始执行
		}
	}
}
