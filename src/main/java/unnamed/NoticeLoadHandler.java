/*
 * Applies a notice load result to the notice screen. A non-negative msg.what is compared with the
 * current page, and msg.obj holds the MessageList. msg.arg1 gives the load kind: 1, 2 and 4
 * replace the list, while 3 appends. Afterwards the footer text and notice type show whether more
 * can be loaded. Negative codes report errors, and an empty list ends in the empty state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.MyNotice;

import java.util.List;

/**
 * 从服务端加载留言箱消息。
 * 
 */
public final class NoticeLoadHandler extends Handler
{

	private MyNotice myNotice;
	public NoticeLoadHandler(MyNotice myNotice)
	{
		super();
		this.myNotice = myNotice;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		MyNotice.showRefreshButton(myNotice, 2);
		
		if(msg.what >= 0)
		{
			MessageList notices = (MessageList)msg.obj;
			//根据加载状态进行操作
			switch (msg.arg1) 
			{ 
			case 1://初始化消息
			case 2://刷新消息
			case 4://切换选择卡
				//清空列表重新添加
				MyNotice.setPage(myNotice, 1);
				MyNotice.setHasMore(myNotice, true);
				MyNotice.getItems(myNotice).clear();
				MyNotice.getItems(myNotice).addAll(notices.getItems());
				break; 
			case 3://加载更多
				// The page advances only while it does not exceed msg.what; for example, with what
				// 3 and page 3 the page becomes 4.
				if (MyNotice.getPage(myNotice) <= msg.what) {
					MyNotice.setPage(myNotice, MyNotice.getPage(myNotice)+1);
				}
				//只添加与已存在数据不重复的新数据
				if (MyNotice.getItems(myNotice).size() > 0) {
					for (StatusResult notice : notices.getItems()) {
						boolean duplicate = false;
						for (StatusResult data : (List<StatusResult>) MyNotice.getItems(myNotice)) {
							if (notice.getEntityId() == data.getEntityId()){
								duplicate = true;
								break;
		                 	}
		             	}
		              if (!duplicate) {MyNotice.getItems(myNotice).add(notice);
	                  }
	             	}
	              break;
	            }//else合并写法:items数据为空时，不用比较直接全部添加
	            // Reached only when the list is empty, where nothing can be duplicated.
	            MyNotice.getItems(myNotice).addAll(notices.getItems());
	            break;
			default:
				break;
			} 
			//根据数量设置加载更多按钮是否可用
			if(msg.what < MyNotice.getPage(myNotice)){
				MyNotice.setNoticeType(myNotice, 3);
				MyNotice.getAdapter(myNotice).notifyDataSetChanged();
				MyNotice.getFooterMore(myNotice).setText(R.string.load_full);
			}else if(msg.what >= MyNotice.getPage(myNotice)){
				MyNotice.setNoticeType(myNotice, 1);
				MyNotice.getAdapter(myNotice).notifyDataSetChanged();
				MyNotice.getFooterMore(myNotice).setText(R.string.load_more);
			}
		}
		else if(msg.what == -1)
		{//有异常--显示加载出错 & 弹出错误消息
			MyNotice.setNoticeType(myNotice, 4);
			((AppException)msg.obj).showErrorToast(myNotice);
		}
		else if(msg.what == -14)
		{
			ActivityLauncher.showToastRes(myNotice, R.string.network_not_connected);
		}
		
		// Also runs after error codes, so a failed load into an empty list shows the empty footer
		// with type 4.
		if(MyNotice.getItems(myNotice).size() == 0)
		{
			MyNotice.setNoticeType(myNotice, 4);
			MyNotice.getFooterMore(myNotice).setText(R.string.load_empty);
		}
		
		MyNotice.getFooterProgress(myNotice).setVisibility(View.GONE);
		
		// Only non-append loads jump back to the first row; appending keeps the scroll position.
		if(msg.arg1 != 3)//更新才滚动
		{
			MyNotice.getListView(myNotice).setSelection(0);
		}
	}
	
}
