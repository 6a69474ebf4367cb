// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: it traces nothing.
package com.networkbench.agent.impl.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

/**
 * The agent's wrapper of BitmapFactory: decodes as BitmapFactory does.
 */
public class NBSBitmapFactoryInstrumentation {
    public static Bitmap decodeStream(InputStream in, Rect outPadding, BitmapFactory.Options options) {
        return BitmapFactory.decodeStream(in, outPadding, options);
    }
}
