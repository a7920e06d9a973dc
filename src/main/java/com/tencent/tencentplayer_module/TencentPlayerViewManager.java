/*
 * Each React component gets its own TencentPlayerView from createViewInstance. A change to the
 * "source" prop is passed to that view's setSource. JS sends commands by the names in
 * getCommandsMap, and receiveCommand turns each id back into one method call on the view. The
 * event constants tie each native event name to the JS prop that receives it.
 */
package com.tencent.tencentplayer_module;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tencent.tencentplayer_module.event.FullscreenEvent;
import com.tencent.tencentplayer_module.event.PlaybackEvent;

import java.util.Map;

/**
 * Offers TencentPlayerView to React as "TencentPlayer": its source prop, its playback commands and
 * its events. A dropped view is released.
 */
public class TencentPlayerViewManager extends SimpleViewManager<TencentPlayerView> {
    /**
     * JS must ask for the native component by this exact string, or it will not find this manager.
     */
    public static final String REACT_CLASS = "TencentPlayer";

    /**
     * getCommandsMap hands these ids to JS and receiveCommand switches on them, so the ids must
     * stay distinct; Java rejects duplicate case labels at compile time.
     */
    private static final int COMMAND_PLAY_FROM_MAP = 1;
    private static final int COMMAND_PAUSE_PLAYBACK = 2;
    private static final int COMMAND_RESUME_PLAYBACK = 3;
    private static final int COMMAND_STOP_PLAYBACK = 4;
    private static final int COMMAND_REPLAY = 5;
    private static final int COMMAND_RELEASE = 6;
    private static final int COMMAND_ENTER_FULLSCREEN = 7;
    private static final int COMMAND_EXIT_FULLSCREEN = 8;

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected TencentPlayerView createViewInstance(ThemedReactContext reactContext) {
        return new TencentPlayerView(reactContext);
    }

    @ReactProp(name = "source")
    public void setSource(TencentPlayerView view, ReadableMap source) {
        view.setSource(source);
    }

    @Override
    public Map<String, Integer> getCommandsMap() {
        // Map.of gives an immutable map, throws on a repeated key and takes at most ten pairs;
        // eight are used here.
        return Map.of(
                "playFromMap", COMMAND_PLAY_FROM_MAP,
                "pausePlayback", COMMAND_PAUSE_PLAYBACK,
                "resumePlayback", COMMAND_RESUME_PLAYBACK,
                "stopPlayback", COMMAND_STOP_PLAYBACK,
                "replay", COMMAND_REPLAY,
                "release", COMMAND_RELEASE,
                "enterFullscreen", COMMAND_ENTER_FULLSCREEN,
                "exitFullscreen", COMMAND_EXIT_FULLSCREEN);
    }

    @Override
    public void receiveCommand(TencentPlayerView root, int commandId, ReadableArray args) {
        // An id with no case is ignored, because there is no default branch.
        switch (commandId) {
            case COMMAND_PLAY_FROM_MAP:
                // Only this command reads args, and it takes the map at index 0, so JS must pass
                // the play options as the first argument.
                root.playFromMap(args.getMap(0));
                break;
            case COMMAND_PAUSE_PLAYBACK:
                root.pausePlayback();
                break;
            case COMMAND_RESUME_PLAYBACK:
                root.resumePlayback();
                break;
            case COMMAND_STOP_PLAYBACK:
                root.stopPlayback();
                break;
            case COMMAND_REPLAY:
                root.replay();
                break;
            case COMMAND_RELEASE:
                root.release();
                break;
            case COMMAND_ENTER_FULLSCREEN:
                root.enterFullscreen();
                break;
            case COMMAND_EXIT_FULLSCREEN:
                root.exitFullscreen();
                break;
        }
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // The keys are the names that PlaybackEvent and FullscreenEvent return from getEventName,
        // and registrationName is the JS prop that receives each one; for example, a dispatched
        // "topFullscreen" arrives as onFullscreen.
        return Map.of(
                PlaybackEvent.EVENT_NAME, Map.of("registrationName", "onPlayback"),
                FullscreenEvent.EVENT_NAME, Map.of("registrationName", "onFullscreen"));
    }

    @Override
    public void onDropViewInstance(TencentPlayerView view) {
        // React calls this when the component unmounts, so a view that JS has already released
        // with the "release" command is released a second time here.
        view.release();
    }
}
