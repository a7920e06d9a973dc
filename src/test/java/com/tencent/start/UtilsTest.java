/*
 * Exercises the common utility objects under Robolectric, one test per area. Device type, screen
 * size and memory come from configured qualifiers. Input-device kinds and connected Bluetooth
 * devices come from shadowed system services. Zip files are made with and without a password and
 * read back with zip4j. The remaining tests cover hex digests, system properties, process bitness,
 * and how StartConfig picks and saves its environment.
 */
package com.tencent.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;

import com.tencent.start.common.config.StartConfig;
import com.tencent.start.common.extension.StringsKt;
import com.tencent.start.common.utils.DeviceUtil;
import com.tencent.start.common.utils.FileUtil;
import com.tencent.start.common.utils.InputDeviceUtil;
import com.tencent.start.common.utils.ProcessUtil;
import com.tencent.start.common.utils.SysPropertyUtils;

import net.lingala.zip4j.core.ZipFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void deviceTypeScreenSizeAndMemory() {
        assertEquals(DeviceUtil.DEV_PHONE, DeviceUtil.INSTANCE.getDeviceType(app));
        assertEquals(new kotlin.Pair<>(1080, 1920), DeviceUtil.INSTANCE.getScreenSize(app));
        // Only a positive value is required, since the exact figure depends on the host.
        assertTrue(DeviceUtil.INSTANCE.getTotalMemory() > 0);
    }

    @Test
    @Config(qualifiers = "w450dp-h960dp-mdpi")
    public void aPhoneWithAScreenOfPadSizeStaysAPhone() {
        assertEquals(DeviceUtil.DEV_PHONE, DeviceUtil.INSTANCE.getDeviceType(app));
    }

    private InputDevice addInputDevice(int id, String name, int sources, int keyboardType) {
        // makeInputDeviceNamed sets only the name, so the id, sources and keyboard type are
        // written into fields by reflection for the lookups to see.
        InputDevice device = ShadowInputDevice.makeInputDeviceNamed(name);
        ReflectionHelpers.setField(device, "mId", id);
        ReflectionHelpers.setField(device, "mSources", sources);
        ReflectionHelpers.setField(device, "mKeyboardType", keyboardType);
        // Adding the device to the shadow InputManager makes it visible to the utility's queries.
        shadowOf(app.getSystemService(InputManager.class)).addInputDevice(device);
        return device;
    }

    @Test
    public void inputDeviceListsAndConnectedBluetoothDevices() {
        int pad = InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK;
        addInputDevice(11, "Pad", pad, InputDevice.KEYBOARD_TYPE_NONE);
        // It has the same gamepad sources as id 11 but a different name, and is expected to be
        // left out of game controllers, so the name check matters.
        addInputDevice(12, "fpcsensor", pad, InputDevice.KEYBOARD_TYPE_NONE);
        addInputDevice(13, "Keyboard", InputDevice.SOURCE_KEYBOARD, InputDevice.KEYBOARD_TYPE_ALPHABETIC);
        // A keyboard with this name is expected to be left out of physical keyboards.
        addInputDevice(14, "Virtual keyboard", InputDevice.SOURCE_KEYBOARD, InputDevice.KEYBOARD_TYPE_ALPHABETIC);
        addInputDevice(15, "Mouse", InputDevice.SOURCE_MOUSE, InputDevice.KEYBOARD_TYPE_NONE);
        // Only 11 is expected among controllers, 13 among keyboards, and 15 among mice.
        assertEquals(List.of(11), InputDeviceUtil.INSTANCE.getGameControllerIds());
        assertEquals(List.of(13), InputDeviceUtil.INSTANCE.getPhysicalKeyboardIds());
        assertEquals(List.of(15), InputDeviceUtil.INSTANCE.getPhysicalMouseIds());

        // BLUETOOTH_CONNECT is granted before the adapter is queried.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice connected = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice away = adapter.getRemoteDevice("00:11:22:33:44:66");
        ((ShadowBluetoothDevice) org.robolectric.shadow.api.Shadow.extract(connected)).setConnected(true);
        // Both devices are bonded, but only the one marked connected is expected back, so bonding
        // alone is not enough.
        shadowOf(adapter).setBondedDevices(Set.of(connected, away));
        assertEquals(List.of(connected), InputDeviceUtil.INSTANCE.getConnectedBluetoothDevices());
    }

    @Test
    public void zipFilesWithAndWithoutPassword() throws Exception {
        File dir = app.getCacheDir();
        File a = new File(dir, "a.txt");
        File b = new File(dir, "b.txt");
        Files.writeString(a.toPath(), "alpha");
        Files.writeString(b.toPath(), "beta");
        ArrayList<File> files = new ArrayList<>(List.of(a, b));
        // An empty file list returns false.
        assertFalse(FileUtil.INSTANCE.zipFiles(new ArrayList<>(), new File(dir, "none.zip").getPath(), ""));

        String plain = new File(dir, "plain.zip").getPath();
        // An empty password makes a plain archive, confirmed by isEncrypted being false and by
        // extracting b.txt.
        assertTrue(FileUtil.INSTANCE.zipFiles(files, plain, ""));
        assertFalse(new ZipFile(plain).isEncrypted());
        new ZipFile(plain).extractAll(new File(dir, "plain").getPath());
        assertEquals("beta", Files.readString(new File(dir, "plain/b.txt").toPath()));

        String secret = new File(dir, "secret.zip").getPath();
        // A non-empty password makes an encrypted archive that extracts after setPassword with the
        // same string.
        assertTrue(FileUtil.INSTANCE.zipFiles(files, secret, "pw"));
        ZipFile zip = new ZipFile(secret);
        assertTrue(zip.isEncrypted());
        zip.setPassword("pw");
        zip.extractAll(new File(dir, "secret").getPath());
        assertEquals("alpha", Files.readString(new File(dir, "secret/a.txt").toPath()));
    }

    @Test
    public void digests() throws Exception {
        // These are lowercase hex digests of "abc": 32 characters for md5, 40 for sha1 and 64 for
        // sha256.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringsKt.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", StringsKt.sha1("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", StringsKt.sha256("abc"));
    }

    @Test
    public void systemPropertiesAreSetAndRead() {
        // A property set through the utility reads back in the same process, and an unset key
        // returns the supplied default.
        SysPropertyUtils.INSTANCE.set("debug.start.mode", "on");
        assertEquals("on", SysPropertyUtils.INSTANCE.get("debug.start.mode", "off"));
        assertEquals("off", SysPropertyUtils.INSTANCE.get("debug.start.unset", "off"));
    }

    @Test
    public void processBitness() {
        // The test host is expected to report a 64-bit process.
        assertTrue(ProcessUtil.INSTANCE.is64Bit());
        assertFalse(ProcessUtil.INSTANCE.isART64(app));   // no libart on the JVM
    }

    @Test
    public void startConfigEnvironments() {
        StartConfig config = new StartConfig(app);
        config.setEnvTypeInt(StartConfig.EnvType.SHOW.ordinal());
        config.setEnvTypeInt(7);   // out of range: ignored
        // A new StartConfig on the same app still reports SHOW. So the ordinal was saved, and the
        // later 7 did not overwrite it.
        assertTrue(new StartConfig(app).isShowEnv());
        config.setEnvType(StartConfig.EnvType.TEST);
        assertTrue(config.isTestEnv());
        // Setting TEST stores 0 under "envType" in the "config" preferences.
        assertEquals(0, app.getSharedPreferences("config", Context.MODE_PRIVATE).getInt("envType", -1));

        // unresolved: the saved value decides, and an out-of-range one gives the build's (PRD)
        config.setEnvType(StartConfig.EnvType.UNKNOWN);
        // With UNKNOWN set, a stored 2 resolves to SHOW and a stored 7 resolves to PRD.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("envType", 2).commit();
        assertTrue(config.isShowEnv());
        config.setEnvType(StartConfig.EnvType.UNKNOWN);
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("envType", 7).commit();
        assertTrue(config.isPRDEnv());
    }
}
