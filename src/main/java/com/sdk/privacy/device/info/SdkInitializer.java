/*
 * Prepares the SDK in a fixed order: it empties the tracking caches, initialises KeyValueStore
 * from the context, then installs the given provider, or keeps the default when none is given. The
 * store is initialised before the facade is touched here, so the default provider's constructor
 * can already reach it.
 */
package com.sdk.privacy.device.info;

import android.content.Context;

import com.sdk.privacy.device.info.cache.TrackingCache;
import com.sdk.privacy.device.info.counter.CounterContract;
import com.sdk.privacy.device.info.counter.SequenceCounter;
import com.sdk.privacy.device.info.provider.DeviceInfoProvider;
import com.sdk.privacy.device.info.provider.store.KeyValueStore;

//SDK初始化
public class SdkInitializer {

    private static CounterContract delegate = new SequenceCounter();

    public static void initialize(Context context) {
        initializeWithListener(context, null);
    }

    public static void initializeWithListener(Context context, DeviceInfoProvider deviceInfoProvider) {
        TrackingCache.clearCache();
        KeyValueStore.init(context);
        DeviceInfoFacade.setDelegate(context, deviceInfoProvider);
    }
}
