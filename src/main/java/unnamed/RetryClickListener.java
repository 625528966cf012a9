/*
 * Click listener that calls ActivityLauncher.openMessageType with the Main activity held by its
 * ListLoadHandler.
 */
package unnamed;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private ListLoadHandler listHandler;
    
    RetryClickListener(ListLoadHandler handler) {
        this.listHandler = handler;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.openMessageType(listHandler.mainActivity);
    }
}
