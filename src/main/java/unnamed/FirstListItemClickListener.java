/*
 * Opens the personal center of the follow-list contact that was tapped, passing its id to
 * ActivityLauncher.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.PersonalCenter;

public final class FirstListItemClickListener implements AdapterView.OnItemClickListener
{
	private PersonalCenter center;
	
	public FirstListItemClickListener(PersonalCenter center)
	{
		this.center=center;
	}
	
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 忽略底部加载栏的点击
		if(view==PersonalCenter.getFollowFooterView(center))return;

		// The footer check above must come first, since only real rows are cast to Contact2; a
		// null item opens nothing.
		Contact2 item = (Contact2)(parent.getAdapter()).getItem(position);
		if(item!=null){
			ActivityLauncher.openPersonalCenter(center, item.getId());

			
		}
	}
}
