// Stand-in for Forge's event bus: register(Class) takes the static @SubscribeEvent methods,
// register(Object) the instance ones; post calls each listener whose parameter type the event is,
// in registration order, and stops once the event is canceled. post returns whether it was.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public interface IEventBus {
    void register(Object target);

    boolean post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Object[]> listeners = new ArrayList<>();

            @Override
            public void register(Object target) {
                boolean isClass = target instanceof Class<?>;
                Class<?> type = isClass ? (Class<?>) target : target.getClass();
                for (Method m : type.getMethods()) {
                    if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers()) == isClass) {
                        listeners.add(new Object[] {m, isClass ? null : target});
                    }
                }
            }

            @Override
            public boolean post(Event event) {
                for (Object[] l : List.copyOf(listeners)) {
                    Method m = (Method) l[0];
                    // A cancel ends the loop here. Forge still calls listeners marked
                    // receiveCanceled and orders listeners by priority.
                    if (event.isCanceled()) break;
                    if (!m.getParameterTypes()[0].isInstance(event)) continue;
                    try {
                        m.invoke(l[1], event);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException r) throw r;
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
                return event.isCanceled();
            }
        };
    }
}
