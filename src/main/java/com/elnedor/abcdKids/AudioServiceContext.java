/*
 * Context wrapper that answers audio-service lookups from the application context and passes every
 * other service name to the wrapped context.
 */
package com.elnedor.abcdKids;

import android.content.Context;
import android.content.ContextWrapper;

public class AudioServiceContext extends ContextWrapper {

    public AudioServiceContext(Context base) {
        super(base);
    }

    public static ContextWrapper getContext(Context context) {
        return new AudioServiceContext(context);
    }

    @Override
    public Object getSystemService(String name) {
        // Only the exact AUDIO_SERVICE name is redirected; any other name, including null, falls
        // through to super.
        if (Context.AUDIO_SERVICE.equals(name))
            return getApplicationContext().getSystemService(name);

        return super.getSystemService(name);
    }
}
