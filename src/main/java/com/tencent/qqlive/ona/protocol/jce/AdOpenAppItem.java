/*
 * Describes how an ad opens an app: a package action, an open type, a download item, an app name
 * and an app URL, on JCE tags 0 to 4. Only the int openType is always written; the nested structs
 * and strings are written when not null, and every tag is optional when read.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 打开应用
 *
 */
public final class AdOpenAppItem extends JceStruct {
    public PackageAction packageAction = null;		// 安装动作
    public int openType = 0;		// 打开方式
    public AdDownloadItem downloadItem = null;
    public String appName = "";			// 应用名称
    public String appUrl = "";

    public AdOpenAppItem()
    {

    }

    /**
     * Prototypes telling the decoder which struct types tags 0 and 2 hold.
     */
    static PackageAction packageActionTemplate = new PackageAction();
    static int defaultOpenFlag = 0;
    static AdDownloadItem downloadTemplate = new AdDownloadItem();
    @Override
    public void readFrom(JceInputStream _ios) {
        packageAction = (PackageAction)_ios.read(packageActionTemplate, 0, false);
        // openType keeps its current value, 0 for a new object, when tag 1 is absent.
        openType = _ios.read(openType, 1, false);
        downloadItem = (AdDownloadItem)_ios.read(downloadTemplate, 2, false);
        appName = _ios.readString(3, false);
        appUrl = _ios.readString(4, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
    	if (null != packageAction) {
            _oos.write(packageAction, 0);
        }
        _oos.write(openType, 1);
     	if (null != downloadItem) {
             _oos.write(downloadItem, 2);
         }
     	if (null != appName) {
            _oos.write(appName, 3);
        }
     	if (null != appUrl) {
            _oos.write(appUrl, 4);
        }
    }
}
