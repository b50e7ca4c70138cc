/*
 * Exercises h from outside, through the calls a caller makes on it. Each test builds an h with
 * a(key, factory, endpoint), then registers callbacks of the b, c and com.lanviza.j.b types. Every
 * callback logs its name into the calls list. The assertions read that list to learn which
 * callbacks h invoked, in what order, and which ones its clearing and removal overloads dropped.
 * JUnit creates a new test instance for each test, so each test starts with an empty list.
 */
package com.teldevio.dmrapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanviza.f.h;
import com.lanviza.l.f.b;
import com.lanviza.l.f.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The session recorder com.lanviza.f.h, through its public methods as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    /**
     * Callback names in the order they were invoked: b() logs the bare name, c() logs name.c and
     * d() logs name.d.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Builds an anonymous b whose b() logs the name and returns repeat, so each listener can be
     * set to answer true or false.
     */
    private b listener(String name, boolean repeat) {
        return new b() {
            public boolean b() {
                calls.add(name);
                return repeat;
            }

            public void c() {
                calls.add(name + ".c");
            }

            public void d() {
                calls.add(name + ".d");
            }
        };
    }

    /**
     * The factory returns a com.lanviza.h.b.c whose toString echoes the endpoint it was given, so
     * a test can read back the URL that h built from the host.
     */
    private h started() {
        h recorder = new h();
        recorder.a("key", endpoint -> new com.lanviza.h.b.c() {
            @Override
            public String toString() {
                return endpoint;
            }
        }, "events.example");
        return recorder;
    }

    @Test
    public void startKeepsKeyGeneratorAndTimer() {
        h recorder = started();
        assertEquals("key", recorder.j());
        assertEquals("http://events.example/services/", recorder.g().toString());
        assertNotNull(recorder.f());
        assertTrue(recorder.m());

        h full = new h();
        full.a("key", endpoint -> new com.lanviza.h.b.c() {
            @Override
            public String toString() {
                return endpoint;
            }
        }, "https://events.example/api/");
        assertEquals("https://events.example/api/", full.g().toString());
    }

    @Test
    public void stopStopsHandlersStoreLastAndClearsAll() {
        // Registered in this order: one j.b handler, two c handlers and one listener.
        h recorder = started();
        recorder.a((com.lanviza.j.b) () -> calls.add("store"));
        recorder.a((c) () -> calls.add("one"));
        recorder.a((c) () -> calls.add("two"));
        recorder.a(listener("l", true));

        // Only the three handlers log, and the j.b handler comes last even though it was
        // registered first. The listener logs only when it is asked, so it adds nothing here.
        recorder.a();
        assertEquals(3, calls.size());
        assertEquals("store", calls.get(2));
        assertFalse(recorder.m());
        assertNull(recorder.f());

        // A second a() followed by c() logs nothing, which shows that the first a() also
        // unregistered every handler and listener.
        calls.clear();
        recorder.a();
        recorder.c();
        assertTrue("handlers and listeners were cleared", calls.isEmpty());
    }

    @Test
    public void repeatAsksListenersUntilOneSaysNo() {
        h recorder = started();
        recorder.a(listener("yes1", true));
        recorder.a(listener("yes2", true));
        // With only listeners that return true, b() asks both of them and returns true.
        assertTrue(recorder.b());
        assertEquals(2, calls.size());

        calls.clear();
        // LoudListener returns true and is asked first, then the two listeners that return false.
        // b() returns false, and the count of no entries shows that asking stops at no1.
        recorder.a(new LoudListener());
        recorder.a(listener("no1", false));
        recorder.a(listener("no2", false));
        assertFalse(recorder.b());
        assertEquals("no listener is asked after the first no", 1, calls.stream().filter(n -> n.startsWith("no")).count());

        // removed by class, then by object
        recorder.a(LoudListener.class);
        calls.clear();
        // d() must not reach LoudListener after it was removed by class.
        recorder.d();
        assertFalse(calls.contains("loud.d"));
        // This listener is removed by object, so the following c() must not reach it.
        b gone = listener("gone", true);
        recorder.a(gone);
        recorder.b(gone);
        calls.clear();
        recorder.c();
        assertFalse(calls.contains("gone.c"));

        // Handlers are removed the same two ways, by object and by class, so the final a() invokes
        // none of them.
        c handler = () -> calls.add("handler");
        recorder.a(handler);
        recorder.b(handler);
        recorder.a(new StoreHandler());
        recorder.b(StoreHandler.class);
        calls.clear();
        recorder.a();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void configLimitEndsRunningAfterItsTime() throws Exception {
        h recorder = started();
        // A supplier returning -1 keeps h running; the assertion message calls this no limit.
        recorder.a(() -> -1L);
        assertTrue("no limit: keeps running", recorder.m());

        // With 50 ms set and n() called, m() is still true at once. The 80 ms sleep leaves a 30 ms
        // margin past the limit before m() is expected to be false.
        recorder.a(() -> 50L);
        recorder.n();
        assertTrue(recorder.m());
        Thread.sleep(80);
        assertFalse(recorder.m());
    }

    /**
     * A named class, so the class-based removal overload can target it; it always returns true.
     */
    private class LoudListener implements b {
        public boolean b() {
            calls.add("loud");
            return true;
        }

        public void c() {
            calls.add("loud.c");
        }

        public void d() {
            calls.add("loud.d");
        }
    }

    /**
     * A com.lanviza.j.b with its own class, used to check that handlers can be removed by class.
     */
    private class StoreHandler implements com.lanviza.j.b {
        public void a() {
            calls.add("storehandler");
        }
    }
}
