package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's RefreshLayout (the library is not served): the layout handed to its listeners. */
public interface RefreshLayout {
}
