/*
 * Mutable holder of an enabled flag and a label, which stay false and null until their setters
 * run.
 */
package com.app.cache;

public class CacheState {
    private boolean enabled;
    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getLabel() {
        return label;
    }
}
