package okhttp.glide;

import okhttp3.OkHttpClient;

import l2.i_2;

import r2.j_2;
import r2.s_2;
import r2.t_2;

public final class OkHttpModelLoader implements t_2 {
    public final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final s_2 a(Object model, int width, int height, i_2 options) {
        // The model is cast without a check; b accepts every model, so a model that is not j_2
        // throws ClassCastException here.
        j_2 url = (j_2) model;
        return new s_2(url, new OkHttpStreamFetcher(client, url));
    }

    @Override
    public final boolean b(Object model) {
        return true;
    }
}
