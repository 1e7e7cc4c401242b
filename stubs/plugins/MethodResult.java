// Stand-in for Flutter's method channel reply (Flutter's embedding is not served).
package plugins;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
