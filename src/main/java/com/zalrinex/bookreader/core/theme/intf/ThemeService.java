package com.zalrinex.bookreader.core.theme.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface ThemeService {
}
