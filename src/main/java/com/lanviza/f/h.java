/*
 * Holds the state of one recording session: an API key, a service generator built from a
 * normalized endpoint, a named Timer, session id, start time, timeout, enabled flag and optional
 * config. Setup with a(String, d, String) must come before f() and g() return non-null values, and
 * n() must run before i() and m() measure elapsed time from a real start. Callbacks b(), c() and
 * d() are fanned out to the registered listener set, while a() shuts down by stopping the
 * registered handler set. m() combines the running flag with an optional elapsed-time limit read
 * from the config.
 */
package com.lanviza.f;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

public class h implements com.lanviza.l.f.c, com.lanviza.l.f.b {

    /**
     * Computed once at class load, so every instance shares the same string; only the millisecond
     * suffix changes between process runs.
     */
    public static final String l = "anonymous-" + System.currentTimeMillis();
    /**
     * Stays 0 until n() runs, so i() before then returns the full current epoch time in
     * milliseconds.
     */
    private long sessionStart = 0;

    private boolean running = false;
    private Timer timer;
    private String apiKey = null;
    private String sessionId;
    private boolean enabled = true;
    private com.lanviza.e.b config;

    private com.lanviza.h.b.c serviceGenerator;

    /**
     * HashSets drop duplicate registrations and have no defined iteration order, which affects
     * which listener b() asks first.
     */
    private Set<com.lanviza.l.f.b> listeners = new HashSet<com.lanviza.l.f.b>();
    private Set<com.lanviza.l.f.c> handlers = new HashSet<com.lanviza.l.f.c>();

    public void a(String apiKey, com.lanviza.h.b.d serviceGeneratorFactory, String endpoint) {
        this.apiKey = apiKey;

        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            endpoint = "http://" + endpoint + "/services/";
        }

        Log.d(com.lanviza.a.a, "Using " + com.lanviza.l.a.b(endpoint) + " as our endpoint for events");

        serviceGenerator = serviceGeneratorFactory.a(endpoint);
        timer = new Timer("lanviza-recorder");
        running = true;
    }

    @Override
    public synchronized void a() {
        running = false;

        // The null check lets shutdown run before setup or twice without failing.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        listeners.clear();
        com.lanviza.j.b store = null;
        for (com.lanviza.l.f.c handler : handlers) {

            if (!(handler instanceof com.lanviza.j.b)) {
                handler.a();
            } else {
                // stopped last, after every other handler
                store = (com.lanviza.j.b) handler;
            }
        }
        if (store != null) {

            store.a();
        }
        // Cleared only after every handler was stopped, so a later call stops nothing and handlers
        // must be registered again.
        handlers.clear();
    }

    public synchronized void a(com.lanviza.l.f.c sessionEventHandler) {
        handlers.add(sessionEventHandler);
    }

    public synchronized void b(com.lanviza.l.f.c sessionEventHandler) {
        handlers.remove(sessionEventHandler);
    }

    /**
     * Removes each listener whose runtime class is the given class or a subclass of it; matches
     * are gathered first because removing from the set inside the same loop would throw
     * ConcurrentModificationException.
     */
    public synchronized void a(Class listener) {
        Set<com.lanviza.l.f.b> listenersToRemove = new HashSet<com.lanviza.l.f.b>();
        for (com.lanviza.l.f.b l : listeners) {
            if (listener.isAssignableFrom(l.getClass())) {
                listenersToRemove.add(l);
            }
        }

        for (com.lanviza.l.f.b l : listenersToRemove) {
            listeners.remove(l);
        }
    }

    public synchronized void a(com.lanviza.l.f.b sessionEventListener) {
        listeners.add(sessionEventListener);
    }

    public synchronized void b(com.lanviza.l.f.b sessionEventListener) {
        listeners.remove(sessionEventListener);
    }

    /**
     * Same two-pass removal as for listeners, applied to the handler set.
     */
    public synchronized void b(Class handler) {
        Set<com.lanviza.l.f.c> handlersToRemove = new HashSet<com.lanviza.l.f.c>();
        for (com.lanviza.l.f.c h : handlers) {
            if (handler.isAssignableFrom(h.getClass())) {
                handlersToRemove.add(h);
            }
        }

        for (com.lanviza.l.f.c h : handlersToRemove) {
            handlers.remove(h);
        }
    }

    // listeners after the first one returning false are not asked
    @Override
    public synchronized boolean b() {
        // Starting from true means an empty listener set yields true.
        boolean repeat = true;
        for (com.lanviza.l.f.b l : listeners) {
            if (repeat) {
                repeat = l.b();
            }
        }

        return repeat;
    }

    @Override
    public synchronized void c() {
        for (com.lanviza.l.f.b l : listeners) {
            l.c();
        }
    }

    @Override
    public synchronized void d() {
        for (com.lanviza.l.f.b l : listeners) {
            l.d();
        }
    }

    public long e() {
        return timeoutMs;
    }

    private long timeoutMs = 300000; // 5 mins

    public Timer f() {
        return timer;
    }

    public com.lanviza.h.b.c g() {
        return serviceGenerator;
    }

    public long h() {
        return sessionStart;
    }

    /**
     * With sessionStart 1000 and a current time of 61000, this returns 60000.
     */
    public long i() {
        return (System.currentTimeMillis() - sessionStart);
    }

    public String j() {
        return apiKey;
    }

    public String k() {
        return sessionId;
    }

    public void a(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public boolean l() {
        return enabled;
    }

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A config value of -1 disables the limit; otherwise, for example, u() = 60000 and i() = 60000
     * gives false even while running; with no config, only running decides.
     */
    public boolean m() {
        if (config != null) {
            if (config.u() != -1) {
                if (i() >= config.u()) {
                    return false;
                }
            }
        }
        return running;
    }

    public h() {

    }

    /**
     * Copies only apiKey and sessionStart; the timer, sets, session id, config and flags start at
     * their defaults, so the copy is not running until set up.
     */
    public h(h rhs) {
        this.apiKey = rhs.apiKey;
        this.sessionStart = rhs.sessionStart;
    }

    public void a(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Resets the origin used by i() and by the limit check in m().
     */
    public void n() {
        sessionStart = System.currentTimeMillis();
    }

    public void a(com.lanviza.e.b config) {
        this.config = config;
    }
}
