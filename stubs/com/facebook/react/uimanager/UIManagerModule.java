// Stand-in for React Native's UIManagerModule: creates the views of the packages' view managers
// under the tags that JS gives them, with their props, runs a command on a view by its name or id,
// and drops views. Its event dispatcher hands each view event to the JS side's inbox (JSOutput)
// under the name that the view's manager exports for it.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSOutput;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class UIManagerModule extends ReactContextBaseJavaModule {
    private final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();
    private final Map<Integer, View> views = new HashMap<>();
    private final Map<Integer, ViewManager> managerOfView = new HashMap<>();
    private final EventDispatcher eventDispatcher = event -> event.dispatch((tag, name, data) ->
            JSOutput.post("event " + registrationName(tag, name) + " " + tag + " " + Arguments.toJson(data)));

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagerList) {
        super(reactContext);
        for (ViewManager viewManager : viewManagerList) {
            viewManagers.put(viewManager.getName(), viewManager);
        }
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public void createView(int tag, String className, ReadableMap props) throws Exception {
        ViewManager manager = viewManagers.get(className);
        if (manager == null) {
            throw new IllegalArgumentException("no view manager " + className);
        }
        ReactApplicationContext context = getReactApplicationContext();
        views.put(tag, manager.createView(tag, new ThemedReactContext(context, context.getCurrentActivity()), props));
        managerOfView.put(tag, manager);
    }

    /** Runs a command given by its name in the manager's commands map, or by its id. */
    public void dispatchViewManagerCommand(int tag, String command, ReadableArray args) {
        ViewManager manager = managerOf(tag);
        Map<String, Integer> commands = manager.getCommandsMap();
        Integer id = commands == null ? null : commands.get(command);
        manager.receiveCommand(views.get(tag), id != null ? id : Integer.parseInt(command), args);
    }

    public void dropView(int tag) {
        managerOf(tag).onDropViewInstance(views.remove(tag));
        managerOfView.remove(tag);
    }

    public View resolveView(int tag) {
        return views.get(tag);
    }

    private ViewManager managerOf(int tag) {
        ViewManager manager = managerOfView.get(tag);
        if (manager == null) {
            throw new IllegalArgumentException("no view " + tag);
        }
        return manager;
    }

    /** The JS prop that the view's manager exports for the event (RN's direct events), else its own name. */
    private String registrationName(int tag, String eventName) {
        ViewManager manager = managerOfView.get(tag);
        Map<String, Object> types = manager == null ? null : manager.getExportedCustomDirectEventTypeConstants();
        Object type = types == null ? null : types.get(eventName);
        return type instanceof Map ? String.valueOf(((Map) type).get("registrationName")) : eventName;
    }
}
