/*
 * Suspend lambda shaped as a DataStore preferences edit. Given MutablePreferences, it sets key to
 * value, or removes the key when value is null, then passes the edited preferences to
 * CardCrypto.applyPreferences. The key, value and owner are fixed at construction. create copies
 * them into a fresh instance and stores the incoming preferences in data. invoke runs that
 * instance once without suspending.
 */
package remote.config;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PreferenceWriter extends SuspendLambda implements Function2 {
    public final Object value;
    public final CardCrypto owner;
    public final Preferences.Key key;
    public Object data;

    public PreferenceWriter(Object value, Preferences.Key key, CardCrypto cardCrypto, Continuation continuation) {
        super(2, continuation);
        this.value = value;
        this.key = key;
        this.owner = cardCrypto;
    }

    @Override
    public final Continuation create(Object data, Continuation continuation) {
        Preferences.Key key = this.key;
        CardCrypto cardCrypto = this.owner;
        Object value = this.value;
        PreferenceWriter preferenceWriter = new PreferenceWriter(value, key, cardCrypto, continuation);
        preferenceWriter.data = data;
        return preferenceWriter;
    }

    @Override
    public final Object invoke(Object mutablePreferences, Object continuation) {
        // The first argument must be MutablePreferences, since any other type throws
        // ClassCastException before any edit.
        return ((PreferenceWriter) this.create((MutablePreferences) mutablePreferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the preferences are touched.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.data;
        Preferences.Key key = this.key;
        Object value = this.value;
        // A null value means deletion. For example, value null removes the key, while value true
        // stores true under it.
        if (value != null) {
            preferences.set(key, value);
        } else {
            preferences.remove(key);
        }
        // applyPreferences runs after either branch, so it always sees the edited set.
        CardCrypto.applyPreferences(this.owner, preferences);
        return Unit.INSTANCE;
    }
}
