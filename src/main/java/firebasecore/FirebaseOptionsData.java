package firebasecore;

/**
 * A Firebase app's options as the Dart side sends and receives them.
 */
public final class FirebaseOptionsData {
    public String apiKey;
    public String applicationId;
    public String messagingSenderId;
    public String projectId;
    public String authDomain;
    public String databaseUrl;
    public String storageBucket;
    public String trackingId;
}
