/*
 * Job that returns one event to status 1 (unsent) in the events table. It looks up the event's id
 * in eventIds to get the stored event_id and drops that mapping. It then updates the row and
 * reports a slow update or any changed-row count other than one. On success it decrements
 * sendingCount. It returns the number of rows changed, zero when the store is not ready or the id
 * is unknown.
 */
package app.cache.local;

import analytics.core.ConfigRepository;
import analytics.util.CommonUtils;
import analytics.util.PlayerLog;
import device.config.SystemConfig;
import exception.report.CrashReporter;

/**
 * 恢复某个事件状态的job
 *
 */
class RecoverEventJob extends DatabaseJob {

    final LocalStore store;
    final EventRecord event;

    RecoverEventJob(LocalStore store, int key, boolean storeResult, EventRecord event) {
        super(store, key, storeResult);
        this.store = store;
        this.event = event;
    }

    @Override
    public long compute() {

        if (!store.ready) {
            return 0;
        }

        int count = 0;
        int key = event.getId();

        // A missing key means there is no sending record for this event; that case changes nothing
        // and is reported with code 7005.
        if (store.eventIds.indexOfKey(key) >= 0) {
            // The mapping is removed before the update runs, so it is gone even when the update
            // changes no rows.
            String whereClause = "event_id = " + String.valueOf((Object) store.eventIds.get(key));

            /**
             * mark unsend successful event status to unsend status(1)
             */
            store.eventIds.remove(key);
            // The store's own contentValues object is passed to update, so any other keys already
            // in it are written too.
            store.contentValues.put("status", Integer.valueOf(1));

            long before = System.nanoTime();
            count = store.database.update(
                    "events",
                    store.contentValues,
                    whereClause,
                    null
            );

            /*
             * 长耗时性能监控
             */
            long cost = CommonUtils.microsToSeconds(System.nanoTime() - before);
            // An update that takes longer than SystemConfig.getSessionTimeout() is reported with
            // code 7004.
            if (cost > SystemConfig.getSessionTimeout()) {

                CrashReporter.getInstance(ConfigRepository.getContext()).reportError(null, 7004, "recoverySendingEvent excute too long  " + cost + " ms", store.totalCount.get());
            }

            if (count != 1) {
                String errorMessage = "recoverySendingEvent failed, need update count is 1, but real update count = " + count + " , where : " + whereClause;
                PlayerLog.error(errorMessage);
                CrashReporter.getInstance(ConfigRepository.getContext()).reportError(null, 7006, errorMessage, store.totalCount.get());
            } else {
                /**
                 * set sending count decrement
                 */
                store.sendingCount.getAndDecrement();
                PlayerLog.debug("set " + whereClause + " no send successful ");
            }

        } else {
            String errorMessage = "recoverySendingEvent but there is no this index  " + key;
            PlayerLog.error(errorMessage);
            CrashReporter.getInstance(ConfigRepository.getContext()).reportError(null, 7005, errorMessage, store.totalCount.get());
        }

        return count;
    }
}
