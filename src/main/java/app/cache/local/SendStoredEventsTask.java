/*
 * Sends stored events in batches. It works out how many events may go out now from totalCount,
 * sendingCount and the message limit, and splits that number into batches. For each batch it
 * queries events, marks them sending, and joins their contents into a bracketed, comma-separated
 * list. It then compresses and encrypts the list and hands it to SendBatchTask on the thread pool,
 * with a BatchCallback holding the events. The loop ends early when the network is down, no events
 * come back or none could be marked.
 */
package app.cache.local;

import analytics.ApiConfig;
import analytics.core.BatchCallback;
import analytics.core.ConfigRepository;
import analytics.core.DbHelperProvider;
import analytics.util.CommonUtils;
import analytics.util.PlayerLog;
import analytics.util.ThreadPools;
import device.config.SystemConfig;
import exception.report.CrashReporter;
import java.util.List;

/**
 * 发送存过的事件
 *
 */
class SendStoredEventsTask implements Runnable {

    final LocalStore store;

    SendStoredEventsTask(LocalStore store) {
        this.store = store;
    }

    @Override
    public void run() {

        if (!store.ready) {
            return;
        }

        //Nothing stored, everything already sending, or sending limit reached: return
        if (store.totalCount.get() == 0 ||
                store.totalCount.get() == store.sendingCount.get() ||
                store.sendingCount.get() >= SystemConfig.getMsgCountLimit()) {
            return;
        }

        try {
            int sendingCount = store.sendingCount.get();
            int maxCanSendEvent = SystemConfig.getMsgCountLimit();
            // Example: totalCount 50, sendingCount 10 and limit 30 give eventCount 40 and
            // maxCanSendEvent 20, so eventCount is capped at 20.
            int eventCount = (int) (store.totalCount.get() - sendingCount);
            maxCanSendEvent = (store.sendingCount.get() != 0 ? maxCanSendEvent - sendingCount : maxCanSendEvent);

            if (maxCanSendEvent < eventCount) {
                eventCount = maxCanSendEvent;
            }
            /*
            * case : (eventCount % batchSize)
            * remainder > 0 : eventCount = batchSize * 2 + 1 => count = (eventCount / batchSize) + 1
            * remainder == 0 : eventCount = batchSize * 2 => count = (eventCount / batchSize)
            */
            int batchSize = ApiConfig.getBatchSize();
            // With batch size 8 and 20 events, count is 2 + 1 = 3 batches.
            int count = eventCount / batchSize + (eventCount % batchSize != 0 ? 1 : 0);

            PlayerLog.debug("sendStoredEvent , totalCount : " + store.totalCount.get() + " , isSendingCount :  " + store.sendingCount + " maxCanSendEvent : " + eventCount);

            StringBuilder sbLog = new StringBuilder();
            for (int i = 0; i < count; i++) {
                if (!DbHelperProvider.getInstance(null).isNetworkAvailable()) {
                    return;
                }

                List<EventRecord> canSendList = store.queryEvents(ApiConfig.getBatchSize());
                if (canSendList == null || canSendList.size() == 0) {
                    return;
                }

                // If no rows are marked, the whole run ends with a 7006 report; a partial mark is
                // reported but that batch is still sent.
                int updateStoreCount = store.markSending(canSendList);
                if (updateStoreCount == 0) {
                    CrashReporter.getInstance(ConfigRepository.getContext()).reportError(null, 7006, "sendingEvent failed, this time not send store, need update count is  " + canSendList.size(), store.totalCount.get());
                    return;
                }

                /**
                 * 检查数据库状态是否全部修改成功
                 */
                if (updateStoreCount != canSendList.size()) {

                    CrashReporter.getInstance(ConfigRepository.getContext()).reportError(null, 7006, "sendingEvent excute error , need update count is  " + canSendList.size() + " real update size = " + updateStoreCount, store.totalCount.get());
                }

                BatchCallback batchCalback = new BatchCallback(ConfigRepository.getContext(), canSendList);
                sbLog.append("[");
                for (EventRecord event : canSendList) {
                    String content = CommonUtils.appendRstField(event.getContent(), event.getType());
                    /**
                     * clear the event's tag
                     */
                    event.setTag(null);
                    sbLog.append(content);
                    sbLog.append(',');
                }

                // Drops the trailing comma; the list is non-empty here, so there is always one to
                // remove.
                sbLog.deleteCharAt(sbLog.length() - 1);
                sbLog.append("]");

                byte[] bytes = CommonUtils.compressAndEncrypt(sbLog.toString());
                // The builder is emptied after each batch so the next pass can reuse it.
                sbLog.delete(0, sbLog.length());

                // The upload runs on the pool, so this loop does not wait for one upload before it
                // builds the next batch.
                ThreadPools.executeTask(new SendBatchTask(this, bytes, batchCalback));
            }

        } catch (Throwable ex) {
            // Any failure skips the remaining batches and is reported with code 7003.
            PlayerLog.error("sendStoredEvent", ex);
            CrashReporter.getInstance(ConfigRepository.getContext()).reportError(ex, 7003, "sendStoredEvent " + ex.toString(), store.totalCount.get());
        }
    }
}
