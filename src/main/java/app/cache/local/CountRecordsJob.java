/*
 * Database job whose computed result is the store's record count, taken from
 * LocalStore.countRecords.
 */
package app.cache.local;

/**
 * 统计数量
 *
 */
class CountRecordsJob extends DatabaseJob {

    final LocalStore store;

    CountRecordsJob(LocalStore store, int key, boolean storeResult) {
        super(store, key, storeResult);
        this.store = store;
    }

    @Override
    public long compute() {
        return store.countRecords();
    }
}
