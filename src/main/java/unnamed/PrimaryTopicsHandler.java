/*
 * Applies a page of posts from TopicsLoadThread to the post list shown on tab 0. Replacing loads
 * (types 1, 2, 4) reset the post page to 1 and pass the PostPage to bindProfile; type 3 merges the
 * page by thread id. msg.what is the result code, compared with the page to set the list tag (1
 * more, 3 full) and the footer text, while -1 carries an AppException. An empty list on tab 0 gets
 * tag 4 and the empty-state message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.PersonalCenter;

public final class PrimaryTopicsHandler extends Handler
{
	private PersonalCenter center;
	
	public PrimaryTopicsHandler(PersonalCenter center)
	{
		this.center=center;
	}


	@Override
	public final void handleMessage(Message msg) {
		PersonalCenter.showRefreshState(center, 2);
		if(msg.what >= 0)
		{
			PostPage pagelist=(PostPage)msg.obj;
			switch (msg.arg1) {
			case 1:
			case 2:
			case 4:
				
				PersonalCenter.setPostPage(center, 1);
				// bindProfile runs only on replacing loads, so appended pages leave the profile as
				// it is.
				PersonalCenter.bindProfile(center, pagelist);
				PersonalCenter.getPostItems(center).clear();
				PersonalCenter.getPostItems(center).addAll(pagelist.getItems());
				break;
			case 3:
				// 滚动加载下一页，跳过已存在的条目
				if(PersonalCenter.getPostPage(center)<=msg.what){
					PersonalCenter.setPostPage(center, PersonalCenter.getPostPage(center)+1);
				}
				// When the list is empty the whole page is added without checks; otherwise each
				// post is compared by getTid against the list as it grows.
				if(PersonalCenter.getPostItems(center).size()>0)
				{
					for(ThreadPostResult post:pagelist.getItems()){
						boolean duplicate = false;
						for(ThreadPostResult data:PersonalCenter.getPostItems(center)){
							if(post.getTid() == data.getTid()){
								duplicate = true;
								break;
							}
						}
						if(!duplicate) PersonalCenter.getPostItems(center).add(post);
					}
					break;
				}
				
				PersonalCenter.getPostItems(center).addAll(pagelist.getItems());
				break;
				
			}
			
			if(msg.what < PersonalCenter.getPostPage(center)){
				PersonalCenter.getPostListView(center).setTag(3);
				PersonalCenter.getPostAdapter(center).notifyDataSetChanged();
				PersonalCenter.getPostFooterMore(center).setText(R.string.load_full);
			}else if(msg.what >= PersonalCenter.getPostPage(center)){
				PersonalCenter.getPostListView(center).setTag(1);
				PersonalCenter.getPostAdapter(center).notifyDataSetChanged();
				PersonalCenter.getPostFooterMore(center).setText(R.string.load_more);
			}
		}
		else if(msg.what == -1)
		{

			PersonalCenter.getPostListView(center).setTag(1);
			PersonalCenter.getPostFooterMore(center).setText(R.string.load_error);
			((AppException)msg.obj).showErrorToast(center);
		}
		if(PersonalCenter.getPostItems(center).size()==0&&PersonalCenter.getTabCursor(center)==0){
			PersonalCenter.getPostListView(center).setTag(4);
			PersonalCenter.getPostListView(center).setVisibility(View.GONE);
			PersonalCenter.getOtherLayout(center).setVisibility(View.VISIBLE);
			PersonalCenter.getOtherWarnText(center).setText("该用户没有发布任何话题");
		}
		PersonalCenter.getPostFooterProgress(center).setVisibility(View.GONE);
		// Only non-append loads jump back to the first row.
		if(msg.arg1 != 3)
			PersonalCenter.getPostListView(center).setSelection(0);
	}

}
