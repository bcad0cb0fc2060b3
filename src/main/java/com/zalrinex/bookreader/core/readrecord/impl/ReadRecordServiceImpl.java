/*
 * Keeps the ticked row positions in a set, so ticking a position twice stores it once and a single
 * untick clears it.
 */
package com.zalrinex.bookreader.core.readrecord.impl;

import com.zalrinex.bookreader.core.readrecord.intf.ReadRecordService;
import com.zalrinex.bookreader.core.record.intf.RecordSelection;

import java.util.HashSet;
import java.util.Set;

/** What {@code CoreContext} binds to {@link ReadRecordService} and {@link RecordSelection}. */
public class ReadRecordServiceImpl implements ReadRecordService, RecordSelection {
    /**
     * Positions are kept exactly as given and are not shifted when the list's rows change.
     */
    private final Set<Integer> selected = new HashSet<>();

    @Override
    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    @Override
    public void setSelected(int position, boolean select) {
        if (select) {
            selected.add(position);
        } else {
            selected.remove(position);
        }
    }

    @Override
    public void clear() {
        selected.clear();
    }
}
