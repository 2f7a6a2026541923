// Stand-in for Flutter's StandardMessageCodec (the engine is not available here). The plain
// messenger passes arguments as objects, so the codec has nothing to encode.
package io.flutter.plugin.common;

public final class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private StandardMessageCodec() {}
}
