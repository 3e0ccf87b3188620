/*
 * Declares the client API of a native instant-messaging core as abstract methods covering
 * authentication, connection, packet sending and consuming, sync control, and listener and
 * packet-receiver registration. The nested CppProxy implements every one of them by passing its
 * native handle, followed by the caller's arguments unchanged, to a matching private native
 * method. The handle is fixed once in the private constructor. It is released through
 * nativeDestroy at most once, by an explicit _djinni_private_destroy call or by finalize,
 * whichever comes first. The outer static GetInstance takes its object from
 * NativeIMClient.instance(), not from CppProxy's own native GetInstance.
 */
package com.galravan.photon.im.core.gen;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every operation returns void, so any result or event can reach the caller only through the
 * callback and listener objects handed in.
 */
public abstract class IMClientCross {
    /**
     * The instance comes from the native core (its Java stand-in NativeIMClient). Nothing on the Java side caches it or checks it for
     * null.
     */
    public static IMClientCross GetInstance() {
        return NativeIMClient.instance();
    }

    /**
     * The payload goes in as an array plus a separate length, and the outcome is reported through
     * the callback object rather than a return value.
     */
    public abstract void Auth(byte[] pbdata, long pbdatasize, AuthCallbackCross callback);

    public abstract void SendPingPacket();

    public abstract void Connect(String host, int port, int left_retry_times);

    public abstract void Disconnect();

    public abstract void SendPacket(byte[] pbdata, long pbdatasize);

    public abstract void ConsumePacket(HashMap<String, Long> arg0);

    public abstract void RequestSync();

    public abstract void StartSync();

    public abstract void StopSync();

    public abstract void EnableConsole(boolean enable);

    public abstract void SetAutoConsumePacker(boolean autoconsume);

    public abstract void SetDBMode(DBModeCross mode);

    public abstract void SetCurrentUserId(String userid);

    public abstract void SetInsertWithDrawMsg(boolean insertWithDrawMsg);

    /**
     * Like SendPacket, but it also carries a request id string and a callback object for reporting
     * the result.
     */
    public abstract void SendPacketCallBack(byte[] pbdata, long pbdatasize, String reqid, SendPacketCallbackCross callback);

    public abstract void SetReceivePongListener(ReceivePongListenerCross rpl);

    public abstract void SetSyncEventListener(SyncEventListenerCross sel);

    /**
     * Receivers are keyed by the int pt. RemovePacketReceiver takes the same key, and
     * RemoveAllPacketReceiver takes none.
     */
    public abstract void RegisterPacketReceiver(int pt, PacketReceiverCross rcv);

    public abstract void RemovePacketReceiver(int pt);

    public abstract void RemoveAllPacketReceiver();

    public abstract void SetConnectStateChangeListener(ConnectStateListenerCross l);

    public abstract void ConsumePacketLV(String xLabel, long xValue);

    /**
     * Holds one native handle and routes each public call to native code with that handle as the
     * first argument.
     */
    public static final class CppProxy extends IMClientCross
    {
        /**
         * Never zero once construction succeeds, because the constructor throws on zero. It never
         * changes afterwards.
         */
        private final long nativeRef;
        /**
         * Guards nativeDestroy so that explicit destruction, finalization and racing threads
         * together release the handle at most once.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so only code inside this class, or native code through JNI, can create a proxy.
         */
        private CppProxy(long nativeRef)
        {
            // Rejecting zero here keeps a zero handle out of every later native call and out of
            // nativeDestroy.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * A native static with the same signature hides the outer GetInstance. A call written as
         * IMClientCross.GetInstance() still goes to NativeIMClient.instance().
         */
        public static native IMClientCross GetInstance();

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous value. The first caller sees false and destroys the
            // handle, and every later caller sees true and skips.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // Releases the native handle before the superclass finalizer runs. The flag makes this
            // a no-op if _djinni_private_destroy was already called.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public void Auth(byte[] pbdata, long pbdatasize, AuthCallbackCross callback)
        {
            // This is the pattern for every override below: the handle plus the untouched
            // arguments are passed to the native method of the same name, prefixed native_.
            native_Auth(this.nativeRef, pbdata, pbdatasize, callback);
        }
        private native void native_Auth(long _nativeRef, byte[] pbdata, long pbdatasize, AuthCallbackCross callback);

        @Override
        public void SendPingPacket()
        {
            native_SendPingPacket(this.nativeRef);
        }
        private native void native_SendPingPacket(long _nativeRef);

        @Override
        public void Connect(String host, int port, int left_retry_times)
        {
            native_Connect(this.nativeRef, host, port, left_retry_times);
        }
        private native void native_Connect(long _nativeRef, String host, int port, int left_retry_times);

        @Override
        public void Disconnect()
        {
            native_Disconnect(this.nativeRef);
        }
        private native void native_Disconnect(long _nativeRef);

        @Override
        public void SendPacket(byte[] pbdata, long pbdatasize)
        {
            // pbdatasize is passed unchanged next to pbdata, and the proxy does not compare it
            // with pbdata.length.
            native_SendPacket(this.nativeRef, pbdata, pbdatasize);
        }
        private native void native_SendPacket(long _nativeRef, byte[] pbdata, long pbdatasize);

        @Override
        public void ConsumePacket(HashMap<String, Long> arg0)
        {
            // The map object itself is handed to native code, with no copy or null check on this
            // side.
            native_ConsumePacket(this.nativeRef, arg0);
        }
        private native void native_ConsumePacket(long _nativeRef, HashMap<String, Long> arg0);

        @Override
        public void RequestSync()
        {
            native_RequestSync(this.nativeRef);
        }
        private native void native_RequestSync(long _nativeRef);

        @Override
        public void StartSync()
        {
            native_StartSync(this.nativeRef);
        }
        private native void native_StartSync(long _nativeRef);

        @Override
        public void StopSync()
        {
            native_StopSync(this.nativeRef);
        }
        private native void native_StopSync(long _nativeRef);

        @Override
        public void EnableConsole(boolean enable)
        {
            native_EnableConsole(this.nativeRef, enable);
        }
        private native void native_EnableConsole(long _nativeRef, boolean enable);

        @Override
        public void SetAutoConsumePacker(boolean autoconsume)
        {
            native_SetAutoConsumePacker(this.nativeRef, autoconsume);
        }
        private native void native_SetAutoConsumePacker(long _nativeRef, boolean autoconsume);

        @Override
        public void SetDBMode(DBModeCross mode)
        {
            native_SetDBMode(this.nativeRef, mode);
        }
        private native void native_SetDBMode(long _nativeRef, DBModeCross mode);

        @Override
        public void SetCurrentUserId(String userid)
        {
            native_SetCurrentUserId(this.nativeRef, userid);
        }
        private native void native_SetCurrentUserId(long _nativeRef, String userid);

        @Override
        public void SetInsertWithDrawMsg(boolean insertWithDrawMsg)
        {
            native_SetInsertWithDrawMsg(this.nativeRef, insertWithDrawMsg);
        }
        private native void native_SetInsertWithDrawMsg(long _nativeRef, boolean insertWithDrawMsg);

        @Override
        public void SendPacketCallBack(byte[] pbdata, long pbdatasize, String reqid, SendPacketCallbackCross callback)
        {
            native_SendPacketCallBack(this.nativeRef, pbdata, pbdatasize, reqid, callback);
        }
        private native void native_SendPacketCallBack(long _nativeRef, byte[] pbdata, long pbdatasize, String reqid, SendPacketCallbackCross callback);

        @Override
        public void SetReceivePongListener(ReceivePongListenerCross rpl)
        {
            native_SetReceivePongListener(this.nativeRef, rpl);
        }
        private native void native_SetReceivePongListener(long _nativeRef, ReceivePongListenerCross rpl);

        @Override
        public void SetSyncEventListener(SyncEventListenerCross sel)
        {
            native_SetSyncEventListener(this.nativeRef, sel);
        }
        private native void native_SetSyncEventListener(long _nativeRef, SyncEventListenerCross sel);

        @Override
        public void RegisterPacketReceiver(int pt, PacketReceiverCross rcv)
        {
            native_RegisterPacketReceiver(this.nativeRef, pt, rcv);
        }
        private native void native_RegisterPacketReceiver(long _nativeRef, int pt, PacketReceiverCross rcv);

        @Override
        public void RemovePacketReceiver(int pt)
        {
            native_RemovePacketReceiver(this.nativeRef, pt);
        }
        private native void native_RemovePacketReceiver(long _nativeRef, int pt);

        @Override
        public void RemoveAllPacketReceiver()
        {
            native_RemoveAllPacketReceiver(this.nativeRef);
        }
        private native void native_RemoveAllPacketReceiver(long _nativeRef);

        @Override
        public void SetConnectStateChangeListener(ConnectStateListenerCross l)
        {
            native_SetConnectStateChangeListener(this.nativeRef, l);
        }
        private native void native_SetConnectStateChangeListener(long _nativeRef, ConnectStateListenerCross l);

        @Override
        public void ConsumePacketLV(String xLabel, long xValue)
        {
            // Takes a single label and value pair, whereas ConsumePacket takes a whole map of
            // them.
            native_ConsumePacketLV(this.nativeRef, xLabel, xValue);
        }
        private native void native_ConsumePacketLV(long _nativeRef, String xLabel, long xValue);
    }
}
