package events;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide event bus: post hands an event to every registered subscriber on the main thread.
 * The home page posts the bottom-tab icons (MessageEvent) through it for the tab host.
 */
public class EventBusHolder {
    private static final EventBusHolder defaultInstance = new EventBusHolder();

    private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBusHolder getDefault() {
        return defaultInstance;
    }

    public void register(Subscriber subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Subscriber subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Subscriber subscriber : subscribers) {
                    subscriber.onEvent(event);
                }
            }
        });
    }

    public interface Subscriber {
        void onEvent(Object event);
    }
}
