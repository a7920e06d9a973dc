package analytics.util;

/**
 * 回调接口,如果不需要设置值为NULL即可
 * 
 * @see HttpUtils#post(String, byte[], ResponseCallback)
 */
public interface ResponseCallback {
    /**
     * 执行结果回调,如果发生异常错误时,code 为出错的特征码 code-error,5000内
     */
    void onResult(int code, String body, Throwable error);

}
