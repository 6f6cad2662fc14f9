package com.belvetra.data.local;

/**
 * Sync status enum for note synchronization.
 */
public enum SyncStatus {
    SYNCED,
    DIRTY,
    PENDING_DELETE
}
