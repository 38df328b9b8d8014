/*
 * Queues analytics events and sends them through a network manager. reportEvents hands a callback
 * to sessionManager.e. That callback stamps each non-null mobile event with the session and
 * response ids from the session info it receives and with the publisher's name and API key. It
 * then passes the events to addEvents, which gives them to eventQueue.a and flushes at once. Every
 * public method synchronizes on the tracker, and a shared enabled flag turns adding, reporting and
 * flushing into no-ops.
 */
package app.analytics;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.global_components.eventsmanager.TBLEventQueue;
import com.taboola.android.global_components.eventsmanager.TBLSessionInfo;
import com.taboola.android.global_components.eventsmanager.events.TBLEvent;
import com.taboola.android.global_components.eventsmanager.events.TBLMobileEvent;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.utils.f_2;

import dk.a_2;
import dk.b_2;

public class TaboolaEventTracker {
    private static final String TAG = "a";

    private TBLNetworkManager networkManager;
    private TBLEventQueue eventQueue;
    private b_2 sessionManager;
    /**
     * Starts true. While false, events passed to addEvents or reportEvents are dropped rather than
     * held, and flushing stops, but the size and limit methods still work.
     */
    private boolean enabled = true;

    public TaboolaEventTracker(Context context, TBLNetworkManager networkManager) {
        this(networkManager, new TBLEventQueue(context));
    }

    public TaboolaEventTracker(TBLNetworkManager networkManager, TBLEventQueue eventQueue) {
        this.networkManager = networkManager;
        this.eventQueue = eventQueue;
        this.sessionManager = new b_2(networkManager);
        this.eventQueue.u();
    }

    public synchronized void addEvents(TBLEvent... events) {
        if (!enabled) return;
        eventQueue.a(events);
        flushQueue();
    }

    public synchronized void reportEvents(final TBLPublisherInfo publisherInfo, @Nullable TBLSessionInfo wrapedSessionInfo, final TBLMobileEvent... events) {
        if (!enabled) return;
        // With no publisher info there is nothing to stamp, so the events are discarded before any
        // session lookup.
        if (publisherInfo == null) {
            f_2.b(TAG, "Cannot report events, publisherInfo is null. Did you call Taboola.init()?");
            return;
        }

        // Null entries are skipped when stamping, but the whole array, nulls included, still goes
        // to addEvents. addEvents checks enabled again, so events whose callback fires after the
        // tracker was disabled are dropped.
        a_2 sessionObtainedCallback = new a_2() {
            @Override
            public void a(@NonNull TBLSessionInfo sessionInfo) {
                for (TBLMobileEvent event : events) {
                    if (event != null) {
                        event.setSessionId(sessionInfo.getSessionId());
                        event.setResponseId(sessionInfo.getResponseId());
                        event.setPublisherName(publisherInfo.getPublisherName());
                        event.setApiKey(publisherInfo.getApiKey());
                    }
                }
                addEvents(events);
            }
        };
        sessionManager.e(publisherInfo, wrapedSessionInfo, sessionObtainedCallback);
    }

    public synchronized void flushQueue() {
        if (!enabled) return;
        // The bound is read once. With 3 queued events the loop calls z() exactly three times,
        // whatever the send callbacks do to the queue meanwhile.
        int eventsCount = eventQueue.size();
        for (int i = 0; i < eventsCount; i++) {
            final TBLEvent event = eventQueue.z();
            // A null result is skipped but still uses up one of the counted turns.
            if (event != null) {
                event.sendEvent(networkManager, new TBLEvent.a_2() {
                    @Override
                    public void onSuccess() {
                        f_2.a(TAG, "Event sent successfully.");
                    }

                    @Override
                    public void a() {
                        f_2.a(TAG, "Failed sending event, adding back to queue.");
                        // The captured event object itself is handed back to eventQueue.a in this
                        // branch.
                        eventQueue.a(event);
                    }
                });
            }
        }
    }

    public synchronized int getQueueSize() {
        return eventQueue.t();
    }

    public synchronized void setQueueLimit(int limit) {
        if (eventQueue != null) {
            eventQueue.F(limit);
        }
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
