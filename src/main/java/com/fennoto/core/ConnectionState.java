/*
 * Holds one process-wide connection state code; setState returns whether the code changed, and a
 * change to 0, 3, 4 or 5 resets SessionState.lastError to -1.
 */
package com.fennoto.core;

public final class ConnectionState {
	private int state = 0;
	private static ConnectionState instance;
	
	private ConnectionState() {
	}
	
	public static ConnectionState getInstance() {
		if (instance == null)
			instance = new ConnectionState();
		
		return instance;
	}
	
	public synchronized final boolean setState(int state) {
		boolean retval = false;
		
		if (this.state != state) {
			switch (state) {
			case 0:
			case 3:
			case 4:
			case 5:
				SessionState.lastError = -1;
				break;
			}
			
			this.state = state;
			retval = true;
		}
		
		return retval;
	}
}
