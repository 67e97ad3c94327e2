/*
 * Sends outgoing chat messages one at a time. Callers queue them with add, and the worker thread
 * posts the text of the first queued message to the Handler under sendCode, then does not post
 * another until onReceive or reset runs. The queue cList is both the lock and the wait/notify
 * monitor shared by the worker and callers, while sendable blocks the worker between a hand-off
 * and its response. onReceive removes the first message, sets its state from the result and posts
 * successCode; reset marks every queued message failed and posts failCode; quit ends the loop.
 */
package com.velverio.iqdii.news.discuss;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velverio.iqdii.socket.bean.PostResponse;
import com.velverio.iqdii.socket.bean.StockDiscussMessage;
import com.velverio.iqdii.util.JsonParser;

import java.util.ArrayList;

public class ChatSender extends Thread {
    private ArrayList<StockDiscussMessage> cList;
    private Handler mHandler;
    private int sendCode;
    private int successCode;
    private int errorCode;
    private int failCode;
    /**
     * Volatile because other threads write these flags and the worker loop reads them without
     * holding the lock.
     */
    private volatile boolean sendable;
    private volatile boolean close;
    private JsonParser parser;

    public ChatSender(Handler mHandler, int sendCode, int successCode, int failCode, int errorCode) {
        this.mHandler = mHandler;
        this.sendCode = sendCode;
        this.failCode = failCode;
        this.successCode = successCode;
        this.errorCode = errorCode;

        this.cList = new ArrayList<>();

        this.sendable = true;
        this.close = false;

        parser = new JsonParser();
    }

    @Override
    public void run() {
        super.run();
        while (!close) {
            if (sendable) {
                synchronized (cList) {
                    if (cList.size() > 0) {
                        send();
                    } else {
                        try {
                            // Woken by add when a message is queued, or by quit.
                            cList.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void send() {
        // Cleared before the hand-off so the loop does not post the same first message again; that
        // message stays queued until onReceive removes it.
        sendable = false;
        mHandler.obtainMessage(sendCode, cList.get(0).getDstr()).sendToTarget();
    }

    public void add(StockDiscussMessage stockChatMessage) {
        synchronized (cList) {
            cList.add(stockChatMessage);
            cList.notify();
        }
    }

    public void onReceive(String response) {
        // 根据返回结果更新队首消息的发送状态，并切换为可发送
        PostResponse postResponse = new Gson().fromJson(response, new TypeToken<PostResponse>() {
        }.getType());

        int result = postResponse.getResult();
        synchronized (cList) {
            if (cList.size() > 0) {
                StockDiscussMessage stockChatMessage = this.cList.remove(0);
                sendable = true;
                if (result == 1) {
                    stockChatMessage.setState(3); // 发送成功
                } else {
                    stockChatMessage.setState(1); // 发送失败
                }
            }
            mHandler.obtainMessage(successCode, postResponse).sendToTarget();
        }
    }

    public void quit() {
        close = true;
        synchronized (cList) {
            cList.notify();
            // After waking the worker so it sees close, any messages still queued are dropped
            // without a state change.
            cList.clear();
        }
    }

    public void reset() {
        sendable = true;
        synchronized (cList) {
            while (cList.size() > 0) {
                StockDiscussMessage message = cList.remove(0);
                message.setState(1); // 发送失败
            }
            mHandler.obtainMessage(failCode).sendToTarget();
        }
    }
}
