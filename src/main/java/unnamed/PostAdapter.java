/*
 * Binds ThreadPostResult entries to feed rows from mamabang_list_hotitem_new: author, avatar,
 * emoji-rendered message, time, read and reply counts, a pinned icon, an optional picture and a
 * box of reply previews. Each inflated row keeps a FeedViewHolder as its tag, while a new
 * PostReplyHolder is built on every getView call and pulls its reply views out of convertView.
 * Avatar and picture loads go through one ImageFadeListener. Avatar taps reach PostClickListener,
 * which reads the ThreadPostResult that getView stores as the avatar's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallania.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表Adaper
 */
public final class PostAdapter extends BaseAdapter{

	 /**
	  * Package-private so that PostClickListener and PostReplyHolder can read it through the
	  * adapter.
	  */
	 Context context;
	 private LayoutInflater inflater;
	 private ArrayList items;
	 
	 /**
	  * One listener serves every avatar, picture and reply-face load of this adapter.
	  */
	 private ImageLoadAdapter imageListener = new ImageFadeListener();
	 /**
	  * One click handler shared by all rows; it tells rows apart by the clicked view's tag, not by
	  * position.
	  */
	 private View.OnClickListener clickListener = new PostClickListener(this);
	 private ImageLoader imageLoader;
	    
	    public PostAdapter(Context context, ArrayList data,ImageLoader imageLoader) {
	         this.context = context;
	         this.inflater = LayoutInflater.from(context);
	         this.items = data;
	         this.imageLoader = imageLoader;
	    }
	    
	    @Override
	    public final int getItemViewType(int position) {
	        ThreadPostResult postResult = (ThreadPostResult) items.get(position);
	        // Type 1 is a post with at least one picture and type 0 is one without. With a view
	        // type count of 2, the list only hands back a convertView of the same type.
	        return postResult.getPicCount() > 0 ? 1 : 0;
	    }

	    @Override
	    public final int getViewTypeCount() {
	        return 2;
	    }

	    @Override
	    public final int getCount() {
	        return items.size();
	    }

	    @Override
	    public final Object getItem(int position) {
	        return items.get(position);
	    }

	    @Override
	    public final long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public final View getView(int position, View convertView, ViewGroup parent) {
	    
	    	FeedViewHolder holder;
	        // Built new on each call and not kept on the row, so its fields describe only the
	        // current bind.
	        PostReplyHolder replyHolder = new PostReplyHolder(this);
	        
	        if (convertView == null) {

	        	holder = new FeedViewHolder();
	            convertView = this.inflater.inflate(R.layout.mamabang_list_hotitem_new, null);
	           
	            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.message_listitem_message_ll);
	            holder.userFace = (ImageView) convertView.findViewById(R.id.message_listitem_message_pic_user_face);
	            holder.userName = (TextView) convertView.findViewById(R.id.message_listitem_message_pic_user_name);
	            holder.contentText = (TextView) convertView.findViewById(R.id.message_listitem_message_pic_content_text);
	            holder.timeText = (TextView) convertView.findViewById(R.id.message_listitem_message_pic_content_time);
	            holder.replyCountText = (TextView) convertView.findViewById(R.id.message_listitem_message_pic_revert_num);
	            holder.readCountText = (TextView) convertView.findViewById(R.id.message_listitem_message_pic_read_num);
	            holder.topIcon = (ImageView) convertView.findViewById(R.id.message_listitem_message_pic_post_top);
	            holder.contentPic = (ImageView) convertView.findViewById(R.id.message_listitem_message_pic_content_pic);

	            // The listener is set once at inflation; the post it acts on comes from the tag
	            // that is reset on every bind.
	            holder.userFace.setOnClickListener(this.clickListener);
	            convertView.setTag(holder);
	        } else {
	            holder = (FeedViewHolder) convertView.getTag();
	        }
	        

	        ThreadPostResult postResult = (ThreadPostResult) items.get(position);
	        // Catalog 2 selects the diary style: the diary background here and, further down, a
	        // preview of a single reply.
	        if (postResult.getCatalog() == 2) {
	            holder.itemLayout.setBackgroundResource(R.drawable.diary_content_bg);
	        } else {
	            holder.itemLayout.setBackgroundResource(R.drawable.content_bg);
	        }

	        // Reply previews are built when the post has replies and page is 0, or when it is
	        // catalog 2 with replies; every other case hides the reply box. For example, a catalog
	        // 1 post on page 1 with three replies gets no preview.
	        if ((postResult.getItems() != null && postResult.getItems().size() > 0 && postResult.getPage() == 0) || (postResult.getCatalog() == 2 && postResult.getItems().size() > 0)) {
	            replyHolder.replyFaces = new ImageView[2];
	            replyHolder.replyContents = new TextView[2];
	            replyHolder.replyLayouts = new RelativeLayout[2];
	            // Must run before the loop: besides hiding the box it sets replyBox, whose first
	            // two children are the reply slots read below.
	            replyHolder.hideReplyBox(convertView); // 隐藏回复block
	            replyHolder.moreBox = (RelativeLayout) convertView.findViewById(R.id.pinglun_box);
	            replyHolder.moreText = (TextView) convertView.findViewById(R.id.pinglun_num);
	            for (int i = 0; i < 2; i++) {
	                RelativeLayout itemLayout = (RelativeLayout) replyHolder.replyBox.getChildAt(i);
	                replyHolder.replyFaces[i] = (ImageView) itemLayout.findViewById(R.id.user_pic_review);
	                replyHolder.replyContents[i] = (TextView) itemLayout.findViewById(R.id.content_text);
	                replyHolder.replyLayouts[i] = itemLayout;
	                replyHolder.replyLayouts[i].setVisibility(View.GONE); // 初始化回复列表为隐藏
	            }

	            replyHolder.replyType = postResult.getCatalog();
	            // The post's total reply count, which can be larger than the number of previews;
	            // it decides whether the expand link shows.
	            replyHolder.replyCount = StringUtils.toInt(postResult.getReplyCount());
	            List filterItems = postResult.getItems();
	            int listSize = filterItems.size();
	            if (listSize > 0) {
	                // The box is shown and its background cleared; the non-diary branch then sets
	                // reply_bg.
	                replyHolder.replyBox.setVisibility(View.VISIBLE);
	                replyHolder.replyBox.setBackgroundResource(0);// 展示回复数据
	                if (replyHolder.replyType == 2) { // 日志，只展示第一条回复
	                    // Runs once, for index 0. The reply text is the emoji-rendered content,
	                    // passed with the author to appendParenthesized.
	                    for (int i = 0; i <= 0; i++) {
	                        replyHolder.replyContents[i].setText(ActivityLauncher.appendParenthesized(EmojiManager.textToEmojiSpans(((ReplyHelper) filterItems.get(i)).getContent(), replyHolder.adapter.context), ((ReplyHelper) filterItems.get(i)).getAuthor()));
	                        replyHolder.replyLayouts[i].setVisibility(View.VISIBLE);
	                    }
	                    Drawable drawable = replyHolder.adapter.context.getResources().getDrawable(R.drawable.diary_pinglun_more);
	                    // setCompoundDrawables uses the drawable's existing bounds, so they are
	                    // set to its minimum size first.
	                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	                    replyHolder.moreText.setCompoundDrawables(drawable, null, null, null);
	                    // With a single preview, the expand link appears once the total exceeds 1;
	                    // for example, replyCount 4 shows 展开全部(4).
	                    if (replyHolder.replyCount <= 1) {
	                        replyHolder.moreBox.setVisibility(View.GONE);
	                    } else {
	                        replyHolder.moreText.setText("展开全部(" + replyHolder.replyCount + ")");
	                        replyHolder.moreBox.setVisibility(View.VISIBLE);
	                    }
	                } else {
	                    replyHolder.replyBox.setBackgroundResource(R.color.reply_bg);

	                    // Each reply fills the slot of the same index: its avatar loads through
	                    // the fade listener, its text is set, and then the slot is made visible.
	                    for (int i = 0; i < listSize; i++) {
	                        replyHolder.adapter.imageLoader.displayImage(((ReplyHelper) filterItems.get(i)).getAvatar(), replyHolder.replyFaces[i], replyHolder.adapter.imageListener);
	                        replyHolder.replyContents[i].setText(ActivityLauncher.appendParenthesized(EmojiManager.textToEmojiSpans(((ReplyHelper) filterItems.get(i)).getContent(), replyHolder.adapter.context), ((ReplyHelper) filterItems.get(i)).getAuthor()));
	                        replyHolder.replyLayouts[i].setVisibility(View.VISIBLE);
	                    }
	                    if (replyHolder.replyCount <= 2) { // 总数小于等于2条，隐藏按钮布局
	                        replyHolder.moreBox.setVisibility(View.GONE);
	                    } else {
	                        // A total of 3 or more shows the link with the pinglun_more icon and
	                        // the count, for example 展开全部(5).
	                        Drawable drawable = replyHolder.adapter.context.getResources().getDrawable(R.drawable.pinglun_more);
	                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	                        replyHolder.moreText.setCompoundDrawables(drawable, null, null, null);
	                        replyHolder.moreText.setText("展开全部(" + replyHolder.replyCount + ")");
	                        replyHolder.moreBox.setVisibility(View.VISIBLE);
	                    }
	                }

	            } else {
	                replyHolder.replyBox.setVisibility(View.GONE);
	            }
	        } else {
	            replyHolder.hideReplyBox(convertView); // 隐藏回复block
	        }
	        
	        // A displayOrder above 6 marks a pinned post and shows the top icon; for example, 7
	        // shows it and 6 hides it.
	        if (postResult.getDisplayOrder() > 6) {
	            holder.topIcon.setVisibility(View.VISIBLE);
	        } else {
	            holder.topIcon.setVisibility(View.GONE);
	        }

	        holder.userName.setText(postResult.getAuthor());
	        holder.contentText.setText(EmojiManager.textToEmojiSpans(postResult.getMessage(), context));
	        holder.timeText.setText(postResult.getDateline());

	        // The reply count text is hidden when the count exceeds 2 and page is not 1, and shown
	        // otherwise. For example, 5 replies on page 0 hide it, 5 replies on page 1 show it,
	        // and 2 replies show it on any page.
	        if (StringUtils.toInt(postResult.getReplyCount(), 0) > 2 && postResult.getPage()!=1) {
	            holder.replyCountText.setVisibility(View.GONE);
	        } else {
	            holder.replyCountText.setVisibility(View.VISIBLE);
	            holder.replyCountText.setText(postResult.getReplyCount());
	        }

	        holder.readCountText.setText(postResult.getViewCount());
	        // The avatar's tag carries this row's post, so PostClickListener opens the current
	        // author even after the row has been recycled.
	        holder.userFace.setTag(postResult);
	        this.imageLoader.displayImage(postResult.getAvatarUrl(), holder.userFace,imageListener);
	        if (postResult.getPicCount() > 0) {
	            holder.contentPic.setVisibility(View.VISIBLE);
	            this.imageLoader.displayImage(postResult.getPicUrl(), holder.contentPic,imageListener);
	           
	            holder.contentText.setMaxLines(3);
	        } else {
	            holder.contentPic.setVisibility(View.GONE);
	        }

	        return convertView;
	    }
 }
