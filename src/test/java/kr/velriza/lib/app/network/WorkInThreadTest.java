/*
 * Robolectric tests of WorkInThread, a thread whose doWork body each test supplies. start runs the
 * work off the main thread, and its outcome reaches the OnResultListener on the main looper. The
 * first test shows that a success is held back for the minimum time and hands over the very Bundle
 * passed to setData, as doWork left it. The second shows that an exception from doWork arrives
 * through onFail with FAIL_CODE and the exception's message.
 */
package kr.velriza.lib.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WorkInThreadTest {

    /** Records the one callback it gets and the thread it came on. */
    private static class Listener implements WorkInThread.OnResultListener {
        int calls;
        int requestId;
        Bundle data;
        int code;
        String msg;
        Thread thread;

        @Override
        public boolean onSuccess(int requestId, Bundle data) {
            calls++;
            this.requestId = requestId;
            this.data = data;
            thread = Thread.currentThread();
            return true;
        }

        @Override
        public void onFail(int requestId, int code, String msg) {
            calls++;
            this.requestId = requestId;
            this.code = code;
            this.msg = msg;
            thread = Thread.currentThread();
        }
    }

    @Test
    public void resultComesOnTheMainThreadWithTheSameBundleAfterTheMinTime() throws Exception {
        Listener listener = new Listener();
        // A one-slot array lets the anonymous subclass record its thread through a final local.
        final Thread[] worker = new Thread[1];
        Bundle data = new Bundle();
        data.putString("option", "grab");
        WorkInThread work = new WorkInThread(RuntimeEnvironment.getApplication(), 7, listener) {
            @Override
            public void doWork(Bundle bundle) {
                worker[0] = Thread.currentThread();
                bundle.putString("resp", bundle.getString("option") + " done");
            }
        }.setData(data).setProgress(false).setMinTime(500);
        // start runs doWork on the work's own thread and join waits for it, so afterwards only the
        // result posted to the main looper is pending.
        work.start();
        work.join();

        // Idling without moving the clock delivers nothing: the 500 ms minimum holds the result
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, listener.calls);
        // Advancing the clock by the full minimum lets exactly one callback through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(1, listener.calls);
        assertEquals(7, listener.requestId);
        // The listener gets the same Bundle object that setData took, now holding resp from
        // doWork.
        assertSame(data, listener.data);
        assertEquals("grab done", data.getString("resp"));
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
        assertNotSame(Looper.getMainLooper().getThread(), worker[0]);
    }

    @Test
    public void anExceptionInDoWorkComesToOnFailOnTheMainThread() throws Exception {
        Listener listener = new Listener();
        WorkInThread work = new WorkInThread(RuntimeEnvironment.getApplication(), 3, listener) {
            @Override
            public void doWork(Bundle bundle) throws IOException {
                throw new IOException("connect timed out");
            }
        }.setData(new Bundle()).setProgress(false);
        work.start();
        work.join();
        // No minimum time is set, so a plain idle delivers the failure.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.calls);
        // Stays null because onSuccess did not run.
        assertNull(listener.data);
        assertEquals(3, listener.requestId);
        assertEquals(WorkInThread.FAIL_CODE, listener.code);
        assertEquals("connect timed out", listener.msg);
        assertSame(Looper.getMainLooper().getThread(), listener.thread);
    }
}
