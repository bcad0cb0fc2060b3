package com.scwang.smartrefresh.layout.e;

import com.scwang.smartrefresh.layout.a.j;

/** Stand-in for SmartRefreshLayout's OnLoadMoreListener under its obfuscated name `e.a_2`. */
public interface a_2 {
    void a(j refreshLayout);
}
