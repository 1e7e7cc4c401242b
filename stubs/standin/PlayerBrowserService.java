// Stand-in for the media browser service on the other side of the connection (a host): offers its
// messenger in the connection extras and keeps the client messengers registered with it.
package standin;

import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlayerBrowserService extends MediaBrowserService {
    public final Set<Messenger> clients = new HashSet<>();

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 6) {
                clients.add(message.replyTo);
            } else if (message.what == 7) {
                clients.remove(message.replyTo);
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // The framework answers connections only once the service has a session.
        setSessionToken(new MediaSession(this, "standin").getSessionToken());
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Bundle extras = new Bundle();
        extras.putBinder("extra_messenger", messenger.getBinder());
        return new BrowserRoot("root", extras);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        result.sendResult(new ArrayList<>());
    }
}
