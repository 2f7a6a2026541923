// Stand-in for Flutter's PlatformViewFactory (the engine is not available here): the engine calls
// create with the view's id and its creation params.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

public abstract class PlatformViewFactory {
    /** The codec of the creation params; the plain messenger passes them as objects. */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {}

    public abstract PlatformView create(Context context, int viewId, Object args);
}
