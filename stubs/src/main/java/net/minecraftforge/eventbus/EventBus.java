// Stand-in for Forge 1.20.1 (47.x): net.minecraftforge.eventbus.EventBus, written from this mod's calls.
package net.minecraftforge.eventbus;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** The one event bus: MinecraftForge.EVENT_BUS and each mod's bus. Listeners run by priority, then in the order added. */
public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Type generic, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    public void register(Object target) {
        if (!registered.add(target)) return;
        boolean statics = target instanceof Class;
        for (Method m : (statics ? (Class<?>) target : target.getClass()).getMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            m.setAccessible(true);
            Object self = statics ? null : target;
            // Forge throws IllegalArgumentException unless a @SubscribeEvent method takes exactly
            // one Event parameter; this stub checks neither the count nor the type.
            Type generic = m.getGenericParameterTypes()[0] instanceof ParameterizedType p && p.getActualTypeArguments()[0] instanceof Class<?> c ? c : null;
            add(new Listener(s.priority(), s.receiveCanceled(), m.getParameterTypes()[0], generic, e -> invoke(m, self, e)));
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // Forge works the event type out from the consumer object's own class; this stub instead
        // reads the caller's class file at the call site, through eventTypeAt.
        StackWalker.StackFrame caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .walk(s -> s.filter(f -> f.getDeclaringClass() != EventBus.class).findFirst()).orElseThrow();
        @SuppressWarnings("unchecked") Class<T> type = (Class<T>) eventTypeAt(caller);
        addListener(EventPriority.NORMAL, false, type, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        // Forge refuses a GenericEvent type here and wants addGenericListener; this stub adds it
        // with no generic filter, so it receives events of every generic type.
        add(new Listener(priority, receiveCanceled, eventType, null, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners)
            if (l.type.isInstance(event) && (l.generic == null || event instanceof GenericEvent<?> g && l.generic.equals(g.getGenericType()))
                    && (l.receiveCanceled || !event.isCanceled()))
                l.call.accept(event);
        return event.isCanceled();
    }

    private void add(Listener l) {
        listeners.add(l);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    private static void invoke(Method m, Object self, Event e) {
        try {
            m.invoke(self, e);
        } catch (InvocationTargetException x) {
            throw EventBus.<RuntimeException>rethrow(x.getCause());
        } catch (IllegalAccessException x) {
            throw new IllegalStateException(x);
        }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException rethrow(Throwable t) throws X { throw (X) t; }

    /**
     * Reads the caller's class file: the instruction before the addListener call must be the invokedynamic that made
     * the consumer, and its instantiated method type names the event class.
     */
    private static Class<?> eventTypeAt(StackWalker.StackFrame f) {
        Class<?> owner = f.getDeclaringClass();
        ByteBuffer b;
        try (InputStream in = owner.getClassLoader().getResourceAsStream(owner.getName().replace('.', '/') + ".class")) {
            b = ByteBuffer.wrap(in.readAllBytes());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        int[] cp = new int[u(b, 8)];
        int p = 10;
        for (int i = 1; i < cp.length; i++) {
            cp[i] = p;
            switch (b.get(p)) {
                case 1 -> p += 3 + u(b, p + 1);
                case 5, 6 -> { p += 9; i++; }
                case 7, 8, 16, 19, 20 -> p += 3;
                case 15 -> p += 4;
                default -> p += 5;
            }
        }
        p += 8 + 2 * u(b, p + 6);
        int code = -1, bootstraps = -1;
        for (int kind = 0; kind < 2; kind++) {
            int n = u(b, p);
            p += 2;
            for (int i = 0; i < n; i++) {
                boolean match = kind == 1 && utf(b, cp, u(b, p + 2)).equals(f.getMethodName()) && utf(b, cp, u(b, p + 4)).equals(f.getDescriptor());
                int attrs = u(b, p + 6);
                p += 8;
                for (int j = 0; j < attrs; j++, p += 6 + b.getInt(p + 2))
                    if (match && utf(b, cp, u(b, p)).equals("Code")) code = p + 14;
            }
        }
        for (int j = 0, attrs = u(b, p), q = p + 2; j < attrs; j++, q += 6 + b.getInt(q + 2))
            if (utf(b, cp, u(b, q)).equals("BootstrapMethods")) bootstraps = q + 8;
        int at = code + f.getByteCodeIndex() - 5;
        if (code < 0 || b.get(at) != (byte) 0xBA || b.getShort(at + 3) != 0)
            throw new IllegalArgumentException("addListener(Consumer) in " + owner.getName() + "." + f.getMethodName()
                    + " needs the method reference or lambda written at the call; else use addListener(priority, receiveCanceled, type, consumer)");
        int q = bootstraps;
        for (int i = u(b, cp[u(b, at + 1)] + 1); i > 0; i--) q += 4 + 2 * u(b, q + 2);
        String desc = utf(b, cp, u(b, cp[u(b, q + 8)] + 1));
        try {
            return Class.forName(desc.substring(2, desc.indexOf(';')).replace('/', '.'), false, owner.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int u(ByteBuffer b, int at) { return b.getShort(at) & 0xFFFF; }

    private static String utf(ByteBuffer b, int[] cp, int index) { return new String(b.array(), cp[index] + 3, u(b, cp[index] + 1), StandardCharsets.UTF_8); }
}
