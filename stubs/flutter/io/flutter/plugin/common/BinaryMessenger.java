// Stand-in for Flutter's BinaryMessenger (the engine is not available here). Plain: it carries
// method calls as objects, not encoded bytes. The Dart side delivers calls to the handler set for a
// channel, and receives every call that a plugin sends on any channel.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Sets (or, with null, clears) the handler for calls from Dart on this channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Hands a call from a plugin to the Dart side; the reply, if any, goes to callback. */
    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
