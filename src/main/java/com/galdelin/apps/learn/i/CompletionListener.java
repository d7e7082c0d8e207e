/*
 * No-argument callback that AudioPlayer fires when a clip finishes playing.
 */
package com.galdelin.apps.learn.i;

public interface CompletionListener {
    void onCompletion();
}
