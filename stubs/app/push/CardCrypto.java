package app.push;

import android.content.Context;

/** Stands in for the push SDK's MSA (miit mdid) id source: it is never valid and reads no id. */
public final class CardCrypto implements Describable {
    public CardCrypto(Context context) {
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public String getName() {
        return null;
    }
}
