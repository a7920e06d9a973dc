/*
 * Runnable that posts one batch payload built by SendStoredEventsTask to the server URL, with the
 * BatchCallback handed to HttpUtils.post.
 */
package app.cache.local;

import analytics.ApiConfig;
import analytics.core.BatchCallback;
import analytics.util.HttpUtils;

class SendBatchTask implements Runnable {

    final SendStoredEventsTask owner;
    final byte[] data;
    final BatchCallback batch;

    SendBatchTask(SendStoredEventsTask owner, byte[] data, BatchCallback batch) {
        this.owner = owner;
        this.data = data;
        this.batch = batch;
    }

    @Override
    public void run() {
        HttpUtils.post(ApiConfig.getServerUrl(), this.data, batch);
    }
}
