// Stand-in for React Native's ReactInstanceManager and bridge: the host's part of the JS side.
// It creates the React context with every package's native modules and the UIManager with their
// view managers, passes activity results and intents on, and invokes a module's @ReactMethod by
// module and method name with JSON arguments, the way the JS bridge does; what comes back goes to
// JSOutput.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSOutput;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext context;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();

    /**
     * The React context and all native modules are made right away in this constructor, whereas
     * React Native builds the manager through its builder and creates the context later on a
     * background thread.
     */
    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.context = new ReactApplicationContext(application);
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                // A later module with the same name quietly replaces an earlier one, while React
                // Native throws unless the new module allows overriding.
                modules.put(module.getName(), module);
            }
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        context.setNativeModules(modules.values());
        context.setNativeModules(Collections.singletonList(new UIManagerModule(context, viewManagers)));
    }

    /**
     * Never null in this stub, since the context exists from construction; in React Native this is
     * null until the context has been created.
     */
    public ReactApplicationContext getCurrentReactContext() {
        return context;
    }

    public NativeModule getModule(String name) {
        return modules.get(name);
    }

    public List<String> getModuleNames() {
        return new ArrayList<>(modules.keySet());
    }

    public void onHostResume(Activity activity) {
        context.setCurrentActivity(activity);
    }

    public void onHostDestroy(Activity activity) {
        if (context.getCurrentActivity() == activity) {
            context.setCurrentActivity(null);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        context.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        context.onNewIntent(intent);
    }

    /**
     * Calls moduleName.methodName with the JSON arguments; a function argument becomes a Callback.
     * A public static method of the module's class (one that other native code calls) is called
     * the same way, with the React context for its ReactContext parameter.
     */
    public Object invoke(String moduleName, String methodName, JSONArray args) throws Exception {
        NativeModule module = modules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no native module " + moduleName);
        }
        if ("getConstants".equals(methodName)) {
            return module.getConstants();
        }
        String where = moduleName + "." + methodName;
        for (Method method : module.getClass().getMethods()) {
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            if (!method.getName().equals(methodName) || !(isStatic || method.isAnnotationPresent(ReactMethod.class))) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            int contexts = 0;
            for (Class<?> type : types) {
                contexts += isStatic && type.isAssignableFrom(ReactApplicationContext.class) ? 1 : 0;
            }
            if (types.length - contexts != args.length()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0, arg = 0; i < types.length; i++) {
                values[i] = isStatic && types[i].isAssignableFrom(ReactApplicationContext.class)
                        ? context : convert(types[i], args, arg++, where);
            }
            try {
                return method.invoke(module, values);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        throw new IllegalArgumentException("no method " + where + " taking " + args.length() + " arguments");
    }

    private static Object convert(Class<?> type, JSONArray args, int i, String where) throws JSONException {
        if (type == Callback.class) {
            return (Callback) values -> JSOutput.post("callback " + where + " " + Arguments.toJson(values));
        }
        if (type == Promise.class) {
            return new Promise() {
                @Override
                public void resolve(Object value) {
                    JSOutput.post("promise " + where + " resolve " + Arguments.toJson(value));
                }

                @Override
                public void reject(String code, String message) {
                    JSOutput.post("promise " + where + " reject " + code + " " + message);
                }
            };
        }
        if (args.isNull(i)) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return args.getInt(i);
        }
        if (type == long.class || type == Long.class) {
            return args.getLong(i);
        }
        if (type == double.class || type == Double.class) {
            return args.getDouble(i);
        }
        if (type == float.class || type == Float.class) {
            return (float) args.getDouble(i);
        }
        if (type == boolean.class || type == Boolean.class) {
            return args.getBoolean(i);
        }
        if (type == ReadableMap.class) {
            return Arguments.fromJson(args.getJSONObject(i));
        }
        return args.getString(i);
    }
}
