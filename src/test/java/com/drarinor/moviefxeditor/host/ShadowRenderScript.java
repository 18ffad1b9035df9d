package com.drarinor.moviefxeditor.host;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no RenderScript, yet its RenderScript raises nothing and
 * blurs nothing. Saying so, as a device without it would, sends the blur to its Java fallback.
 */
@Implements(RenderScript.class)
public class ShadowRenderScript {

    @Implementation
    protected static RenderScript create(Context context) {
        throw new RSRuntimeException("no RenderScript on this host");
    }
}
