// Stand-in for AndroidEventBus, which no registry serves: posts an event to registered objects' @Subscriber methods of a matching type, on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : methods(subscriber.getClass())) {
                if (!method.getParameterTypes()[0].isInstance(event)) continue;
                Runnable call = () -> {
                    if (!subscribers.contains(subscriber)) return;
                    try {
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                };
                // Subscriber.mode is never read in this stub, so calls always go to the main
                // thread; AndroidEventBus's ThreadMode.POST and ASYNC instead run on the posting
                // thread or a background thread.
                if (Looper.myLooper() == Looper.getMainLooper()) call.run();
                else main.post(call);
            }
        }
    }

    private static List<Method> methods(Class<?> c) {
        List<Method> result = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    result.add(m);
                }
            }
        }
        return result;
    }
}
