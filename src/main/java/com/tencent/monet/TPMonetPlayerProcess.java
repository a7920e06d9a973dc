/*
 * Runs a GPU post-processing pipeline on player video frames and shows the result on a Surface.
 * The player decodes into a SurfaceTexture backed by an OES texture. On each frame the plugin
 * receives the OES texture as input and inputTexture as output, the process model may run the
 * protocol net, and the render model draws either the net's "_output" texture or inputTexture.
 * Expected call order: construct, then setProtocol/setArguments, then prepare; getRenderObject
 * hands the SurfaceTexture to the player, setFixSize supplies the frame size, and stop releases
 * everything. The first frame with a known size lazily creates the named textures in dataMap, and
 * lock serialises frame handling against reconfiguration.
 */
package com.tencent.monet;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.tencent.monet.core.TPMonetData;
import com.tencent.monet.core.TPMonetTexture;
import com.tencent.monet.log.Logger;
import com.tencent.monet.log.TextureUtils;
import com.tencent.monet.plugin.EventCallback;
import com.tencent.monet.plugin.MonetCore;
import com.tencent.monet.plugin.MonetCoreFactory;
import com.tencent.monet.plugin.MonetNativeInit;
import com.tencent.monet.plugin.MonetPlugin;
import com.tencent.monet.plugin.ProcessModel;
import com.tencent.monet.plugin.RenderModel;
import com.tencent.monet.plugin2.OES2CommonPlugin.CropRegion;
import com.tencent.monet.protocol.TPMonetProtocol.Argument;
import com.tencent.monet.protocol.TPMonetProtocol.DataDef;
import com.tencent.monet.protocol.TPMonetProtocol.NetDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TPMonetPlayerProcess implements PlayerProcessor {

    private Context context = null;
    private MonetCore processEngine = null;
    private RenderModel renderModel = null;
    private ProcessModel processModel = null;
    /**
     * Texture stored in dataMap under "_input"; the plugin writes each frame into it.
     */
    private TPMonetTexture inputTexture = null;
    /**
     * Taken from the "_output" entry of dataMap when the net creates one.
     */
    private TPMonetTexture outputTexture = null; // not encapsulated texture
    private TPMonetTexture oesTexture = null;
    /**
     * Keyed by data name; filled by createInputTexture and createTextures, where a later entry
     * replaces an earlier one, and emptied only by stop.
     */
    private HashMap<String, TPMonetData> dataMap = new HashMap<>();
    private MonetPlugin monetPlugin = null;
    private SurfaceTexture surfaceTexture;
    private EventCallback eventCallback;

    private boolean inited = false;
    private Surface renderSurface=null;
    private int width = 0;
    private int height = 0;
    private NetDef netDef = null;
    private HashMap<String, Argument> arguments = new HashMap<>();

    private CropRegion extraInfo = null;

    /**
     * True until the first frame with a positive size has gone through onFirstFrame; setProtocol
     * and setRenderSurface use it to choose between applying a change now and leaving it for that
     * frame.
     */
    private boolean firstFrame = true;

    private Object lock = new Object();

    /**
     * Both counters are static, so every instance shares them.
     */
    private static int frameInterval = 50;
    private static int frameCounter = 0;

    /**
     * While in SwitchDefintion, renderFrame skips the net and draws inputTexture directly.
     */
    private enum PlayerState {
        Ready,
        SwitchDefintion
    }

    private PlayerState state = PlayerState.Ready;

    /**
     * If the engine's init returns null, the engine is deinitialised and dropped, so a later
     * prepare fails in initCore with 12000002.
     */
    public TPMonetPlayerProcess(Context ctx) {
        context = ctx;
        processEngine = MonetCoreFactory.create(ctx);
        if (processEngine.init(null) == null) {
            Logger.error("[Monet]TPMonetPlayerProcess", "Process model init error!");
            processEngine.deinit();
            processEngine = null;
        }
    }

    /**
     * Runs once, under lock, from the frame callback. A stored surface is applied only if it is
     * null or still valid.
     */
    private void onFirstFrame() {
        if (renderModel != null && (renderSurface == null || (renderSurface != null && renderSurface.isValid()))) {
            renderModel.setSurface(renderSurface);
        }
        surfaceTexture.setDefaultBufferSize(width, height);
        Logger.error("Monet","Dealfirstframe: w" + width + "h:" + height);

        // Runs before createTextures so an "_input" texture exists even during a definition
        // switch; createTextures may then replace the "_input" entry and inputTexture.
        createInputTexture();

        if (width > 0 && height > 0 && state == PlayerState.Ready) // dont create when switching
            createTextures();

        // get output texture from output map, if have
        if (dataMap.containsKey("_output")) {
            outputTexture = dataMap.get("_output").mTexture;
        }

        // Points the plugin's output at the current inputTexture, which createTextures may just
        // have replaced.
        if (monetPlugin != null) {
            monetPlugin.setOutputTexture(inputTexture);
        }
    }

    /**
     * Does nothing once an input texture exists or when there is no process model.
     */
    private void createInputTexture() {
        // create input texture
        if (inputTexture == null && processModel != null) {
            inputTexture = processModel.createTexture("_input", 0, 3, width, height);
            TPMonetData inputData = new TPMonetData();
            inputData.mTexture = inputTexture;
            dataMap.put("_input", inputData);
        }
    }

    /**
     * Creates the pieces in order: process model with its event callback and any net already set,
     * render model with a valid stored surface, plugin, then the OES texture. Any failure returns
     * false, and prepare then releases what was created.
     */
    private synchronized boolean initCore() {
        if (processEngine == null) return false;
        processModel = processEngine.createProcessModel();
        if (processModel == null) {
            Logger.error("[Monet]TPMonetPlayerProcess", "Monet: MonetProcessModel init failed");
            return false;
        }

        // set event callback
        if (eventCallback != null) {
            processModel.setEventCallback(eventCallback);
        }

        // A net set before prepare is registered here; a net set afterwards is registered by
        // setProtocol.
        if (netDef != null) {
            processModel.addNet(netDef.getName(), netDef);
        }

        renderModel = processEngine.createRenderModel();
        if (renderModel == null) {
            Logger.error("[Monet]TPMonetPlayerProcess", "Monet: MonetRenderModel init failed");
            return false;
        }
        if (renderSurface != null && renderSurface.isValid()) {
            renderModel.setSurface(renderSurface);
        }

        // The plugin's events drive frameListener, which latches new frames into the OES texture.
        monetPlugin = processEngine.createMonetPlugin(10201);
        if (monetPlugin == null) {
            Logger.error("[Monet]TPMonetPlayerProcess", "Monet: MonetOESPlugin init failed");
            return false;
        }

        monetPlugin.setEventCallback(frameListener);

        return prepareOesTexture();
    }

    /**
     * Creates one data object per distinct data name across all ops, inputs before outputs, at
     * width×height. The exceptions are an input named "yassemble" and any output of an Assemble or
     * YUV2RGB op, which get twice the size. Example: a 640×360 frame through the super-resolution
     * net gives 1280×720 for "yassemble" and "_output".
     */
    private void createTextures() {
        if (netDef != null) {
            // Prevents duplicates only within this call; "yuv_output" appears three times in the
            // super-resolution net but is created once, sized by its first use. A later call
            // recreates every entry.
            ArrayList<String> dataCreatedList = new ArrayList<>();
            // create input textures
            for (int i = 0; i < netDef.getOpCount(); i++) {
                for (int j = 0; j < netDef.getOp(i).getInputCount(); j++) {
                    int dataWidth = width; // temp data texture is same to input, can be changed if have special op
                    int dataHeight = height;
                    DataDef inputdef = netDef.getOp(i).getInputDatas(j);
                    String inputName = inputdef.getName();
                    if ("yassemble".equals(inputName)) { // temp data after assemble is scale by 2
                        dataWidth = 2 * width;
                        dataHeight = 2 * height;
                    }
                    if (!dataCreatedList.contains(inputName)) {
                        TPMonetData data = processModel.createMonetData(inputName, inputdef, dataWidth, dataHeight, 0);  //create texture
                        dataCreatedList.add(inputName);
                        dataMap.put(inputName, data);
                    }
                }
                for (int j = 0; j < netDef.getOp(i).getOutputCount(); j++) {
                    int dataWidth = width; // temp data texture is same to input, can be changed if have special op
                    int dataHeight = height;
                    DataDef inputdef = netDef.getOp(i).getOutputDatas(j);
                    String inputName = inputdef.getName();
                    String opType = netDef.getOp(i).getName();
                    // The size is chosen by the producing op's name, so every output of these two
                    // ops is doubled whatever its data name.
                    if ("Assemble".equals(opType) || "YUV2RGB".equals(opType)) { // temp data after assemble is scale by 2
                        dataWidth = 2 * width;
                        dataHeight = 2 * height;
                    }
                    if (!dataCreatedList.contains(inputName)) {
                        TPMonetData data = processModel.createMonetData(inputName, inputdef, dataWidth, dataHeight, 0);  //create texture
                        dataCreatedList.add(inputName);
                        dataMap.put(inputName, data);
                    }
                }
            }
        } else { // no protocol, create input texture only
            // Without a net only an RGBA8888 "_input" is created, and renderFrame then draws
            // inputTexture directly.
            DataDef dataDef = DataDef.newBuilder().setFormat(DataDef.DataFormat.RGBA8888).setIndex(0).setName("_input").build();
            TPMonetData inputData = processModel.createMonetData("_input", dataDef, width, height, 0);
            dataMap.put("_input", inputData);
        }

        // get input texture from input map
        if (dataMap.containsKey("_input")) {
            inputTexture = dataMap.get("_input").mTexture;
        }

        // get output texture from output map, if have
        if (dataMap.containsKey("_output")) {
            outputTexture = dataMap.get("_output").mTexture;
        }
    }

    /**
     * Fails when the plugin returns a texture id of 0 or less; otherwise the id backs the
     * SurfaceTexture the player decodes into.
     */
    private boolean prepareOesTexture() {
        // setup surface to process
        oesTexture = monetPlugin.createTexture("player", 10101, 0, 0);
        if (oesTexture.mTextureId > 0) {
            surfaceTexture = new SurfaceTexture(oesTexture.mTextureId);
            surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    try{
                        // Frames that arrive before prepare succeeds are dropped without being
                        // consumed.
                        if (!inited) {
                            return;
                        }

                        if (height <= 0 || width <= 0) { // size not ready, not process frame
                            processEngine.runOnEglContext(new Runnable() { // but still consume the frame
                                @Override
                                public void run() {
                                    TPMonetPlayerProcess.this.surfaceTexture.updateTexImage();
                                }
                            }, true);
                            return;
                        }

                        // Checking and clearing firstFrame under lock makes onFirstFrame run once
                        // even if setProtocol or switchDefinition run at the same time.
                        synchronized (lock) {
                            if(firstFrame){
                                onFirstFrame();
                                firstFrame = false;
                            }
                        }

                        renderFrame();
                    }catch (Throwable throwable){
                        Logger.error("[Monet]TPMonetPlayerProcess","Monet: on new frame available failed");
                    }
                }
            });
        } else {
            Logger.info("[Monet]TPMonetPlayerProcess", "prepareOesTexture surfaceTexture create Failed!");
            return false;
        }
        return true;
    }

    /**
     * Every plugin event, whatever its code, calls updateTexImage to latch the newest decoded
     * frame into the OES texture.
     */
    private EventCallback frameListener = new EventCallback() {
        @Override
        public void onEvent(int event, long param1, long param2, Object data) {
            try{
                if (surfaceTexture != null) {
                    surfaceTexture.updateTexImage(); //update to OES texture
                }
            }catch (RuntimeException e){
                Logger.error("[Monet]TPMonetPlayerProcess","Monet: on Event callback failed");
            }
        }
    };

    /**
     * Draws one of three things: inputTexture during a switch, inputTexture when there is no net
     * or "_output" texture, or otherwise "_output" after running the net.
     */
    private void renderFrame() {
        synchronized (lock) {
            // The counter cycles through 1..50: at 50 it resets to 0 and is then incremented to 1.
            if (frameCounter % frameInterval == 0) {
                frameCounter = 0;
            }
            frameCounter++;

            if (monetPlugin == null) {
                Logger.error("[Monet]TPMonetPlayerProcess","mMonetOESPlugin is null, early return");
                return;
            }

            // Hands the OES texture to the plugin again before each render.
            monetPlugin.setInputTexture(oesTexture); // update oes texture

            if (state == PlayerState.SwitchDefintion) {
                // switching definition, render input texture only
                renderModel.render(inputTexture);
                return;
            }

            // Passthrough path: either no protocol was set or its net produced no "_output" data.
            if (netDef == null || outputTexture == null) {
                renderModel.render(inputTexture);
                return;
            }

            // trigger process model
            processModel.run(netDef.getName());

            // render output texture to screen
            renderModel.render(outputTexture);

            // Because frameCounter only reaches 1..50, this holds when it equals 1, so the timing
            // is logged once every 50 frames.
            if (frameCounter % 100 == 1) {
                long time = renderModel.getRenderTime() + processModel.getRunTime();
                Logger.info("[Monet]TPMonetPlayerProcess", " PlayerPostProcess time(frame) = " + time + "ms");
            }
        }
    }

    /**
     * Passing null stores null, so frames fall back to passthrough; nothing is removed from the
     * process model.
     */
    @Override
    public void setProtocol(NetDef netDef) {
        synchronized (lock) {
            Logger.info("[Monet]TPMonetPlayerProcess", "setProtocol");

            this.netDef = netDef;

            if (netDef == null) return;

            if(processModel!=null){
                processModel.addNet(netDef.getName(), netDef);
            }

            // only after the first frame has been handled
            if (width > 0 && height > 0 && !firstFrame) {
                if (processModel != null) {
                    createTextures();
                }

                if(monetPlugin != null){
                    monetPlugin.setOutputTexture(inputTexture);
                }
            }
        }
    }

    /**
     * Arguments are always merged into the local map but reach the process model only while it
     * exists, that is between a successful prepare and stop.
     */
    @Override
    public void setArguments(Map<String, Argument> arguments) {
        this.arguments.putAll(arguments);
        if (processModel != null) {
            Iterator iter = arguments.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry item = (Map.Entry) iter.next();
                processModel.setParams((String) item.getKey(), (Argument) item.getValue());
            }
        }
    }


    /**
     * Returns null until prepare has created the SurfaceTexture.
     */
    public synchronized Object getRenderObject() {
        Logger.info("[Monet]TPMonetPlayerProcess", "getRenderObject " + surfaceTexture);
        return this.surfaceTexture;
    }

    /**
     * eventID 0 enters the switch state, 1 ends it and recreates the textures at the current width
     * and height, and 2 ends it without recreating them; any other id changes nothing. w and h are
     * not read.
     */
    public void switchDefinition(int eventID, int w, int h) {
        synchronized (lock) {
            if (eventID == 0) { // definition switch start
                Logger.info("[Monet]TPMonetPlayerProcess","Switching definition start");
                state = PlayerState.SwitchDefintion; // in switch definition
            }

            if (eventID == 1 || eventID == 2) { // switch finished (1) or refresh needed (2)
                Logger.info("[Monet]TPMonetPlayerProcess","Switching definition end or need refresh player : eventID " + eventID);
                state = PlayerState.Ready; // finish switch definition
                if (processModel != null && eventID == 1) {
                    createTextures();
                }

                if(monetPlugin != null){
                    monetPlugin.setOutputTexture(inputTexture);
                }
            }
        }
    }

    /**
     * Returns 12000000 on success or when already initialised, and 12000002 if native init or
     * initCore fails. After an initCore failure the partial models and plugin are released so a
     * later call starts fresh.
     */
    @Override
    public synchronized int prepare() {
        if(!MonetNativeInit.init(null)){
            return 12000002;
        }

        if (processEngine == null) {
            Logger.info("[Monet]TPMonetPlayerProcess", "Monet prepare failed");
        }
        if (inited) {
            Logger.info("[Monet]TPMonetPlayerProcess", "Monet has already inited!");
            return 12000000;
        }

        if (!initCore()) {
            Logger.info("[Monet]TPMonetPlayerProcess", "Monet prepare core failed");
            if (processModel != null) {
                processModel.release();
                processModel = null;
            }
            if (renderModel != null) {
                renderModel.release();
                renderModel = null;
            }
            if (monetPlugin != null) {
                monetPlugin.release();
                monetPlugin = null;
            }
            return 12000002;
        }
        inited = true;
        Logger.info("[Monet]TPMonetPlayerProcess", "init success!");
        return 12000000;
    }



    /**
     * Crop values go to the plugin only when it exists and params is not a blacklisted string; a
     * single CropRegion is reused and overwritten on each call.
     */
    public void setExtraInfo(int width, int height, int cropLeft, int cropRight, int cropTop, int cropBottom, Object params) {
        Logger.info("[Monet]TPMonetPlayerProcess","setExtraInfo width=" + width + "height=" + height + "cropLeft=" + cropLeft +
                "cropRight=" + cropRight + "cropTop=" + cropTop + "cropBottom=" + cropBottom);
        if (params != null && params instanceof String && TextureUtils.isInCropBlacklist((String) params)) { // blacklisted, skip crop
            return;
        }

        if (monetPlugin != null) {
            if (extraInfo == null) {
                extraInfo = new CropRegion();
            }

            extraInfo.width = width;
            extraInfo.height = height;
            extraInfo.left = cropLeft;
            extraInfo.right = cropRight;
            extraInfo.bottom = cropBottom;
            extraInfo.top = cropTop;

            monetPlugin.setInput(extraInfo);
        }
    }

    /**
     * A width or height of 0 or less makes the frame callback only consume frames without
     * rendering them.
     */
    public void setFixSize(int width, int height) {
        Logger.info("[Monet]TPMonetPlayerProcess","setFixSize width=" + width + "height = " + height + " current width and height" + this.width + ", " + this.height);
        if (surfaceTexture != null) {
            surfaceTexture.setDefaultBufferSize(width, height);
        }
        this.width = width;
        this.height = height;
    }


    /**
     * Applied immediately only after the first frame; otherwise it is stored and applied by
     * onFirstFrame. A null surface is accepted.
     */
    public void setRenderSurface(Surface surface) {
        Logger.info("[Monet]TPMonetPlayerProcess", "setRenderSurface " + surface);

        if (!firstFrame && renderModel != null && (surface == null || (surface.isValid()))) {
            renderModel.setSurface(surface);
        }
        this.renderSurface = surface;
    }

    /**
     * Clears inited and detaches the frame listener first so no new frame enters the pipeline
     * while models are released. The engine is dropped last, so a later prepare fails in initCore.
     */
    public synchronized void stop(){
        synchronized (lock) {
            Logger.info("[Monet]TPMonetPlayerProcess", "stop start");
            this.inited = false;

            // stop frame callbacks
            if (surfaceTexture != null) {
                surfaceTexture.setOnFrameAvailableListener(null);
            }

            if (processModel != null) {
                processModel.release();
                processModel = null;
            }

            if (renderModel != null) {
                renderModel.release();
                renderModel = null;
            }

            if (monetPlugin != null) { // release oes plugin
                monetPlugin.release();
                monetPlugin = null;
            }

            dataMap.clear();
            arguments.clear();
            if (processEngine != null) {
                processEngine.deinit();
                processEngine = null;
            }

            Logger.info("[Monet]TPMonetPlayerProcess","stop end");
        }
    }
}
