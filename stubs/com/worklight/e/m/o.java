package com.worklight.e.m;

/** Stand-in for the mobile-platform runtime's resource request listener. */
public interface o {
    void a(n response);

    void a(h failure);
}
