/*
 * Applies a followed-users page, posted by FollowingLoadThread, to the follow list: msg.what is
 * the result code or -1 with an AppException, arg1 the load type, obj a ContactRecord. Afterwards
 * the list view's tag tells FirstListScrollListener whether another load may start: 1 yes, 3 list
 * full, 4 empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.PersonalCenter;

public final class FollowingListHandler extends Handler
{
	private PersonalCenter center;
	
	public FollowingListHandler(PersonalCenter center)
	{
		this.center=center;
	}
	


	@Override
	public final void handleMessage(Message msg) {
		
		PersonalCenter.showRefreshState(center, 2);
		// A negative code other than -1 changes neither the items nor the tag; only the empty
		// check and the footer progress below still run.
		if(msg.what >= 0)
		{

			ContactRecord pagelist=(ContactRecord)msg.obj;
			// Types 1, 2 and 4 replace the contacts and reset the follow page to 1. No profile is
			// bound here.
			switch (msg.arg1) {
			case 1:
			case 2:
			case 4:
				PersonalCenter.setFollowPage(center, 1);
				PersonalCenter.getFollowItems(center).clear();
				PersonalCenter.getFollowItems(center).addAll(pagelist.getItems());
				
				
				break;
			case 3:
				// 滚动加载下一页，跳过已存在的条目
				if(PersonalCenter.getFollowPage(center)<=msg.what){
					PersonalCenter.setFollowPage(center, PersonalCenter.getFollowPage(center)+1);
				}
				// Duplicates are matched by id against the growing list, so repeats within one
				// page are dropped too; an empty list takes the whole page at once.
				if(PersonalCenter.getFollowItems(center).size()>0)
				{
					for(Contact2 results:pagelist.getItems()){
						boolean found = false;
						for(Contact2 data:PersonalCenter.getFollowItems(center)){
							if(results.getId() == data.getId()){
								found = true;
								break;
							}
						}
						if(!found) PersonalCenter.getFollowItems(center).add(results);
					}
					break;
				}
				
				PersonalCenter.getFollowItems(center).addAll(pagelist.getItems());
				break;
				
			}
			
			
			// what 2 with page 3 sets tag 3 and the full text; what 3 with page 3 sets tag 1, so
			// scrolling may load again.
			if(msg.what < PersonalCenter.getFollowPage(center)){
				PersonalCenter.getFollowListView(center).setTag(3);
				PersonalCenter.getFollowAdapter(center).notifyDataSetChanged();
				PersonalCenter.getFollowFooterMore(center).setText(R.string.load_full);
			}else if(msg.what >= PersonalCenter.getFollowPage(center)){
				PersonalCenter.getFollowListView(center).setTag(1);
				PersonalCenter.getFollowAdapter(center).notifyDataSetChanged();
				PersonalCenter.getFollowFooterMore(center).setText(R.string.load_more);
			}
		}
		else if(msg.what == -1)
		{

			PersonalCenter.getFollowListView(center).setTag(1);
			PersonalCenter.getFollowFooterMore(center).setText(R.string.load_error);
			((AppException)msg.obj).showErrorToast(center);
		}
		// Tag 4 is set only while tab cursor 1 is showing, and it hides the list in favour of the
		// shared empty-state layout.
		if(PersonalCenter.getFollowItems(center).size()==0&&PersonalCenter.getTabCursor(center)==1){
			PersonalCenter.getFollowListView(center).setTag(4);
			PersonalCenter.getFollowListView(center).setVisibility(View.GONE);
			PersonalCenter.getOtherLayout(center).setVisibility(View.VISIBLE);
			PersonalCenter.getOtherWarnText(center).setText("该用户当前没有关注任何人");
		}
		PersonalCenter.getFollowFooterProgress(center).setVisibility(View.GONE);
		// Only non-append loads jump back to the top.
		if(msg.arg1 != 3)
			PersonalCenter.getFollowListView(center).setSelection(0);
	}

}
