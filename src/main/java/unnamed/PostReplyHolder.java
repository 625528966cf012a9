/*
 * Holds the reply preview views of one feed row for a single PostAdapter.getView call.
 * hideReplyBox looks up the reply box in the given row, keeps it in replyBox and hides it. getView
 * then fills the other fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallania.app.R;

final class PostReplyHolder {

    final PostAdapter adapter;
    ImageView[] replyFaces;
    TextView[] replyContents;
    RelativeLayout[] replyLayouts;
    LinearLayout replyBox;
    RelativeLayout moreBox;
    TextView moreText;
    int replyCount = 0;
    int replyType = 0;

    PostReplyHolder(PostAdapter adapter) {
        this.adapter = adapter;
    }

    public final void hideReplyBox(View convertView) {
        replyBox = (LinearLayout) convertView.findViewById(R.id.mabang_list_review_box);
        replyBox.setVisibility(View.GONE);
    }

}
