package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.PersonalCenter;

/**
 * Long-click listener on personal topics; offers deletion of the logged-in
 * user's own topics.
 */
public final class PersonalTopicLongClickListener implements
        AdapterView.OnItemLongClickListener {

    /** The personal center. */
    PersonalCenter personalCenter;

    /**
     * Instantiates a new personal topic long click listener.
     * 
     * @param personalCenter the personal center
     */
    public PersonalTopicLongClickListener(PersonalCenter personalCenter) {
        this.personalCenter = personalCenter;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos,
                                   long id) {
        // A long-click on the footer row is not consumed, so normal handling continues.
        if (view == PersonalCenter.getDiaryFooterView(personalCenter)) {
            return false;
        }
        ThreadPostResult model = (ThreadPostResult) parent.getAdapter().getItem(pos);
        // A row with no item consumes the long-click and shows nothing.
        if (model == null) {
            return true;
        }
        // Deletion is offered only when a user is logged in and the login user id equals the
        // item's author id.
        if (PersonalCenter.getAppContext(personalCenter).isLogin() && PersonalCenter.getAppContext(personalCenter).getLoginUserId() == model.getAuthorId()) {
        	PersonalTopicDeleteHandler handler = new PersonalTopicDeleteHandler(this, model);
        	// The thread is handed to the delete dialog and is not started here.
        	PersonalCenterLoadThread thread = new PersonalCenterLoadThread(this, model, handler);
            ActivityLauncher.showDeleteDialog(personalCenter, "\u4e2a\u4eba\u8bdd\u9898",
                    PersonalCenter.getProgressDialog(personalCenter), thread);
            return true;
        }
        // Without the dialog the long-click is not consumed.
        return false;
    }
}
