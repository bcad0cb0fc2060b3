package com.scwang.smartrefresh.layout.e;

/** Stand-in for SmartRefreshLayout's OnRefreshListener under its second obfuscated name `e.c_2`. */
public interface c_2 extends c {
}
