package com.scwang.smartrefresh.layout.a;

/** Stand-in for SmartRefreshLayout's RefreshLayout under its obfuscated name `a.j`: the layout handed to the `e.*` listeners. */
public interface j {
}
