// Stand-in for the WeChat open SDK's constants: the command types of requests and answers.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDMESSAGE_TO_WX = 2;
}
