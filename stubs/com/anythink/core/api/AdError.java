// Stand-in for the TopOn ad SDK's error: it carries a description.
package com.anythink.core.api;

public class AdError {
    private final String description;

    public AdError(String description) {
        this.description = description;
    }

    public String getFullErrorInfo() {
        return description;
    }
}
