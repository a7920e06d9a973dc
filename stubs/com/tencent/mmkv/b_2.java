// Stand-in for MMKV's MMKVHandler: where the store sends its log lines and asks what to do with a
// file that fails its check.
package com.tencent.mmkv;

public interface b_2 {
    boolean wantLogRedirecting();

    void mmkvLog(MMKVLogLevel level, String file, int line, String func, String message);

    MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID);

    MMKVRecoverStrategic onMMKVFileLengthError(String mmapID);
}
