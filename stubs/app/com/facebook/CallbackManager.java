/*
 * Stand-in for the Facebook SDK's CallbackManager (not served here): holds no callbacks.
 */
package com.facebook;

public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() { };
        }
    }
}
