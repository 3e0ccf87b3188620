package calvatra;

/** The reply of one verify request to the server: the HTTP code with the body, or the failure. */
public interface VerifyCallback {
    void onSuccess(int responseCode, String response, Object bizSeq, String zimId);

    void onError(int responseCode, String responseMsg, Object extInfo, String zimId);
}
