/*
 * A single-instance enum whose INSTANCE owns a list of string maps and one string-to-string map.
 */
package com.tencent.qqlive.report.anchor_ad.dp3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum  QAdAnchorDp3Reporter{

    INSTANCE;

    private List<HashMap<String,String>> reportList = new ArrayList<>();
    private Map<String,String> reportMap = new HashMap<>();
}
