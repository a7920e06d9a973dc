// Stand-in for React Native's ViewManager: makes a view for the UIManager, sets its props by their
// @ReactProp names, runs its commands, and hears when the view is dropped.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext, ReadableMap props) throws Exception {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        updateProperties(view, props);
        return view;
    }

    /** Calls each prop's @ReactProp setter; a prop that the manager doesn't know is ignored, as RN does. */
    public void updateProperties(T view, ReadableMap props) throws Exception {
        for (String name : props.toHashMap().keySet()) {
            for (Method setter : getClass().getMethods()) {
                ReactProp prop = setter.getAnnotation(ReactProp.class);
                if (prop == null || !prop.name().equals(name)) {
                    continue;
                }
                Object value = setter.getParameterTypes()[1] == ReadableMap.class ? props.getMap(name) : props.toHashMap().get(name);
                try {
                    setter.invoke(this, view, value);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public void onDropViewInstance(T view) {
    }
}
