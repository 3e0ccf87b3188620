package fdtapi;

import java.io.IOException;

import fdtmodel.AuthResult;

/**
 * Stand-in for the FDT remote-debugger server's client (its request definitions are not in the tree, and
 * no debugger server is reachable here): every request fails, so a login or device check ends in its
 * error callback.
 */
public class FdtClientSource {
    /** The debugger's token for a mac address. */
    public String fetchToken(String mac) throws IOException {
        throw new IOException("no FDT debugger server");
    }

    /** The mac address a checked token belongs to. */
    public String checkToken(String token) throws IOException {
        throw new IOException("no FDT debugger server");
    }

    /** Sends the login's client and session ids with the token. */
    public String sendAuth(AuthResult authResult) throws IOException {
        throw new IOException("no FDT debugger server");
    }
}
