/*
 * Carries one page of messages plus a paging marker; each SystemMessage mixes server fields with
 * two local UI flags for a selectable, deletable list. Only the nested SystemMessage implements
 * Serializable, so single messages can be passed on with Java serialization but the page wrapper
 * cannot.
 */
package com.veldatia.zhongjiale.response;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表(api/personalCenter/GetMessageList)
 */
public class MessageResult {
	private List<SystemMessage> messageList;//消息列表
	/**
	 * Marker for requesting the next page, kept as a string exactly as received.
	 */
	private String LastValue;//分页标记

	public List<SystemMessage> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<SystemMessage> messageList) {
		this.messageList = messageList;
	}

	public String getLastValue() {
		return LastValue;
	}

	public void setLastValue(String lastValue) {
		LastValue = lastValue;
	}

	/**
	 * Static, so a message exists without an outer MessageResult and can be serialized on its own.
	 */
	public static class SystemMessage implements Serializable {
		private int id;//消息ID
		private String title;//标题
		private String content;//内容
		private String createTime;//时间
		private String action;//链接的目标
		/**
		 * 0 means the message has no link; any other value pairs with the target in action.
		 */
		private int actionType;//链接类型,0为无链接
		private int messageType;//消息类型
		/**
		 * 1 means read; any other value, including the default 0, counts as unread.
		 */
		private int status;//1为已读
		/**
		 * Pure view state, false by default: whether the row shows its delete checkbox.
		 */
		private boolean state;//是否显示删除框
		/**
		 * View state, false by default: whether the row is ticked for deletion.
		 */
		private boolean flag;//是否勾选

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public int getActionType() {
			return actionType;
		}

		public void setActionType(int actionType) {
			this.actionType = actionType;
		}

		public int getMessageType() {
			return messageType;
		}

		public void setMessageType(int messageType) {
			this.messageType = messageType;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public boolean isState() {
			return state;
		}

		public void setState(boolean state) {
			this.state = state;
		}

		public boolean isFlag() {
			return flag;
		}

		public void setFlag(boolean flag) {
			this.flag = flag;
		}
	}
}
