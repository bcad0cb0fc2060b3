package com.zalrinex.bookreader.core.category.intf;

/** The key under which {@code CoreContext} binds this service. */
public interface CategoryService {
}
