package unnamed;

import android.view.View;

import com.tallania.ui.PersonalCenter;

/**
 * Switches the post tab between its sub-types. The clicked button is disabled to mark it as
 * current, and the other two are re-enabled.
 */
public final class TypeClickListener implements View.OnClickListener {
  private PersonalCenter center;
  private final int index;

  public TypeClickListener(PersonalCenter activity, int paramInt) {
    this.center = activity;
   this.index = paramInt;
  }

  @Override
  public final void onClick(View paramView) {
    if (paramView == PersonalCenter.getChatButton(center)) {
      PersonalCenter.getChatButton(center).setEnabled(false);
    } else {
      PersonalCenter.getChatButton(center).setEnabled(true);
    }

    if (paramView == PersonalCenter.getDiaryButton(center)) {
     PersonalCenter.getDiaryButton(center).setEnabled(false);
    } else {
      PersonalCenter.getDiaryButton(center).setEnabled(true);
    }
    if (paramView == PersonalCenter.getMomentButton(center)) {
      PersonalCenter.getMomentButton(center).setEnabled(false);
    } else {
      PersonalCenter.getMomentButton(center).setEnabled(true);
    }
    // The tab must be set before loading, because loadList reads it back. This always reloads page
    // 1, even when items are already present.
    PersonalCenter.setCurrentTab(center, index);
    if (PersonalCenter.getCurrentTab(center) == 2) {
      PersonalCenter.getPostListView(center).setVisibility(8);
      PersonalCenter.getDiaryListView(center).setVisibility(0);
      PersonalCenter.loadList(center,PersonalCenter.getHisId(center), PersonalCenter.getCurrentTab(center), 1, PersonalCenter.getDiaryHandler(center), 4);
    } else {
      PersonalCenter.getPostListView(center).setVisibility(0);
      PersonalCenter.getDiaryListView(center).setVisibility(8);
      PersonalCenter.loadList(center, PersonalCenter.getHisId(center), PersonalCenter.getCurrentTab(center), 1,PersonalCenter.getPostHandler(center), 4);
    }
  }
}
