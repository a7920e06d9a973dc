package app.vr.gyro;

/**
 * Where the gyroscope hands its updates, to run on the render thread.
 */
public interface GyroscopeCallback {

    void post(Runnable task);
}
