package fdtmodel

/** What the app sends the FDT debugger after login: the ids of this client and session, the debugger's mac and the token. */
class AuthResult {
    @JvmField var clientId: String? = null
    @JvmField var sessionId: String? = null
    @JvmField var mac: String? = null
    @JvmField var token: String? = null
}
