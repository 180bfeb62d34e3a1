/*
 * Fills each row of a conversation list from ConversationBean objects, caching the row's child
 * views in a ViewHolder stored as the row's tag so recycled rows skip the lookups. A group chat
 * row shows the NineLayout of member avatars and hides the single avatar. Any other conversation
 * shows the user's avatar and remark name instead. Unread count, last message, time and the state
 * marker are then set or cleared on every bind. Row count and data come from the conversations
 * field, which setConversations replaces and getConversations exposes.
 */
package com.app.sportsocial.adapter.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.sportsocial.layout.NineLayout;
import com.app.sportsocial.model.conversation.ConversationBean;
import com.app.sportsocial.model.group.GroupBean;
import com.app.sportsocial.model.user.UserBean;
import com.app.sportsocial.util.ImageUrl;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.goyoung.sportsocial.R;

import java.util.List;

public class EaseConversationAdapater extends ArrayAdapter<ConversationBean>{

	private LayoutInflater inflater;
	/**
	 * The list that getCount and getView read; setConversations swaps it.
	 */
	private List<ConversationBean> conversations;

	public EaseConversationAdapater(Context context, int resource,
			List<ConversationBean> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		conversations = objects;
	}
	
	@Override
	public int getCount() {
		return conversations.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// First use of a row view: inflate it, look up its children once and call init on the
		// group layout, which happens only here and not on each bind.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.em_row_conver_history, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.unreadView = (TextView) convertView
					.findViewById(R.id.unread_msg_number);
			holder.messageView = (TextView) convertView
					.findViewById(R.id.message);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
			holder.msgStateView = convertView.findViewById(R.id.msg_state);
			holder.groupView = (NineLayout) convertView.findViewById(R.id.group);
			holder.layoutView = (RelativeLayout) convertView.findViewById(R.id.list_itease_layout);
			
			holder.groupView.init();
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ConversationBean bean = conversations.get(position);
		EMConversation conversation = bean.getConversation();
		String username = conversation.getUserName();
		if (conversation.getType() == EMConversationType.GroupChat) {	// 显示群聊头像
			GroupBean groupBean = bean.getGroupBean();
			holder.groupView.setVisibility(View.VISIBLE);
			holder.avatarView.setVisibility(View.GONE);
			
			// Without a group bean the avatar grid gets null and the name is left blank. With one,
			// the name falls back to the conversation's user name when the group has none.
			if(groupBean!=null){
				holder.groupView.setView(groupBean.getMemberAvatars());
			}else{
				holder.groupView.setView(null);
			}
			
			if(groupBean!=null){
				holder.nameView.setText(groupBean.getGroupName() != null ? groupBean.getGroupName() : username);
			}else{
				holder.nameView.setText("");
			}
		}else{		// 显示单聊头像
			 // Non-group rows need a non-null user bean, since its remark name and avatar are read
			 // directly. head_default is passed to the loader as the default image.
			 UserBean userBean = bean.getUserBean();
			 holder.groupView.setVisibility(View.GONE);
			 holder.avatarView.setVisibility(View.VISIBLE);
			 holder.nameView.setText(userBean.getRemarkName());
			 ImageUrl.loadImage(userBean.getAvatar(), holder.avatarView, R.mipmap.head_default);
			 
		}
		if (conversation.getUnreadMsgCount() > 0) {
			holder.unreadView.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the layout when the count
			// drops to zero.
			holder.unreadView.setVisibility(View.INVISIBLE);
		}
		// Rows are reused, so a conversation with no messages must clear text, time and the state
		// box, or the previous row's values would stay.
		if(conversation.getMsgCount() != 0){
			holder.messageView.setText(bean.getNewMessage());  
			holder.timeView.setText(bean.getDateTime());
			//是否显示小方框
			if(bean.isMsgState()){
				holder.msgStateView.setVisibility(View.VISIBLE);
			}else{
				holder.msgStateView.setVisibility(View.GONE);
			}
		}else{
			holder.messageView.setText("");
			holder.timeView.setText("");
			holder.msgStateView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setConversations(List<ConversationBean> beans){
		this.conversations = beans;
		// Only the field is swapped; notifyDataSetChanged makes the list redraw with the new size
		// and rows.
		notifyDataSetChanged();
	}
	
	public List<ConversationBean> getConversations(){
		return conversations;
	}

	static class ViewHolder {
		TextView nameView;
		TextView unreadView;
		TextView messageView;
		TextView timeView;
		SimpleDraweeView avatarView;
		View msgStateView;
		NineLayout groupView;
		RelativeLayout layoutView;
	}
}
