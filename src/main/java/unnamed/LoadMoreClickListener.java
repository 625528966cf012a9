/*
 * Click listener that scrolls Main's scroll layout to page 0, reaching the activity through the
 * ListLoadHandler that created it.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

final class LoadMoreClickListener implements View.OnClickListener {
    private ListLoadHandler listHandler;
    
    LoadMoreClickListener(ListLoadHandler handler) {
        this.listHandler = handler;
    }

    @Override
    public final void onClick(View view) {
        Main.getScrollLayout(listHandler.mainActivity).scrollToPage(0);
    }
}
