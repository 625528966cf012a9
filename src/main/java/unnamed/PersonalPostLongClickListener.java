package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.PersonalCenter;

/**
 * Long-pressing a post offers deletion, but only when the logged-in uid equals the item's author id.
 */
public final class PersonalPostLongClickListener implements AdapterView.OnItemLongClickListener {
  PersonalCenter center;

    public PersonalPostLongClickListener(PersonalCenter center) {
   this.center = center;

    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view,
                                         int position, long id) {
        boolean flag = false;
       // A footer long-press falls through and returns false.
       if (view!= PersonalCenter.getPostFooterView(center)) {
            ThreadPostResult topic = (ThreadPostResult) (parent.getAdapter()).getItem(position);
            // A null item returns true, so the long press is treated as consumed.
            if (topic == null)
                return true;
            // only the logged-in author may delete the topic
            if (PersonalCenter.getAppContext(center).isLogin())
                if (PersonalCenter.getAppContext(center).getLoginUid() == topic.getAuthorId()) {
                    DeleteResultHandler handler = new DeleteResultHandler(this, topic);
                    // The thread is not started here. It is handed to the confirmation dialog
                    // together with its result handler.
                    DeleteTopicThread thread = new DeleteTopicThread(this, topic, handler);
                    ActivityLauncher.showDeleteDialog(center,
                            "个人话题", PersonalCenter.getProgressDialog(center), thread);
                    return true;
                }
            // Without the dialog a long press on an item is not consumed.
            flag = false;
        }
        return flag;
    }

}
