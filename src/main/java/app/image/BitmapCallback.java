package app.image;

import android.graphics.Bitmap;

/**
 * 图片回调接口
 */
public interface BitmapCallback {

    /**
     * 设置bitmap
     * 接口方法的本质：通过调用已经注册的接口对象的方法通知到接口的某个方法体执行代码。
     * 只是接口方法的方法体，这段代码的执行在声明时没有指定，而是在注册的接口对象中指定，只能等到方法被调用时，才会执行
     */
    void setBitmap(Bitmap bitmap);

    /**
     * @return 是否准备好
     */
    boolean isReady();
}
