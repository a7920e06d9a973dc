package analytics.core;

import android.content.Context;

import java.util.List;

import analytics.util.ResponseCallback;
import app.cache.local.EventRecord;
import app.cache.local.LocalStore;

/**
 * The answer to one batch of stored events: 200 clears them from the store, anything else
 * leaves them to be sent again.
 */
public class BatchCallback implements ResponseCallback {
    private final Context context;
    private final List<EventRecord> events;

    public BatchCallback(Context context, List<EventRecord> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public void onResult(int code, String body, Throwable error) {
        if (code == 200) {
            LocalStore.getInstance(context).onBatchSent(events);
        } else {
            LocalStore.getInstance(context).onBatchFailed(events);
        }
    }
}
