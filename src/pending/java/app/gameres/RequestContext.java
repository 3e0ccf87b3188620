/*
 * Bundles a GameResourceFileUtils owner, a Wrapper request, a token string and a GameResource
 * callback into one value whose final fields are fixed at construction.
 */
package app.gameres;

import app.push.Wrapper;

import app.media2.GameResource;

public final class RequestContext {
    public final GameResource callback;
    public final GameResourceFileUtils owner;
    public final Wrapper request;
    public final String token;

    public RequestContext(GameResourceFileUtils owner, Wrapper request, String token, GameResource callback) {
        this.owner = owner;
        this.request = request;
        this.token = token;
        this.callback = callback;
    }
}
