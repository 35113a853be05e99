// Stand-in for the maker's JS bridge library (not served): a WebView with one JS interface
// "SyJsBridge" that runs the registered observers' @SyHandler methods, and proxies whose
// @SyCallHandler methods call SyJsBridge.receive('name', <json args>) in the page.
package com.torritor.lib.jsbridge.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.torritor.lib.jsbridge.SyHandler;
import com.torritor.lib.jsbridge.register.SyRegisterException;
import com.torritor.lib.jsbridge.register.ToJson;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyWeb extends WebView {
    public static final String BRIDGE_NAME = "SyJsBridge";
    private static final String TAG = "sy-js-bridge";
    private static final Gson GSON = new Gson();
    private JsBridge bridge;

    public SyWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void register(Object observer) {
        if (bridge == null) {
            bridge = new JsBridge();
            addJavascriptInterface(bridge, BRIDGE_NAME);
        }
        bridge.observers.add(observer);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> api) {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return "equals".equals(method.getName()) ? proxy == args[0]
                        : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : (Object) api.getName();
            }
            SyCallHandler call = method.getAnnotation(SyCallHandler.class);
            if (call == null) {
                return null;
            }
            String json = args == null || args.length == 0 ? "null" : GSON.toJson(args.length == 1 ? args[0] : args);
            String script = BRIDGE_NAME + ".receive('" + call.value() + "', " + json + ")";
            if (method.getReturnType() == Call.class) {
                return (Call) () -> send(script);
            }
            send(script);
            return null;
        });
    }

    private void send(String script) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> evaluateJavascript(script, null));
        }
    }

    public interface Call {
        void invoke();
    }

    public static class JsBridge {
        private final List<Object> observers = new CopyOnWriteArrayList<>();

        /**
         * The page calls this on the WebView's bridge thread; the handler runs there too.
         */
        @JavascriptInterface
        public String invoke(String handlerName, String data) {
            for (Object observer : observers) {
                Method method = find(observer.getClass(), handlerName);
                if (method == null) {
                    continue;
                }
                try {
                    Object result = method.invoke(observer, args(method, data));
                    return result == null || result instanceof String ? (String) result : GSON.toJson(result);
                } catch (InvocationTargetException e) {
                    onThrow(observer, e.getCause());
                } catch (Exception e) {
                    onThrow(observer, e);
                }
                return null;
            }
            Log.e(TAG, "no handler: " + handlerName);
            return null;
        }

        private static Method find(Class<?> cls, String name) {
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    SyHandler h = m.getAnnotation(SyHandler.class);
                    if (h != null && h.value().equals(name)) {
                        m.setAccessible(true);
                        return m;
                    }
                }
            }
            return null;
        }

        private static Object[] args(Method method, String data) {
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 0) {
                return new Object[0];
            }
            boolean toJson = false;
            for (Annotation a : method.getParameterAnnotations()[0]) {
                toJson |= a instanceof ToJson;
            }
            if (!toJson && types[0] == String.class) {
                return new Object[]{data};
            }
            return new Object[]{data == null || data.isEmpty() ? null : GSON.fromJson(data, method.getGenericParameterTypes()[0])};
        }

        private static void onThrow(Object observer, Throwable t) {
            for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.isAnnotationPresent(SyRegisterException.class)) {
                        try {
                            m.setAccessible(true);
                            m.invoke(observer, t);
                        } catch (Exception e) {
                            Log.e(TAG, "exception handler failed", e);
                        }
                        return;
                    }
                }
            }
            Log.e(TAG, "handler failed", t);
        }
    }
}
