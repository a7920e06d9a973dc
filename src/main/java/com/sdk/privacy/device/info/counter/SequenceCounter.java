/*
 * Implements CounterContract and holds one class-wide AtomicInteger starting at zero.
 */
package com.sdk.privacy.device.info.counter;

import java.util.concurrent.atomic.AtomicInteger;

//序列计数器
public class SequenceCounter implements CounterContract {

    private static final AtomicInteger counter = new AtomicInteger(0);
}
