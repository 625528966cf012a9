/*
 * Opens the message detail for a tapped diary entry, passing its tid and author id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.PersonalCenter;

public final class DiaryItemClickListener implements AdapterView.OnItemClickListener {
    private PersonalCenter center;

    public DiaryItemClickListener(PersonalCenter personalCenter) {
        center = personalCenter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The footer row is also an item of the list but has no entry behind it, so taps on it are
        // ignored; a null item also does nothing.
        if (v == PersonalCenter.getDiaryFooterView(center))
            return;
        ThreadPostResult thread = (ThreadPostResult) (parent.getAdapter()).getItem(position);
        if (thread != null) {
            Context context = v.getContext();
            ActivityLauncher.openMessageDetail(context, thread.getTid(), thread.getAuthorId());
        }
    }
}
