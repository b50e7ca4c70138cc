package com.lanviza.f;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

public class h implements com.lanviza.l.f.c, com.lanviza.l.f.b {

    public static final String l = "anonymous-" + System.currentTimeMillis();
    private long a_3 = 0;

    private boolean b = false;
    private Timer i;
    private String c = null;
    private String f;
    private boolean h = true;
    private com.lanviza.e.b e;

    private com.lanviza.h.b.c d;

    private Set<com.lanviza.l.f.b> j = new HashSet<com.lanviza.l.f.b>();
    private Set<com.lanviza.l.f.c> k = new HashSet<com.lanviza.l.f.c>();

    public void a(String apiKey, com.lanviza.h.b.d serviceGeneratorFactory, String endpoint) {
        this.c = apiKey;

        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            endpoint = "http://" + endpoint + "/services/";
        }

        Log.d(com.lanviza.a.a, "Using " + com.lanviza.l.a.b(endpoint) + " as our endpoint for events");

        d = serviceGeneratorFactory.a(endpoint);
        i = new Timer("lanviza-recorder");
        b = true;
    }

    @Override
    public synchronized void a() {
        b = false;

        if (i != null) {
            i.cancel();
            i.purge();
            i = null;
        }

        j.clear();
        com.lanviza.j.b store = null;
        for (com.lanviza.l.f.c handler : k) {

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
        k.clear();
    }

    public synchronized void a(com.lanviza.l.f.c sessionEventHandler) {
        k.add(sessionEventHandler);
    }

    public synchronized void b(com.lanviza.l.f.c sessionEventHandler) {
        k.remove(sessionEventHandler);
    }

    public synchronized void a(Class listener) {
        Set<com.lanviza.l.f.b> listenersToRemove = new HashSet<com.lanviza.l.f.b>();
        for (com.lanviza.l.f.b l : j) {
            if (listener.isAssignableFrom(l.getClass())) {
                listenersToRemove.add(l);
            }
        }

        for (com.lanviza.l.f.b l : listenersToRemove) {
            j.remove(l);
        }
    }

    public synchronized void a(com.lanviza.l.f.b sessionEventListener) {
        j.add(sessionEventListener);
    }

    public synchronized void b(com.lanviza.l.f.b sessionEventListener) {
        j.remove(sessionEventListener);
    }

    public synchronized void b(Class handler) {
        Set<com.lanviza.l.f.c> handlersToRemove = new HashSet<com.lanviza.l.f.c>();
        for (com.lanviza.l.f.c h : k) {
            if (handler.isAssignableFrom(h.getClass())) {
                handlersToRemove.add(h);
            }
        }

        for (com.lanviza.l.f.c h : handlersToRemove) {
            k.remove(h);
        }
    }

    // listeners after the first one returning false are not asked
    @Override
    public synchronized boolean b() {
        boolean repeat = true;
        for (com.lanviza.l.f.b l : j) {
            if (repeat) {
                repeat = l.b();
            }
        }

        return repeat;
    }

    @Override
    public synchronized void c() {
        for (com.lanviza.l.f.b l : j) {
            l.c();
        }
    }

    @Override
    public synchronized void d() {
        for (com.lanviza.l.f.b l : j) {
            l.d();
        }
    }

    public long e() {
        return g;
    }

    private long g = 300000; // 5 mins

    public Timer f() {
        return i;
    }

    public com.lanviza.h.b.c g() {
        return d;
    }

    public long h() {
        return a_3;
    }

    public long i() {
        return (System.currentTimeMillis() - a_3);
    }

    public String j() {
        return c;
    }

    public String k() {
        return f;
    }

    public void a(long timeoutMs) {
        this.g = timeoutMs;
    }

    public boolean l() {
        return h;
    }

    public void a(boolean enabled) {
        this.h = enabled;
    }

    public boolean m() {
        if (e != null) {
            if (e.u() != -1) {
                if (i() >= e.u()) {
                    return false;
                }
            }
        }
        return b;
    }

    public h() {

    }

    public h(h rhs) {
        this.c = rhs.c;
        this.a_3 = rhs.a_3;
    }

    public void a(String sessionId) {
        this.f = sessionId;
    }

    public void n() {
        a_3 = System.currentTimeMillis();
    }

    public void a(com.lanviza.e.b config) {
        this.e = config;
    }
}
