/*
 * Coroutine body that sends a prepared SendMessageToWX request through the shared IWXAPI in
 * WxApiHolder and answers a Flutter MethodChannel result with the outcome. invoke creates a fresh
 * instance bound to the given continuation and runs invokeSuspend once. Because there is no
 * suspension point, the work finishes in that single step.
 */
package wechat;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import app.session.StringDecoder;

public final class SendWxMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public final SendMessageToWX.Req request;

    public SendWxMessageCoroutine(MethodChannel.Result result, SendMessageToWX.Req req, Continuation continuation) {
        super(2, continuation);
        this.result = result;
        this.request = req;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets its own instance carrying the same result and request.
        return new SendWxMessageCoroutine(this.result, this.request, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SendWxMessageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in on resumption carries a failure.
        StringDecoder.throwOnFailure(obj);
        IWXAPI api = WxApiHolder.api;
        // The reply is sendReq's true or false, or null when no API has been set yet.
        Boolean sent = api != null ? Boolean.valueOf(api.sendReq(this.request)) : null;
        this.result.success(sent);
        return Unit.INSTANCE;
    }
}
