/*
 * Opens the personal center of the author of the PostResponse tagged on the clicked view.
 */
package unnamed;

import android.view.View;

final class StoreClickListener implements View.OnClickListener {


    @Override
    public final void onClick(View v) {
        PostResponse postResponse = (PostResponse) v.getTag();
        ActivityLauncher.openPersonalCenter(v.getContext(), postResponse.getPostResult().getAuthorId());
    }
}
