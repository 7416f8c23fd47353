// Stand-in for Google Play Services (not served by any registry here): the hit builders.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class k {
    /** Builds a hit from its category, action and label. */
    public static class a {
        private final Map<String, String> hit = new HashMap<>();

        public a a(String category) {
            hit.put("category", category);
            return this;
        }

        public a b(String action) {
            hit.put("action", action);
            return this;
        }

        public a c(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
