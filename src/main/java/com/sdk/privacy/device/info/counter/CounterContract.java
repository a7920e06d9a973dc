package com.sdk.privacy.device.info.counter;

//计数器规则
public interface CounterContract {
}
