// Stand-in for Flutter's PlatformView (the engine is not available here): an Android view that
// Flutter shows among its widgets.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
