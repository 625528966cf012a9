/*
 * Switches the personal center between its post, follow and fans sections. Each of the three
 * checks runs independently: the matching section becomes current, and its tab layout is disabled
 * and its light and list are shown. The two other sections are re-enabled and hidden. A section's
 * first page is fetched only while its item list is empty, so returning to a tab keeps what was
 * already loaded.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;

import com.tallania.ui.PersonalCenter;

public final class LayoutClickListener implements View.OnClickListener {
  private PersonalCenter center;
  private final RelativeLayout layout;

  public LayoutClickListener(PersonalCenter personalCenter, RelativeLayout tabLayout) {
    center = personalCenter;
    layout = tabLayout;
  }

  @Override
  public final void onClick(View view) {
    // The post section covers two lists. Current tab 2 uses the diary list and handler; every
    // other value uses the post list and handler, as TypeClickListener does.
    if (layout == PersonalCenter.getPostLayout(center)) {
      PersonalCenter.setTabCursor(center, 0);
      PersonalCenter.getPostLayout(center).setEnabled(false);
      PersonalCenter.getPostLight(center).setVisibility(View.VISIBLE);
      PersonalCenter.getTypeLayout(center).setVisibility(View.VISIBLE);

      if (PersonalCenter.getCurrentTab(center) == 2) {
        PersonalCenter.getDiaryListView(center).setVisibility(View.VISIBLE);

        if (PersonalCenter.getDiaryItems(center).size() == 0) {
          // Requests page 1 with action code 4, the same code the type buttons use, while scroll
          // paging uses 3.
          PersonalCenter.loadList(center,PersonalCenter.getHisId(center), PersonalCenter.getCurrentTab(center), 1, PersonalCenter.getDiaryHandler(center), 4);
        }

      } else {
        PersonalCenter.getPostListView(center).setVisibility(View.VISIBLE);

        if (PersonalCenter.getPostItems(center).size() == 0) {
          PersonalCenter.loadList(center, PersonalCenter.getHisId(center), PersonalCenter.getCurrentTab(center), 1, PersonalCenter.getPostHandler(center), 4);
        }
      }
    } else {
      // Both post-side lists and the type layout are hidden only when another section is picked.
      PersonalCenter.getPostListView(center).setVisibility(View.GONE);
      PersonalCenter.getDiaryListView(center).setVisibility(View.GONE);
      PersonalCenter.getPostLayout(center).setEnabled(true);
      PersonalCenter.getPostLight(center).setVisibility(View.GONE);
      PersonalCenter.getTypeLayout(center).setVisibility(View.GONE);
    }
    if (layout == PersonalCenter.getFollowLayout(center)) {
      PersonalCenter.setTabCursor(center, 1);
      PersonalCenter.getFollowListView(center).setVisibility(View.VISIBLE);
      PersonalCenter.getFollowLayout(center).setEnabled(false);
      PersonalCenter.getFollowLight(center).setVisibility(View.VISIBLE);

      if (PersonalCenter.getFollowItems(center).size() == 0) {
        PersonalCenter.loadFollowPage(center, PersonalCenter.getHisId(center), 1, PersonalCenter.getFollowHandler(center), 4);
      }
    } else {
      PersonalCenter.getFollowLayout(center).setEnabled(true);
      PersonalCenter.getFollowLight(center).setVisibility(View.GONE);
      PersonalCenter.getFollowListView(center).setVisibility(View.GONE);
    }

    if (layout == PersonalCenter.getFansLayout(center)) {
      PersonalCenter.setTabCursor(center, 2);
      PersonalCenter.getFansListView(center).setVisibility(View.VISIBLE);
      PersonalCenter.getFansLayout(center).setEnabled(false);
      PersonalCenter.getFansLight(center).setVisibility(View.VISIBLE);

      if (PersonalCenter.getFansItems(center).size() == 0) {
        PersonalCenter.loadFansPage(center, PersonalCenter.getHisId(center), 1, PersonalCenter.getFansHandler(center), 4);
      }
    } else {
      PersonalCenter.getFansLayout(center).setEnabled(true);
      PersonalCenter.getFansLight(center).setVisibility(View.GONE);
      PersonalCenter.getFansListView(center).setVisibility(View.GONE);
    }
    // The other layout is hidden whichever section was clicked.
    PersonalCenter.getOtherLayout(center).setVisibility(View.GONE);
  }
}
