package com.tencent.qqlive.mediaad.view;

enum QAdCountView$ViewState {
    DEFAULT,//默认显示状态
    RESIZED,//缩小显示
    HIDDEN,//整体隐藏
    OPENED,//正常显示
    REMOVED,
    CLOSED,//不再显示
    DESTROYED
}
