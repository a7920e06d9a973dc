package com.tencent.qqlive.tvkplayer.tools.utils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A read-write lock whose write lock carries one condition: a caller holding the write lock waits
 * on it with a timeout until another thread, taking the write lock, signals it.
 */
public class TVKReadWriteLock {

    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private final Condition writeCondition = lock.writeLock().newCondition();

    public Lock readLock() {
        return lock.readLock();
    }

    public void writeLock() {
        lock.writeLock().lock();
    }

    public void writeUnlock() {
        lock.writeLock().unlock();
    }

    public void writeLockCondSignalAll() {
        writeCondition.signalAll();
    }

    /**
     * Waits, holding the write lock, at most timeoutMs for a signal; false when the time ran out
     * (or the wait was interrupted).
     */
    public boolean writeLockCondWait(long timeoutMs) {
        try {
            return writeCondition.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }
}
