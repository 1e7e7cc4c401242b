// Stand-in for Flutter's engine: no Dart runs here, it only carries the messenger.
package io.flutter.embedding.engine;

import io.flutter.plugin.common.BinaryMessenger;

public final class FlutterEngine {
    private final BinaryMessenger dartExecutor = new BinaryMessenger();

    public BinaryMessenger getDartExecutor() {
        return dartExecutor;
    }
}
