package app.vr.gyro;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;

/**
 * Follows the device's rotation sensor, so that the VR view turns with the device. Each reading is
 * handed to the callback as a task, which publishes it on the render thread for the renderer.
 */
public class GyroscopeController implements SensorEventListener {

    /**
     * The device's latest rotation as a 4x4 matrix, from device to world coordinates. There is one
     * device, so every VR view reads the same one.
     */
    private static final float[] deviceRotation = new float[16];

    static {
        Matrix.setIdentityM(deviceRotation, 0);
    }

    private final SensorManager sensorManager;

    private final GyroscopeCallback callback;

    /**
     * The sensor's sampling period, in microseconds.
     */
    private int updateInterval = SensorManager.SENSOR_DELAY_GAME;

    public GyroscopeController(Context context, GyroscopeCallback callback) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.callback = callback;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    /**
     * False when the device has no rotation sensor: the view then turns only by doRotate.
     */
    public boolean start() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
        return sensor != null && sensorManager.registerListener(this, sensor, updateInterval);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        final float[] rotation = new float[16];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        callback.post(new Runnable() {
            @Override
            public void run() {
                synchronized (deviceRotation) {
                    System.arraycopy(rotation, 0, deviceRotation, 0, 16);
                }
            }
        });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Copies the device's latest rotation into matrix.
     */
    public static void getDeviceRotation(float[] matrix) {
        synchronized (deviceRotation) {
            System.arraycopy(deviceRotation, 0, matrix, 0, 16);
        }
    }
}
