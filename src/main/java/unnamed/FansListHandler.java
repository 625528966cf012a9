/*
 * Applies a fans page result, posted by a load thread, to the fans list on the personal center
 * screen. msg.what carries the result code, or -1 with an AppException in obj; msg.arg1 carries
 * the load type; msg.obj otherwise holds a ContactRecord. Types 1, 2 and 4 replace the list and
 * reset the page to 1, while type 3 merges a further page. The tag left on the list view is the
 * state SecondListScrollListener checks before loading more: 1 more available, 3 full, 4 empty.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.PersonalCenter;

public final class FansListHandler extends Handler
{
	private PersonalCenter center;
	
	public FansListHandler(PersonalCenter center)
	{
		this.center=center;
	}
	

	@Override
	public final void handleMessage(Message msg) {
		PersonalCenter.showRefreshState(center, 2);
		if(msg.what >= 0)
		{

			ContactRecord pagelist=(ContactRecord)msg.obj;
			switch (msg.arg1) {
			case 1:
			case 2:
			case 4:
				PersonalCenter.setFansPage(center, 1);
				PersonalCenter.getFansItems(center).clear();
				PersonalCenter.getFansItems(center).addAll(pagelist.getItems());
				
				
				break;
			case 3:
				// 滚动加载下一页，跳过已存在的条目
				if(PersonalCenter.getFansPage(center)<=msg.what){
					PersonalCenter.setFansPage(center, PersonalCenter.getFansPage(center)+1);
				}
				if(PersonalCenter.getFansItems(center).size()>0)
				{
					for(Contact2 results:pagelist.getItems()){
						boolean found = false;
						for(Contact2 data:PersonalCenter.getFansItems(center)){
							if(results.getId() == data.getId()){
								found = true;
								break;
							}
						}
						if(!found) PersonalCenter.getFansItems(center).add(results);
					}
					break;
				}
				
				PersonalCenter.getFansItems(center).addAll(pagelist.getItems());
				break;
				
			}
			

			// Comparing the result code with the page picks the footer: what 2 against page 3
			// gives tag 3 and the full text, so scrolling stops loading; what 3 against page 3
			// gives tag 1.
			if(msg.what < PersonalCenter.getFansPage(center)){
				PersonalCenter.getFansListView(center).setTag(3);
				PersonalCenter.getFansAdapter(center).notifyDataSetChanged();
				PersonalCenter.getFansFooterMore(center).setText(R.string.load_full);
			}else if(msg.what >= PersonalCenter.getFansPage(center)){
				PersonalCenter.getFansListView(center).setTag(1);
				PersonalCenter.getFansFooterMore(center).setText(R.string.load_more);
				PersonalCenter.getFansAdapter(center).notifyDataSetChanged();
			}
		}
		else if(msg.what == -1)
		{
			PersonalCenter.getFansListView(center).setTag(1);
			PersonalCenter.getFansFooterMore(center).setText(R.string.load_error);
			((AppException)msg.obj).showErrorToast(center);
		}
		// The empty state is shown only while the fans tab (cursor 2) is active, and tag 4 keeps
		// later scrolls from loading.
		if(PersonalCenter.getFansItems(center).size()==0&&PersonalCenter.getTabCursor(center)==2){
			PersonalCenter.getFansListView(center).setTag(4);
			PersonalCenter.getFansListView(center).setVisibility(View.GONE);
			PersonalCenter.getOtherLayout(center).setVisibility(View.VISIBLE);
			PersonalCenter.getOtherWarnText(center).setText("该用户当前没有任何粉丝");
		}
		PersonalCenter.getFansFooterProgress(center).setVisibility(View.GONE);
		// Replacing loads scroll back to the first row; appended pages keep the position.
		if(msg.arg1 != 3)
			PersonalCenter.getFansListView(center).setSelection(0);
	}

}
