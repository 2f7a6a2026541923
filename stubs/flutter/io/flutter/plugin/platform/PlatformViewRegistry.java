// Stand-in for Flutter's PlatformViewRegistry (the engine is not available here).
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** Registers the factory for a view type; false when the type is taken already. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
