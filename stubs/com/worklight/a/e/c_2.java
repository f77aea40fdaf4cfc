package com.worklight.a.e;

/** Stand-in for the mobile-platform runtime's web framework listener: told once initialisation ends. */
public interface c_2 {
    void a(d_2 result);
}
