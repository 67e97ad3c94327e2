/*
 * Socket callback of the discussion screen: parses each JSON frame, writes the result into the
 * activity's shared fields and only then signals mHandler, so the handler reads those fields after
 * they are set.
 */
package com.velverio.iqdii.news;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velverio.iqdii.comm.DataService;
import com.velverio.iqdii.socket.bean.ResDiscussMsg;
import com.velverio.iqdii.socket.bean.StockDiscussMessage;

import java.util.ArrayList;

/**
 * Discussion replies of the gate socket (JSON frames 10003), dispatched by msg_type to the
 * StockDiscussActivity handler codes; post results go to the sender queue.
 */
class ChatResponse implements DataService.ServiceResponse {
	final StockDiscussActivity activity;

	ChatResponse(StockDiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataCleared() {
	}

	@Override
	public void onSocketError() {
		activity.chatSender.reset();
	}

	@Override
	public void receiveJson(String json) {
		// A frame that is not a JSON object throws here, before any field is touched.
		JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
		// A missing msg_type becomes an empty string, matches no branch, and the frame then only
		// updates online.
		String type = obj.has("msg_type") ? obj.get("msg_type").getAsString() : "";
		if (obj.has("online")) {
			activity.online = obj.get("online").getAsInt();
		}
		if ("query_response".equals(type)) {
			ResDiscussMsg res = new Gson().fromJson(json, ResDiscussMsg.class);
			ArrayList<StockDiscussMessage> older = new ArrayList<StockDiscussMessage>();
			if (res.getList() != null) {
				for (StockDiscussMessage m : res.getList()) {
					// Type 4 marks the user's own posts and 1 everyone else's, the same 1 given to
					// post_notify messages.
					m.setType(activity.getUid().equals(m.getUid()) ? 4 : 1);
					m.setState(3);
					older.add(m);
				}
			}
			// Fetched history goes before what is already buffered, for example fetched [a, b] and
			// datasTemp [c] become [a, b, c].
			older.addAll(activity.datasTemp);
			activity.datasTemp = older;
			activity.more = res.getMore();
			activity.mHandler.sendEmptyMessage(StockDiscussActivity.query_response);
		} else if ("subscribe_response".equals(type)) {
			activity.isLogined = true;
			activity.mHandler.sendEmptyMessage(StockDiscussActivity.subscribe_response);
		} else if ("unsubscribe_response".equals(type)) {
			activity.mHandler.sendEmptyMessage(StockDiscussActivity.unsubscribe_response);
		} else if ("post_notify".equals(type)) {
			StockDiscussMessage m = new Gson().fromJson(json, StockDiscussMessage.class);
			m.setType(1);
			// Only one pending notify is held; a second frame before the handler runs replaces it.
			activity.dataTemp = m;
			activity.mHandler.sendEmptyMessage(StockDiscussActivity.post_notify);
		} else if ("user_num_notify".equals(type)) {
			activity.mHandler.sendEmptyMessage(StockDiscussActivity.user_num_notify);
		} else if ("post_response".equals(type)) {
			// The raw JSON goes to the sender, which matches it to its queued posts.
			activity.chatSender.onReceive(json);
		}
	}
}
