/*
 * Stores notification messages for the signed-in user in the local database and reads them back.
 * The user id is read from the session once, in the constructor, so an instance keeps serving that
 * user; a new instance is needed after the session user changes. Each saved message is copied into
 * an ExtendMessage, marked read and tagged with that id.
 */
package cn.ralledor.phone.app.util;

import cn.ralledor.phone.bean.ExtendMessage;
import cn.ralledor.phone.coach.help.bean.NotifyMessage;

import com.dorraro.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import session.SessionStore;

public class NotifyMessageStore {

	private String userId = "";

	public NotifyMessageStore() {
		super();
		// The session must hold a user at construction, because getUser() is used without a null
		// check.
		userId = StringUtils.toSafeString(SessionStore.getInstance().getUser().getUserid());
	}

	public void saveMessages(List<NotifyMessage> messageList) {
		try {
			// With no user id nothing is saved, so messages that arrive before sign-in are not
			// stored.
			if (userId == null || "".equals(userId)) {
				return;
			}

			List<ExtendMessage> extendMessages = new ArrayList<ExtendMessage>();
			// A null list throws here, and the catch below absorbs it, so nothing is inserted.
			for (NotifyMessage notifyMessage : messageList) {
				ExtendMessage msg = new ExtendMessage();
				msg.myid = notifyMessage.id;
				msg.datetime = notifyMessage.sendtime;
				msg.content = notifyMessage.content;
				extendMessages.add(msg);
			}

			for (ExtendMessage extendMessage : extendMessages) {
				// Messages are stored already marked read ("1"), whatever their state was when
				// received.
				extendMessage.isread = "1";
				extendMessage.userid = userId;
			}

			AppDatabase.getInstance().extendMessageDao().insert(extendMessages);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<ExtendMessage> getMessages() {
		List<ExtendMessage> list  =new ArrayList<>();
		try {
			List<ExtendMessage> stored = AppDatabase.getInstance().extendMessageDao().queryByUserId(userId);
			// Copying into a new list means callers never get null and can change the result
			// without touching the DAO's list.
			if(stored == null){
				return list;
			}
			list.addAll(stored);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
