package com.eldedor.app.core.foundation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Handles a back press; returns true when it consumed it. Observers are asked from the highest
 * priority down, and those of equal priority in the order they were made. An observer with an
 * owner is dropped when the owner is destroyed.
 */
public abstract class BackPressObserver implements Comparable<BackPressObserver> {

    private static final AtomicLong sSequence = new AtomicLong();

    @Nullable
    final LifecycleOwner owner;
    private final int priority;
    private final long sequence = sSequence.getAndIncrement();

    public BackPressObserver() {
        this(null, 0);
    }

    public BackPressObserver(@Nullable LifecycleOwner owner, int priority) {
        this.owner = owner;
        this.priority = priority;
    }

    public abstract boolean onBackPressed();

    @Override
    public int compareTo(@NonNull BackPressObserver other) {
        if (priority != other.priority) return priority > other.priority ? -1 : 1;
        return Long.compare(sequence, other.sequence);
    }
}
