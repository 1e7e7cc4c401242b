// Stand-in for Flutter's MethodChannel.Result: the reply handed to a call's handler.
package methodchannel;

import plugins.MethodResult;

public interface Result extends MethodResult {
}
