// Stand-in for Flutter's ActivityPluginBinding (the engine is not available here): the activity a
// plugin is attached to.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
