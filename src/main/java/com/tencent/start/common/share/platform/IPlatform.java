/*
 * Contract each share platform fulfils. BaseActionActivity passes every new action Activity to
 * handleIntent and forwards reply objects from handleResp to onResponse; share reports its outcome
 * through the given listener.
 */
package com.tencent.start.common.share.platform;

import android.app.Activity;
import android.content.Context;

import com.tencent.start.common.share.listener.OnShareListener;
import com.tencent.start.common.share.model.ShareEntity;

/**
 * 分享平台
 */
public interface IPlatform {
    /** 执行分享的Activity */
    Class<?> getActionClazz();

    void handleIntent(Activity activity);

    boolean isInstall(Context context);

    void onResponse(Object resp);

    void recycle();

    void share(Activity activity, int shareType, ShareEntity entity, OnShareListener listener);
}
