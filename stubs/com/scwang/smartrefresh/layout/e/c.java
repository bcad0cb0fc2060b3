package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.j;

/** Stand-in for SmartRefreshLayout's OnRefreshListener under its obfuscated name `e.c`. */
public interface c {
    void a(j refreshLayout);
}
