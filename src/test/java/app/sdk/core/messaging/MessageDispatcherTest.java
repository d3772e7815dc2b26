/*
 * A single Robolectric test showing that MessageDispatcher passes each message to every listener
 * through the main looper, the newest listener first. It also shows that a message sent while
 * there are no listeners does not throw.
 */
package app.sdk.core.messaging;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Test
    public void messagesReachListenersLastAddedFirst() {
        final List<String> got = new ArrayList<>();
        MessageDispatcher dispatcher = new MessageDispatcher();
        dispatcher.sendEmptyMessage(1); // no listener yet: logged, not thrown
        // Messages are handled on the main looper, so nothing is delivered until it is idled.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        dispatcher.addListener(new MessageDispatcher.MessageListener() {
            public void handleMsg(Message message) {
                got.add("first " + message.what);
            }
        });
        dispatcher.addListener(new MessageDispatcher.MessageListener() {
            public void handleMsg(Message message) {
                got.add("second " + message.what);
            }
        });
        dispatcher.sendEmptyMessage(2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Only message 2 arrives, once per listener; message 1 was handled before any listener was
        // added.
        assertEquals(2, got.size());
        assertEquals("second 2", got.get(0));
        assertEquals("first 2", got.get(1));
    }
}
