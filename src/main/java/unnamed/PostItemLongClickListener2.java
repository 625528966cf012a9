package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.PersonalCenter;

/**
 * Long-pressing a post offers deletion, but only when the logged-in uid equals the item's author id.
 */
public final class PostItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
  PersonalCenter center;

    public PostItemLongClickListener2(PersonalCenter center) {
   this.center = center;

    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView,
                                         int paramInt, long paramLong) {
        boolean flag = false;
       // A footer long-press falls through and returns false.
       if (paramView!= PersonalCenter.getPostFooterView(center)) {
            ThreadPostResult localTopicItem = (ThreadPostResult) (paramAdapterView.getAdapter()).getItem(paramInt);
            // A null item returns true, so the long press is treated as consumed.
            if (localTopicItem == null)
                return true;
            // only the logged-in author may delete the topic
            if (PersonalCenter.getAppContext(center).isLogin())
                if (PersonalCenter.getAppContext(center).getLoginUid() == localTopicItem.getAuthorId()) {
                    DeleteResultHandler localHandler = new DeleteResultHandler(this, localTopicItem);
                    // The thread is not started here. It is handed to the confirmation dialog
                    // together with its result handler.
                    DeleteTopicThread localThread = new DeleteTopicThread(this, localTopicItem, localHandler);
                    ActivityLauncher.showDeleteDialog(center,
                            "个人话题", PersonalCenter.getRequestHelper(center), localThread);
                    return true;
                }
            // Without the dialog a long press on an item is not consumed.
            flag = false;
        }
        return flag;
    }

}
