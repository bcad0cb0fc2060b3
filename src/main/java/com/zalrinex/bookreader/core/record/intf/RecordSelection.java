package com.zalrinex.bookreader.core.record.intf;

/** The rows of the reading record ticked for deletion, by position. */
public interface RecordSelection {

    boolean isSelected(int position);

    void setSelected(int position, boolean selected);

    void clear();
}
