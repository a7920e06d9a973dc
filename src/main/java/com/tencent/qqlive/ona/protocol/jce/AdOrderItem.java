/*
 * Describes one ad order: a required id, an order type, exposure, action and position structs, and
 * a string map, on JCE tags 0 to 5. readFrom requires only tag 0 and decodes the rest as optional
 * using the static templates; writeTo always writes the id and type and skips null objects.
 * AdInsideVideoItem and AdPauseOrderItem both embed this struct, so its required tag also applies
 * inside them.
 */
package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 投放订单
 *
 */
public final class AdOrderItem extends JceStruct {
    public String orderId = "";
    public int orderType = 0;// 订单类型
    public AdInSideVideoExposureItem exposure = null;
    public AdAction action = null;
    public AdPositionItem position = null;
    public Map<String, String> extraMap = null; // 拓展字段

    public AdOrderItem()
    {

    }

    static AdInSideVideoExposureItem exposureTemplate = new AdInSideVideoExposureItem();
    static AdAction actionTemplate = new AdAction();
    static AdPositionItem positionTemplate = new AdPositionItem();
    /**
     * Given one empty key and value so the decoder can tell both map types are String despite
     * erasure.
     */
    static Map<String, String> extraMapTemplate = new HashMap<String, String>();
    static
    {
        // initialize static property
        extraMapTemplate.put("", "");
    }
    @Override
    public void readFrom(JceInputStream _ios) {
        // Tag 0 is required, so an order without an id makes decoding fail instead of yielding an
        // empty id.
        orderId	= (String) _ios.readString(0, true);
        orderType = _ios.read(orderType, 1, false);
        exposure	= (AdInSideVideoExposureItem) _ios.read(exposureTemplate, 2, false);
        action 	= (AdAction)_ios.read(actionTemplate, 3, false);
        position 	= (AdPositionItem)_ios.read(positionTemplate, 4, false);
        extraMap = (Map<String, String>)_ios.read(extraMapTemplate, 5, false);
    }

    @Override
    public void writeTo(JceOutputStream _oos) {
        // The id goes first so the output always carries the tag readFrom demands.
        _oos.write(orderId, 0);
        _oos.write(orderType, 1);
        if (null != exposure) {
            _oos.write(exposure, 2);
        }
        if (null != action) {
            _oos.write(action, 3);
        }
        if (null != position) {
            _oos.write(position, 4);
        }
        if (null != extraMap) {
            _oos.write(extraMap, 5);
        }
    }
}
