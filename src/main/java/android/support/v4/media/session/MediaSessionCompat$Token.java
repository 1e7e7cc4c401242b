package android.support.v4.media.session;

/**
 * The token of the media session that a connected browser's service offers.
 */
public final class MediaSessionCompat$Token {
}
