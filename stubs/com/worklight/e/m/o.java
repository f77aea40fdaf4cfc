/* Stand-in for the mobile-platform runtime's resource request listener. */
package com.worklight.e.m;

public interface o {
    void a(n response);

    void a(h failure);
}
