package com.tornera.android.event;

/**
 * Asks for an action on another app's package.
 */
public class PackageActionEvent {
    public final String packageName;
    /**
     * Passed as is; this class gives its numbers no meaning.
     */
    public final int status;

    public PackageActionEvent(String packageName, int status) {
        this.packageName = packageName;
        this.status = status;
    }
}
