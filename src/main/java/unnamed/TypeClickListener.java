/*
 * Selects the chat, diary or moment type inside the post section. The clicked button is disabled
 * and the other two are enabled. The stored index then becomes the current tab, and page 1 is
 * requested again with code 4, even when items are already loaded.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.PersonalCenter;

public final class TypeClickListener implements View.OnClickListener {
  private PersonalCenter center;
  private final int index;

  /**
   * index is fixed for each listener instance, so the listener's own index picks the tab, not the
   * view that was clicked.
   */
  public TypeClickListener(PersonalCenter activity, int index) {
    this.center = activity;
   this.index = index;
  }

  @Override
  public final void onClick(View view) {
    if (view == PersonalCenter.getChatButton(center)) {
      PersonalCenter.getChatButton(center).setEnabled(false);
    } else {
      PersonalCenter.getChatButton(center).setEnabled(true);
    }

    if (view == PersonalCenter.getDiaryButton(center)) {
     PersonalCenter.getDiaryButton(center).setEnabled(false);
    } else {
      PersonalCenter.getDiaryButton(center).setEnabled(true);
    }
    if (view == PersonalCenter.getMomentButton(center)) {
      PersonalCenter.getMomentButton(center).setEnabled(false);
    } else {
      PersonalCenter.getMomentButton(center).setEnabled(true);
    }
    PersonalCenter.setCurrentTab(center, index);
    // Tab 2 shows the diary list with its handler; the other tabs share the post list.
    if (PersonalCenter.getCurrentTab(center) == 2) {
      PersonalCenter.getPostListView(center).setVisibility(View.GONE);
      PersonalCenter.getDiaryListView(center).setVisibility(View.VISIBLE);
      PersonalCenter.loadList(center,PersonalCenter.getHisId(center), PersonalCenter.getCurrentTab(center), 1, PersonalCenter.getDiaryHandler(center), 4);
    } else {
      PersonalCenter.getPostListView(center).setVisibility(View.VISIBLE);
      PersonalCenter.getDiaryListView(center).setVisibility(View.GONE);
      PersonalCenter.loadList(center, PersonalCenter.getHisId(center), PersonalCenter.getCurrentTab(center), 1,PersonalCenter.getPostHandler(center), 4);
    }
  }
}
