package com.zalrinex.bookreader.core.observer;

/** The topic page's name for {@link com.zalrinex.bookreader.core.dialogbook.ChangeListener}. */
public interface ChangeListener extends com.zalrinex.bookreader.core.dialogbook.ChangeListener {
}
