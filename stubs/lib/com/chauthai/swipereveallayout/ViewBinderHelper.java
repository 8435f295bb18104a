/*
 * Stand-in for com.chauthai.swipereveallayout.ViewBinderHelper (swipe-reveal-layout 1.4).
 * Why: the library is not served (it was on JCenter only).
 * What it does: keeps whether each row (by the id the adapter gives) is open, so a recycled
 * layout shows its row's state when bound again; with setOpenOnlyOne(true), opening one row
 * closes the others.
 */
package com.chauthai.swipereveallayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Open rows are held in memory only, because the library's saveStates and restoreStates are
 * absent.
 */
public class ViewBinderHelper {

    private final Set<String> openIds = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, SwipeRevealLayout> layoutsById = new HashMap<>();
    private volatile boolean openOnlyOne;

    public void bind(final SwipeRevealLayout layout, final String id) {
        layoutsById.values().remove(layout);
        layoutsById.put(id, layout);
        layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onSettled(SwipeRevealLayout settled, boolean opened) {
                if (opened) {
                    if (openOnlyOne) {
                        closeOthers(id);
                    }
                    openIds.add(id);
                } else {
                    openIds.remove(id);
                }
            }
        });
        boolean open = openIds.contains(id);
        if (open) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    private void closeOthers(String keepId) {
        for (Map.Entry<String, SwipeRevealLayout> entry : new HashMap<>(layoutsById).entrySet()) {
            if (!entry.getKey().equals(keepId)) {
                openIds.remove(entry.getKey());
                entry.getValue().close(true);
            }
        }
    }
}
