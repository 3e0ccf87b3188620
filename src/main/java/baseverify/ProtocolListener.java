package baseverify;

/** The outcome of the init request: the protocol, its extra params and the wish config, or an error. */
public interface ProtocolListener {
    void onSuccess(String protocol, String extParams, String wishConfig);

    void onError(String code, String message);

    void onServerError(String code, String message);
}
