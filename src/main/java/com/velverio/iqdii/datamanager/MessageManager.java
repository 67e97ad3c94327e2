/*
 * Keeps an app-wide list of StockMessage objects, newest first, plus the keys of the unread ones;
 * both lists are saved as JSON in the StockMessages preferences after every change and reloaded
 * when the single instance is created. A message is identified by type, nid and time joined with
 * '|', which both deduplicates additions and links a message to its unread entry. Fetching methods
 * call the given DataManager and either merge the server's list into the store (getIntraDayMsg) or
 * turn one page into date headers and messages for display (addMessageByPage).
 */
package com.velverio.iqdii.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.datamanager.bean.ReqClearMessage;
import com.velverio.iqdii.datamanager.bean.ReqGetMessageByPage;
import com.velverio.iqdii.datamanager.bean.ReqGetMessageByTime;
import com.velverio.iqdii.datamanager.bean.ReqParams;
import com.velverio.iqdii.datamanager.bean.ResGetMessageByPage;
import com.velverio.iqdii.datamanager.bean.ResGetMessageByTime;
import com.velverio.iqdii.datamanager.bean.StockMessage;
import com.velverio.iqdii.util.Msg;
import com.velverio.iqdii.util.Utils;

import java.util.ArrayList;

/**
 * Local store of the alert messages ("pts" stock alerts, "notice" announcements) pushed over the gate
 * socket or read from tips/msglist: today's messages, which of them are unread, and the paged
 * message list (date headers followed by that day's messages).
 */
public class MessageManager {
	/**
	 * Created by the first getInstance call; contexts passed to later calls are ignored.
	 */
	private static MessageManager instance;
	private final Context context;
	private final SharedPreferences sp;
	private ArrayList<StockMessage> messages;
	private ArrayList<String> unread;

	private MessageManager(Context context) {
		// Only the application context is kept, so the long-lived singleton does not hold on to an
		// activity.
		this.context = context.getApplicationContext();
		sp = this.context.getSharedPreferences("StockMessages", Context.MODE_PRIVATE);
		// A missing key falls back to an empty JSON array, so a first run starts with empty lists
		// instead of null.
		messages = new Gson().fromJson(sp.getString("messages", "[]"), new TypeToken<ArrayList<StockMessage>>(){}.getType());
		unread = new Gson().fromJson(sp.getString("unread", "[]"), new TypeToken<ArrayList<String>>(){}.getType());
	}

	public static synchronized MessageManager getInstance(Context context) {
		if (instance == null) {
			instance = new MessageManager(context);
		}
		return instance;
	}

	private static String key(StockMessage m) {
		// For example, type pts and nid 12 give pts|12| followed by the time; messages whose three
		// parts are equal count as the same message, whichever path delivered them.
		return m.getType() + "|" + m.getNid() + "|" + m.getTime();
	}

	private void save() {
		// commit writes synchronously, so each change is stored before the calling method returns;
		// both lists are always written together.
		sp.edit().putString("messages", new Gson().toJson(messages)).putString("unread", new Gson().toJson(unread)).commit();
	}

	/**
	 * A message whose key is already stored is ignored, so a repeated delivery is not doubled; new
	 * messages go to the front and start out unread.
	 */
	public synchronized void addStockMessage(StockMessage m) {
		for (StockMessage old : messages) {
			if (key(old).equals(key(m))) {
				return;
			}
		}
		messages.add(0, m);
		unread.add(key(m));
		save();
	}

	/**
	 * Removes the message's key from the unread list and saves; a null message leaves the store
	 * and preferences untouched.
	 */
	public synchronized void setReaded(StockMessage m, boolean readed) {
		if (m != null) {
			unread.remove(key(m));
			save();
		}
	}

	/**
	 * Marks every stored message of the given type read; type must not be null, since equals is
	 * called on it.
	 */
	public synchronized void setReaded(String type) {
		for (StockMessage m : messages) {
			if (type.equals(m.getType())) {
				unread.remove(key(m));
			}
		}
		save();
	}

	/** The newest unread message of this type for the stock, or null. */
	public synchronized StockMessage getRecentMsgObj(String code, String type) {
		// messages is kept newest first, so the first match is the newest unread one; a null code
		// never matches anything.
		for (StockMessage m : messages) {
			if (type.equals(m.getType()) && code != null && code.equals(m.getCode()) && unread.contains(key(m))) {
				return m;
			}
		}
		return null;
	}

	/** Drops the messages of earlier days. */
	public synchronized void clearOutdateMsg() {
		// Both sides go through Utils.timeToDate, so a message survives only when its date part
		// equals today's; one with no time is always dropped.
		String today = Utils.timeToDate(Utils.getCurrentFormatTime());
		ArrayList<StockMessage> keep = new ArrayList<StockMessage>();
		for (StockMessage m : messages) {
			if (m.getTime() != null && today.equals(Utils.timeToDate(m.getTime()))) {
				keep.add(m);
			} else {
				// Dropped messages also lose their unread key, so the unread list keeps no keys
				// for messages that are gone.
				unread.remove(key(m));
			}
		}
		messages = keep;
		save();
	}

	/** Adds the server's messages since the given date (the ones pushed while the app was away). */
	public void getIntraDayMsg(DataManager dm, String date, String uid) {
		Msg<ResGetMessageByTime> msg = dm.getMessageByTime(new ReqGetMessageByTime(Utils.getCommonParams(context), "all", date));
		// Only a result of 1 with a non-null list is merged; any other reply leaves the store as
		// it was.
		if (msg.getResult() == 1 && msg.getData() != null && msg.getData().getList() != null) {
			// Each message goes through addStockMessage, so ones already stored are skipped and
			// each new one is saved and marked unread individually.
			for (StockMessage m : msg.getData().getList()) {
				addStockMessage(m);
			}
		}
	}

	/** First page of the message list, each day's messages after a date header. */
	public ArrayList<Object> refreshMessage(DataManager dm, String uid) {
		return addMessageByPage(dm, uid, "1");
	}

	public ArrayList<Object> addMessageByPage(DataManager dm, String uid, String page) {
		ArrayList<Object> list = new ArrayList<Object>();
		// Pages hold 20 messages; the fetched page is only returned for display and is never
		// written to the local store.
		Msg<ResGetMessageByPage> msg = dm.getMessageByPage(new ReqGetMessageByPage(Utils.getCommonParams(context), "all", page, "20"));
		if (msg.getResult() == 1 && msg.getData() != null && msg.getData().getList() != null) {
			// date tracks the last header added: a header goes in whenever a message's day differs
			// from the previous one, e.g. days A, A, B give A, m1, m2, B, m3; a day spread over
			// two pages gets a header on each page.
			String date = null;
			for (StockMessage m : msg.getData().getList()) {
				String d = Utils.timeToDate(m.getTime());
				if (!d.equals(date)) {
					list.add(d);
					date = d;
				}
				list.add(m);
			}
		}
		// A failed request returns an empty list, not null.
		return list;
	}

	public Boolean clearMessage(DataManager dm, String uid, String type) {
		Msg msg = dm.clearMessage(new ReqClearMessage(uid, type), new ReqParams(Utils.getCommonParams(context)));
		// The local lists are emptied only after the server reports result 1; on a null or failed
		// reply nothing changes and false is returned.
		if (msg != null && msg.getResult() == 1) {
			// Locking with a block rather than a synchronized method keeps the network call
			// outside the lock, so other store methods are not blocked while it runs.
			synchronized (this) {
				messages.clear();
				unread.clear();
				save();
			}
			return true;
		}
		return false;
	}
}
