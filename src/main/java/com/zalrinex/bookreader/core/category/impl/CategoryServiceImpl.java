package com.zalrinex.bookreader.core.category.impl;

import com.zalrinex.bookreader.core.category.intf.CategoryService;

/** What {@code CoreContext} binds to {@link CategoryService}. */
public class CategoryServiceImpl implements CategoryService {
}
