/* Stand-in for the mobile-platform runtime's web framework listener: told once initialisation ends. */
package com.worklight.a.e;

public interface c_2 {
    void a(d_2 result);
}
