package unnamed;

import android.view.View;

/**
 * Opens the author's personal center from a post avatar.
 */
final class PostClickListener implements View.OnClickListener {

    private PostAdapter adapter;

    PostClickListener(PostAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the ThreadPostResult that PostAdapter.getView set on the avatar.
        ThreadPostResult postResult = (ThreadPostResult) v.getTag();
        ActivityLauncher.openPersonalCenter(adapter.context, postResult.getAuthorId());
    }
}
