// Stand-in for the ByteDance mediation SDK, not served here.
package com.bytedance.msdk.api;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
