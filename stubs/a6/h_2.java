// Stand-in for the Firebase SDK's app options (the SDK is not served).
package a6;

public final class h_2 {
    public final String applicationId;
    public final String apiKey;
    public final String databaseUrl;
    public final String gaTrackingId;
    public final String gcmSenderId;
    public final String storageBucket;
    public final String projectId;

    /**
     * The seventh value is not kept.
     */
    public h_2(String applicationId, String apiKey, String databaseUrl, String gaTrackingId, String gcmSenderId,
               String storageBucket, String unused, String projectId) {
        this.applicationId = applicationId;
        this.apiKey = apiKey;
        this.databaseUrl = databaseUrl;
        this.gaTrackingId = gaTrackingId;
        this.gcmSenderId = gcmSenderId;
        this.storageBucket = storageBucket;
        this.projectId = projectId;
    }
}
