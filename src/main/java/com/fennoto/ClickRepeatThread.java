package com.fennoto;

import android.os.Bundle;
import android.os.Message;

/**
 * Repeats a plus or minus step while the button stays pressed: each round posts the button's id to
 * the view's handler, which applies the step on the UI thread.
 */
final class ClickRepeatThread extends Thread {
	private final AmountInputView owner;
	private final int viewId;

	ClickRepeatThread(AmountInputView owner, int viewId) {
		this.owner = owner;
		this.viewId = viewId;
	}

	@Override
	public void run() {
		// The flag is checked once per round, so at most one more step follows the release.
		while (owner.pressing) {
			// A fresh Message each round: a message already sent cannot be sent again.
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("id", viewId);
			message.setData(bundle);
			owner.handler.sendMessage(message);
			try {
				// 150 ms gives about six or seven steps a second.
				Thread.sleep(150);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
