/*
 * Applies a PostPage from TopicsLoadThread to the diary list, taking the same steps as the post
 * list handler but on the diary items, page, view, adapter and footer. msg.what holds the result
 * code, or -1 with an AppException in obj, and arg1 holds the load type; replacing loads also call
 * bindProfile. The tag left on the diary list view (1 more, 3 full, 4 empty) decides whether
 * another load may start.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.PersonalCenter;

public final class SecondaryTopicsHandler extends Handler
{
	private PersonalCenter center;
	
	public SecondaryTopicsHandler(PersonalCenter center)
	{
		this.center=center;
	}
	

	@Override
	public final void handleMessage(Message msg) {
		PersonalCenter.showRefreshState(center, 2);
		if(msg.what >= 0)
		{
			PostPage pagelist=(PostPage)msg.obj;
			// Types 1, 2 and 4 replace the items and reset the diary page to 1. Type 3 appends.
			switch (msg.arg1) {
			case 1:
			case 2:
			case 4:
				
				PersonalCenter.setDiaryPage(center, 1);
				PersonalCenter.bindProfile(center, pagelist);
				PersonalCenter.getDiaryItems(center).clear();
				PersonalCenter.getDiaryItems(center).addAll(pagelist.getItems());
				break;
			case 3:
				// 滚动加载下一页，跳过已存在的条目
				if(PersonalCenter.getDiaryPage(center)<=msg.what){
					PersonalCenter.setDiaryPage(center, PersonalCenter.getDiaryPage(center)+1);
				}
				if(PersonalCenter.getDiaryItems(center).size()>0)
				{
					// Thread ids are checked against the list as posts are added, so a tid
					// repeated within one page is also kept only once.
					for(ThreadPostResult post:pagelist.getItems()){
						boolean listed = false;
						for(ThreadPostResult data:PersonalCenter.getDiaryItems(center)){
							if(post.getTid() == data.getTid()){
								listed = true;
								break;
							}
						}
						if(!listed) PersonalCenter.getDiaryItems(center).add(post);
					}
					break;
				}
				
				PersonalCenter.getDiaryItems(center).addAll(pagelist.getItems());
				break;
				
			}
			
			if(msg.what < PersonalCenter.getDiaryPage(center)){
				PersonalCenter.getDiaryListView(center).setTag(3);
				PersonalCenter.getDiaryAdapter(center).notifyDataSetChanged();
				PersonalCenter.getDiaryFooterMore(center).setText(R.string.load_full);
			}else if(msg.what >= PersonalCenter.getDiaryPage(center)){
				PersonalCenter.getDiaryListView(center).setTag(1);
				PersonalCenter.getDiaryAdapter(center).notifyDataSetChanged();
				PersonalCenter.getDiaryFooterMore(center).setText(R.string.load_more);
			}
		}
		else if(msg.what == -1)
		{

			PersonalCenter.getDiaryListView(center).setTag(1);
			PersonalCenter.getDiaryFooterMore(center).setText(R.string.load_error);
			((AppException)msg.obj).showErrorToast(center);
		}
		// The empty check runs after both branches, so a failed first load also ends in the empty
		// state when tab 0 is active.
		if(PersonalCenter.getDiaryItems(center).size()==0&&PersonalCenter.getTabCursor(center)==0){
			PersonalCenter.getDiaryListView(center).setTag(4);
			PersonalCenter.getDiaryListView(center).setVisibility(View.GONE);
			PersonalCenter.getOtherLayout(center).setVisibility(View.VISIBLE);
			PersonalCenter.getOtherWarnText(center).setText("该用户没有发布任何话题");
		}
		PersonalCenter.getDiaryFooterProgress(center).setVisibility(View.GONE);
		if(msg.arg1 != 3)
			PersonalCenter.getDiaryListView(center).setSelection(0);
	}

}
