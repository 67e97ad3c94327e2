/*
 * Background thread that runs the owner's refreshTheMarketPkg off the calling thread. Only when
 * that returns true does it post a RefreshThreadRunnable to mHandler to carry on.
 */
package com.velverio.iqdii.market;

class RefreshThread extends Thread {
	 final StockDetailsActivity owner;

	 RefreshThread(StockDetailsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.refreshTheMarketPkg()) {
            this.owner.mHandler.post(new RefreshThreadRunnable(this));
        }
    }
}
