/*
 * Exercises the player's post-processing pieces under Robolectric without their native library.
 * TPMonetPlayerProcess must fail prepare and offer no render object. EffectProcessor must drop the
 * process's net definition when the last effect is removed. ProtocolBuilder output is serialised
 * and parsed back, so the assertions cover the wire form, including how one descriptor expands
 * into several chained operators. SyncHandler.postAndWait must return at once when its task
 * already ran.
 */
package com.tencent.monet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;
import android.os.Message;

import app.video.player.extension.effect.EffectProcessor;

import com.tencent.monet.log.SyncHandler;
import com.tencent.monet.protocol.TPMonetProtocol.Argument;
import com.tencent.monet.protocol.TPMonetProtocol.NetDef;
import com.tencent.monet.protocol.TPMonetProtocol.OperatorDef;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class TPMonetPlayerProcessTest {

    @Test
    public void withoutNativeLibraryPrepareFailsAndNoSurfaceIsOffered() {
        // As the player uses it: create, prepare, then only on success take the render object.
        TPMonetPlayerProcess process = new TPMonetPlayerProcess(RuntimeEnvironment.getApplication());
        process.setFixSize(1280, 720);
        assertEquals(12000002, process.prepare());
        assertNull(process.getRenderObject());
        // The failed load is retried on the next prepare and fails again.
        assertEquals(12000002, process.prepare());
        assertEquals(2, ShadowLog.getLogsForTag("[Monet]TPMonetNativeLibraryLoader").stream()
                .filter(log -> log.msg.equals("Failed to load native libs")).count());

        // The other calls the player makes stay harmless before prepare has succeeded.
        process.setExtraInfo(1280, 720, 0, 0, 0, 0, "");
        process.switchDefinition(0, 1280, 720);
        process.setRenderSurface(null);
        // None of these calls may create what the failed prepare did not, so the render object is
        // still null afterwards.
        process.stop();
        assertNull(process.getRenderObject());
    }

    @Test
    public void removingTheLastEffectClearsTheProtocol() {
        TPMonetPlayerProcess process = new TPMonetPlayerProcess(RuntimeEnvironment.getApplication());
        EffectProcessor effects = new EffectProcessor();
        effects.setMonetProcess(process);
        effects.addEffect(new TVKPlayerEffect(TVKPlayerEffect.EFFECT_TYPE_HDR10));
        // Adding an effect builds the process's net definition, which is read here by reflection.
        assertNotNull(ReflectionHelpers.getField(process, "netDef"));
        // Removal is expected to match a new effect object of the same type, not only the instance
        // that was added.
        effects.removeEffect(new TVKPlayerEffect(TVKPlayerEffect.EFFECT_TYPE_HDR10));
        assertNull(ReflectionHelpers.getField(process, "netDef"));
    }

    @Test
    public void protocolBuildsAndReadsBack() throws Exception {
        // The argument is round-tripped through bytes; the map key is the parameter name, and the
        // string value comes back unchanged.
        Argument arg = Argument.parseFrom(ProtocolBuilder.buildArgumentMap("level=2").get("ColorBlindnessCorrectionParameter").toByteArray());
        assertEquals("level=2", arg.getStr());

        // Super resolution expands to four ops, then the next descriptor follows.
        ProtocolBuilder.OpDescriptor sr = new ProtocolBuilder.OpDescriptor();
        sr.opType = "TencentSuperResolution";
        sr.inputName = "_input";
        sr.outputName = "_output";
        ProtocolBuilder.OpDescriptor sharpen = new ProtocolBuilder.OpDescriptor();
        sharpen.opType = "Sharpen";
        sharpen.inputName = "_output";
        sharpen.outputName = "_sharp";

        NetDef net = NetDef.parseFrom(ProtocolBuilder.buildNetDef(new ArrayList<>(Arrays.asList(sr, sharpen))).toByteArray());

        assertEquals("PlayerPostProcess", net.getName());
        ArrayList<String> ops = new ArrayList<>();
        for (OperatorDef op : net.getOpList()) {
            ops.add(op.getName());
        }
        assertEquals(Arrays.asList("RGB2YUV", "Conv", "Assemble", "YUV2RGB", "Sharpen"), ops);
        OperatorDef yuv2rgb = net.getOp(3);
        // The expanded YUV2RGB op reads the outputs of the earlier expanded ops and writes the
        // descriptor's own _output, which Sharpen then reads.
        assertEquals(Arrays.asList("yassemble", "yuv_output"), Arrays.asList(yuv2rgb.getInput(0).getName(), yuv2rgb.getInput(1).getName()));
        assertEquals("_output", yuv2rgb.getOutputDatas(0).getName());
        assertEquals("RGBA8888", yuv2rgb.getOutputDatas(0).getFormat().name());
        // The op converts RGBA32F input into RGBA8888 output.
        assertEquals("RGBA32F", yuv2rgb.getInputDatas(0).getFormat().name());
        assertEquals("_sharp", net.getOp(4).getOutput(0));
    }

    @Test
    public void postAndWaitReturnsAtOnceWhenTheTaskFinishedBeforeTheWait() {
        HandlerThread thread = new HandlerThread("sync");
        thread.start();
        // The posting thread is held back after the post, so the task is done before it waits.
        SyncHandler handler = new SyncHandler(thread.getLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // Sleeping after the message is queued lets the handler thread finish the task
                // before postAndWait starts to wait.
                boolean sent = super.sendMessageAtTime(msg, uptimeMillis);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return sent;
            }
        };
        AtomicBoolean ran = new AtomicBoolean();
        long start = System.currentTimeMillis();
        assertTrue(handler.postAndWait(() -> ran.set(true)));
        long took = System.currentTimeMillis() - start;
        // The thread is stopped before the asserts, so a failing assert does not leave it running.
        thread.quit();
        assertTrue(ran.get());
        // Finishing in under a second shows that postAndWait saw the task was already done and did
        // not wait for a signal that had already been given.
        assertTrue("took " + took + " ms", took < 1000);
    }
}
