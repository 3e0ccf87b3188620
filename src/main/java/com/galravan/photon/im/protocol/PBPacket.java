/*
 * Defines a protobuf-lite message whose body holds at most one of twenty-eight nested message
 * kinds, stored together in data_ and tagged by the field number in dataCase_. Next to the body
 * sit a string lt_ (field 101) and a 64-bit integer lv_ (field 102). Private mutators change that
 * state, and the nested Builder exposes them publicly, copying its instance before each write.
 * writeTo and getSerializedSize emit only the active body plus any non-default lt_ or lv_.
 * dynamicMethod answers the library's hooks for construction, merging, stream parsing and parser
 * lookup, and its parse loop decodes wire tags back into the same fields.
 */
package com.galravan.photon.im.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Only code inside this class can create packets, because the constructor is private; the
 * NEW_MUTABLE_INSTANCE hook and the static default are the two places that do so, and everything
 * else goes through Builder or the parse methods.
 */
public final class PBPacket extends
        GeneratedMessageLite<PBPacket, PBPacket.Builder> implements
        PBPacketOrBuilder {
    private PBPacket() {
    }

    /**
     * Field number of the active body kind, or 0 when there is none. Every accessor compares
     * against this value before casting data_, so the two fields must always change together, and
     * every method here sets both in the same call.
     */
    private int dataCase_ = 0;
    /**
     * Body object for the active case, typed as Object because all twenty-eight kinds share this
     * one slot. It is null after construction and after any clear.
     */
    private Object data_;

    /**
     * Names each wire field number of the one-of body. The numbers jump from 20 to 50, so the
     * values 21 through 49 belong to no case.
     */
    public enum DataCase
            implements Internal.EnumLite {
        AUTH(1),
        AUTHRET(2),
        RET(3),
        DISCONNECT(4),
        PSH(5),
        SYNC(6),
        ACK(7),
        FIN(8),
        CUSTOMMSG(9),
        MSG(10),
        GMSG(11),
        RECALLMSG(12),
        RECALLGMSG(13),
        MSGREAD(14),
        BADGE(15),
        DELMSG(16),
        DELGMSG(17),
        ROOMMSG(18),
        JOINROOM(19),
        QUITROOM(20),
        DEBUGLOGUPLOAD(50),
        DEBUGLOGCLEAR(51),
        DEBUGLOGTAGADD(52),
        DEBUGLOGTAGCLEAR(53),
        DEBUGLOGPRINT(54),
        DEBUGLOGLEVEL(55),
        IMTRACECONFIG(56),
        IMSTATLOGCONFIG(57),
        DATA_NOT_SET(0),
        ;
        private final int value;

        private DataCase(int value) {
            this.value = value;
        }

        /**
         * @param value The number of the enum to look for.
         * @return The enum associated with the given number.
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static DataCase valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Looks a stored number up in a switch. Any number outside 0, 1–20 and 50–57, such as 21
         * or 58, reaches the default branch and yields null, and a Java switch on that null would
         * throw NullPointerException.
         */
        public static DataCase forNumber(int value) {
            switch (value) {
                case 1:
                    return AUTH;
                case 2:
                    return AUTHRET;
                case 3:
                    return RET;
                case 4:
                    return DISCONNECT;
                case 5:
                    return PSH;
                case 6:
                    return SYNC;
                case 7:
                    return ACK;
                case 8:
                    return FIN;
                case 9:
                    return CUSTOMMSG;
                case 10:
                    return MSG;
                case 11:
                    return GMSG;
                case 12:
                    return RECALLMSG;
                case 13:
                    return RECALLGMSG;
                case 14:
                    return MSGREAD;
                case 15:
                    return BADGE;
                case 16:
                    return DELMSG;
                case 17:
                    return DELGMSG;
                case 18:
                    return ROOMMSG;
                case 19:
                    return JOINROOM;
                case 20:
                    return QUITROOM;
                case 50:
                    return DEBUGLOGUPLOAD;
                case 51:
                    return DEBUGLOGCLEAR;
                case 52:
                    return DEBUGLOGTAGADD;
                case 53:
                    return DEBUGLOGTAGCLEAR;
                case 54:
                    return DEBUGLOGPRINT;
                case 55:
                    return DEBUGLOGLEVEL;
                case 56:
                    return IMTRACECONFIG;
                case 57:
                    return IMSTATLOGCONFIG;
                // Zero maps to DATA_NOT_SET, which is the state of a fresh packet and of any
                // packet after clearData or a matching per-case clear.
                case 0:
                    return DATA_NOT_SET;
                default:
                    return null;
            }
        }

        /**
         * Returns the wire field number, so MSG gives 10, DEBUGLOGUPLOAD gives 50 and DATA_NOT_SET
         * gives 0.
         */
        @Override
        public int getNumber() {
            return this.value;
        }
    }

    /**
     * Converts the raw int on each call. Every write in this class assigns dataCase_ either 0, one
     * of the declared numbers, or another packet's dataCase_, so the result is never null.
     */
    @Override
    public DataCase getDataCase() {
        return DataCase.forNumber(this.dataCase_);
    }

    /**
     * Resets both halves of the one-of no matter which case is active. The per-case clear methods,
     * by contrast, act only when their own case is set.
     */
    private void clearData() {
        this.dataCase_ = 0;
        this.data_ = null;
    }

    /**
     * Field number 1 is also the value dataCase_ holds while an Auth body is stored; writeTo,
     * getSerializedSize and the parse loop all key on the same number.
     */
    public static final int AUTH_FIELD_NUMBER = 1;

    /**
     * Never returns null. When another case or none is active, Auth's shared default comes back,
     * so a caller that must know whether Auth was really present has to check getDataCase()
     * instead.
     */
    @Override
    public Auth getAuth() {
        if (this.dataCase_ == 1) {
            return (Auth) this.data_;
        }
        return Auth.getDefaultInstance();
    }

    /**
     * value.getClass() serves as a null check. It throws NullPointerException before any field
     * changes, so a failed call leaves the previous body and case intact.
     */
    private void setAuth(Auth value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 1;
    }

    /**
     * Stores the result of builderForValue.build(), not the builder itself. There is no separate
     * null check, but a null builder still fails with NullPointerException on the build call.
     */
    private void setAuth(Auth.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 1;
    }

    /**
     * Combines the bodies only when Auth is already the active case and the stored object is not
     * the shared default. In that case a builder copies the current Auth, mergeFrom lays value's
     * set fields over it, and buildPartial skips the initialization check that build would apply.
     * In every other case, including an active body of another kind, value simply replaces data_.
     */
    private void mergeAuth(Auth value) {
        if ((this.dataCase_ == 1) &&
                (this.data_ != Auth.getDefaultInstance())) {
            this.data_ = Auth.newBuilder((Auth) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 1;
    }

    /**
     * Does nothing when a different case is active, so calling clearAuth on a packet that holds a
     * Msg body leaves the Msg in place.
     */
    private void clearAuth() {
        if (this.dataCase_ == 1) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    public static final int AUTHRET_FIELD_NUMBER = 2;

    /**
     * Returns the stored AuthRet only while dataCase_ is 2. On a packet holding Auth (case 1) it
     * returns AuthRet's default, never the Auth object.
     */
    @Override
    public AuthRet getAuthRet() {
        if (this.dataCase_ == 2) {
            return (AuthRet) this.data_;
        }
        return AuthRet.getDefaultInstance();
    }

    private void setAuthRet(AuthRet value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 2;
    }

    private void setAuthRet(AuthRet.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 2;
    }

    /**
     * Merging an AuthRet into a packet that currently holds a different kind discards that body:
     * the else branch stores value as it is and the case becomes 2.
     */
    private void mergeAuthRet(AuthRet value) {
        if ((this.dataCase_ == 2) &&
                (this.data_ != AuthRet.getDefaultInstance())) {
            this.data_ = AuthRet.newBuilder((AuthRet) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 2;
    }

    private void clearAuthRet() {
        if (this.dataCase_ == 2) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Ret occupies case 3. A packet carries Ret or one other body kind, never two, because every
     * setter overwrites the single data_ slot.
     */
    public static final int RET_FIELD_NUMBER = 3;

    @Override
    public Ret getRet() {
        if (this.dataCase_ == 3) {
            return (Ret) this.data_;
        }
        return Ret.getDefaultInstance();
    }

    /**
     * Setting Ret on a packet that held Auth replaces data_ and moves dataCase_ from 1 to 3, so
     * getAuth afterwards returns Auth's default.
     */
    private void setRet(Ret value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 3;
    }

    private void setRet(Ret.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 3;
    }

    private void mergeRet(Ret value) {
        if ((this.dataCase_ == 3) &&
                (this.data_ != Ret.getDefaultInstance())) {
            this.data_ = Ret.newBuilder((Ret) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 3;
    }

    /**
     * Resets state only when case 3 is active. Nulling data_ drops this packet's reference to the
     * old Ret object.
     */
    private void clearRet() {
        if (this.dataCase_ == 3) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    public static final int DISCONNECT_FIELD_NUMBER = 4;

    /**
     * The cast follows the case check, so data_ can only be a Disconnect here if every write keeps
     * dataCase_ and data_ in step, as all the methods in this class do.
     */
    @Override
    public Disconnect getDisconnect() {
        if (this.dataCase_ == 4) {
            return (Disconnect) this.data_;
        }
        return Disconnect.getDefaultInstance();
    }

    private void setDisconnect(Disconnect value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 4;
    }

    private void setDisconnect(Disconnect.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 4;
    }

    /**
     * When case 4 is active and data_ is not the shared default, Disconnect.newBuilder copies the
     * current body, mergeFrom folds value into it, and buildPartial produces the object that is
     * stored.
     */
    private void mergeDisconnect(Disconnect value) {
        if ((this.dataCase_ == 4) &&
                (this.data_ != Disconnect.getDefaultInstance())) {
            this.data_ = Disconnect.newBuilder((Disconnect) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 4;
    }

    private void clearDisconnect() {
        if (this.dataCase_ == 4) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    public static final int PSH_FIELD_NUMBER = 5;

    /**
     * Returns the shared default whenever the case is anything but 5, so through this getter an
     * empty Psh and an absent Psh look the same.
     */
    @Override
    public Psh getPsh() {
        if (this.dataCase_ == 5) {
            return (Psh) this.data_;
        }
        return Psh.getDefaultInstance();
    }

    private void setPsh(Psh value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 5;
    }

    private void setPsh(Psh.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 5;
    }

    /**
     * When the active Psh is the default object by reference, or another case is active, the
     * replace branch stores the incoming value object itself rather than a copy built from it.
     */
    private void mergePsh(Psh value) {
        if ((this.dataCase_ == 5) &&
                (this.data_ != Psh.getDefaultInstance())) {
            this.data_ = Psh.newBuilder((Psh) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 5;
    }

    private void clearPsh() {
        if (this.dataCase_ == 5) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Sync is case 6 and shares the data_ slot with the other twenty-seven kinds; setting it
     * evicts whichever of them was present.
     */
    public static final int SYNC_FIELD_NUMBER = 6;

    @Override
    public Sync getSync() {
        if (this.dataCase_ == 6) {
            return (Sync) this.data_;
        }
        return Sync.getDefaultInstance();
    }

    private void setSync(Sync value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 6;
    }

    /**
     * Like the other builder overloads, this one performs no getClass check of its own and relies
     * on the build call to fail on a null builder.
     */
    private void setSync(Sync.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 6;
    }

    private void mergeSync(Sync value) {
        if ((this.dataCase_ == 6) &&
                (this.data_ != Sync.getDefaultInstance())) {
            this.data_ = Sync.newBuilder((Sync) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 6;
    }

    /**
     * Clears only case 6. A packet holding any other kind keeps that body and its case number.
     */
    private void clearSync() {
        if (this.dataCase_ == 6) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Ack is case 7. clearAck, mergeAck and both setAck overloads all key on this number.
     */
    public static final int ACK_FIELD_NUMBER = 7;

    @Override
    public Ack getAck() {
        if (this.dataCase_ == 7) {
            return (Ack) this.data_;
        }
        return Ack.getDefaultInstance();
    }

    private void setAck(Ack value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 7;
    }

    private void setAck(Ack.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 7;
    }

    /**
     * A second mergeAck onto a packet that already holds a non-default Ack accumulates the two:
     * fields set in value overwrite the existing ones, and fields unset in value keep their
     * current contents.
     */
    private void mergeAck(Ack value) {
        if ((this.dataCase_ == 7) &&
                (this.data_ != Ack.getDefaultInstance())) {
            this.data_ = Ack.newBuilder((Ack) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 7;
    }

    private void clearAck() {
        if (this.dataCase_ == 7) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    public static final int FIN_FIELD_NUMBER = 8;

    /**
     * Calling getFin on a packet last set to Ack yields Fin's default, not null, because the check
     * for case 8 fails.
     */
    @Override
    public Fin getFin() {
        if (this.dataCase_ == 8) {
            return (Fin) this.data_;
        }
        return Fin.getDefaultInstance();
    }

    private void setFin(Fin value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 8;
    }

    private void setFin(Fin.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 8;
    }

    private void mergeFin(Fin value) {
        if ((this.dataCase_ == 8) &&
                (this.data_ != Fin.getDefaultInstance())) {
            this.data_ = Fin.newBuilder((Fin) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 8;
    }

    /**
     * Clears case 8 only. Unlike clearData, it is safe to call without first checking which body
     * is present.
     */
    private void clearFin() {
        if (this.dataCase_ == 8) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * CustomMsg is case 9, the last of the single-digit field numbers.
     */
    public static final int CUSTOMMSG_FIELD_NUMBER = 9;

    @Override
    public CustomMsg getCustomMsg() {
        if (this.dataCase_ == 9) {
            return (CustomMsg) this.data_;
        }
        return CustomMsg.getDefaultInstance();
    }

    /**
     * Replaces any body of another kind and records case 9. A null value throws before either
     * field is touched.
     */
    private void setCustomMsg(CustomMsg value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 9;
    }

    private void setCustomMsg(CustomMsg.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 9;
    }

    private void mergeCustomMsg(CustomMsg value) {
        if ((this.dataCase_ == 9) &&
                (this.data_ != CustomMsg.getDefaultInstance())) {
            this.data_ = CustomMsg.newBuilder((CustomMsg) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 9;
    }

    private void clearCustomMsg() {
        if (this.dataCase_ == 9) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Msg is case 10; in the parse loop it arrives as tag 82.
     */
    public static final int MSG_FIELD_NUMBER = 10;

    @Override
    public Msg getMsg() {
        if (this.dataCase_ == 10) {
            return (Msg) this.data_;
        }
        return Msg.getDefaultInstance();
    }

    private void setMsg(Msg value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 10;
    }

    private void setMsg(Msg.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 10;
    }

    /**
     * If the active body is a non-default Msg, the incoming Msg is merged into a copy of it and
     * the copy replaces data_; the previously stored Msg object itself is not modified.
     */
    private void mergeMsg(Msg value) {
        if ((this.dataCase_ == 10) &&
                (this.data_ != Msg.getDefaultInstance())) {
            this.data_ = Msg.newBuilder((Msg) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 10;
    }

    private void clearMsg() {
        if (this.dataCase_ == 10) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * The accessors are spelled getGmsg and setGmsg while the type is GMsg; callers must use this
     * exact spelling. The body is stored as case 11.
     */
    public static final int GMSG_FIELD_NUMBER = 11;

    /**
     * Returns the stored GMsg only while case 11 is active, and GMsg's shared default otherwise.
     */
    @Override
    public GMsg getGmsg() {
        if (this.dataCase_ == 11) {
            return (GMsg) this.data_;
        }
        return GMsg.getDefaultInstance();
    }

    private void setGmsg(GMsg value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 11;
    }

    private void setGmsg(GMsg.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 11;
    }

    private void mergeGmsg(GMsg value) {
        if ((this.dataCase_ == 11) &&
                (this.data_ != GMsg.getDefaultInstance())) {
            this.data_ = GMsg.newBuilder((GMsg) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 11;
    }

    private void clearGmsg() {
        if (this.dataCase_ == 11) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * RecallMsg is case 12.
     */
    public static final int RECALLMSG_FIELD_NUMBER = 12;

    @Override
    public RecallMsg getRecallMsg() {
        if (this.dataCase_ == 12) {
            return (RecallMsg) this.data_;
        }
        return RecallMsg.getDefaultInstance();
    }

    private void setRecallMsg(RecallMsg value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 12;
    }

    private void setRecallMsg(RecallMsg.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 12;
    }

    /**
     * For case 12 with a non-default body, merging goes through RecallMsg.newBuilder on the
     * current body. For any other state the argument is stored directly and dataCase_ becomes 12.
     */
    private void mergeRecallMsg(RecallMsg value) {
        if ((this.dataCase_ == 12) &&
                (this.data_ != RecallMsg.getDefaultInstance())) {
            this.data_ = RecallMsg.newBuilder((RecallMsg) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 12;
    }

    private void clearRecallMsg() {
        if (this.dataCase_ == 12) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * RecallGMsg is case 13; its accessors capitalise it as RecallGMsg, unlike the Gmsg accessors
     * of case 11.
     */
    public static final int RECALLGMSG_FIELD_NUMBER = 13;

    @Override
    public RecallGMsg getRecallGMsg() {
        if (this.dataCase_ == 13) {
            return (RecallGMsg) this.data_;
        }
        return RecallGMsg.getDefaultInstance();
    }

    private void setRecallGMsg(RecallGMsg value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 13;
    }

    private void setRecallGMsg(RecallGMsg.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 13;
    }

    private void mergeRecallGMsg(RecallGMsg value) {
        if ((this.dataCase_ == 13) &&
                (this.data_ != RecallGMsg.getDefaultInstance())) {
            this.data_ = RecallGMsg.newBuilder((RecallGMsg) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 13;
    }

    /**
     * Clears case 13 only; a packet whose case is 12 keeps its RecallMsg.
     */
    private void clearRecallGMsg() {
        if (this.dataCase_ == 13) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * MsgRead is case 14.
     */
    public static final int MSGREAD_FIELD_NUMBER = 14;

    @Override
    public MsgRead getMsgRead() {
        if (this.dataCase_ == 14) {
            return (MsgRead) this.data_;
        }
        return MsgRead.getDefaultInstance();
    }

    /**
     * Stores value and sets case 14; calling it on a packet already holding a MsgRead replaces
     * that body rather than merging it, which is what mergeMsgRead is for.
     */
    private void setMsgRead(MsgRead value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 14;
    }

    private void setMsgRead(MsgRead.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 14;
    }

    private void mergeMsgRead(MsgRead value) {
        if ((this.dataCase_ == 14) &&
                (this.data_ != MsgRead.getDefaultInstance())) {
            this.data_ = MsgRead.newBuilder((MsgRead) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 14;
    }

    private void clearMsgRead() {
        if (this.dataCase_ == 14) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Badge is case 15, the highest body number whose tag still fits in one byte (15 times 8 plus
     * 2 is 122, below 128).
     */
    public static final int BADGE_FIELD_NUMBER = 15;

    @Override
    public Badge getBadge() {
        if (this.dataCase_ == 15) {
            return (Badge) this.data_;
        }
        return Badge.getDefaultInstance();
    }

    private void setBadge(Badge value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 15;
    }

    private void setBadge(Badge.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 15;
    }

    /**
     * Merges into an existing non-default Badge, and otherwise replaces the body; the case ends at
     * 15 either way.
     */
    private void mergeBadge(Badge value) {
        if ((this.dataCase_ == 15) &&
                (this.data_ != Badge.getDefaultInstance())) {
            this.data_ = Badge.newBuilder((Badge) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 15;
    }

    private void clearBadge() {
        if (this.dataCase_ == 15) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * DelMsg is case 16, the first body number whose tag takes two bytes: 16 times 8 plus 2 is
     * 130, which is 128 or more. Every case from here on therefore costs one extra byte on the
     * wire.
     */
    public static final int DELMSG_FIELD_NUMBER = 16;

    @Override
    public DelMsg getDelMsg() {
        if (this.dataCase_ == 16) {
            return (DelMsg) this.data_;
        }
        return DelMsg.getDefaultInstance();
    }

    private void setDelMsg(DelMsg value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 16;
    }

    /**
     * Snapshots the builder through build() and sets case 16.
     */
    private void setDelMsg(DelMsg.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 16;
    }

    private void mergeDelMsg(DelMsg value) {
        if ((this.dataCase_ == 16) &&
                (this.data_ != DelMsg.getDefaultInstance())) {
            this.data_ = DelMsg.newBuilder((DelMsg) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 16;
    }

    private void clearDelMsg() {
        if (this.dataCase_ == 16) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * DelGMsg is case 17; on the wire it arrives as tag 138.
     */
    public static final int DELGMSG_FIELD_NUMBER = 17;

    @Override
    public DelGMsg getDelGMsg() {
        if (this.dataCase_ == 17) {
            return (DelGMsg) this.data_;
        }
        return DelGMsg.getDefaultInstance();
    }

    private void setDelGMsg(DelGMsg value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 17;
    }

    private void setDelGMsg(DelGMsg.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 17;
    }

    private void mergeDelGMsg(DelGMsg value) {
        if ((this.dataCase_ == 17) &&
                (this.data_ != DelGMsg.getDefaultInstance())) {
            this.data_ = DelGMsg.newBuilder((DelGMsg) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 17;
    }

    /**
     * Clears case 17 only. A packet holding DelMsg (case 16) is left unchanged.
     */
    private void clearDelGMsg() {
        if (this.dataCase_ == 17) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * RoomMsg is case 18.
     */
    public static final int ROOMMSG_FIELD_NUMBER = 18;

    @Override
    public RoomMsg getRoomMsg() {
        if (this.dataCase_ == 18) {
            return (RoomMsg) this.data_;
        }
        return RoomMsg.getDefaultInstance();
    }

    private void setRoomMsg(RoomMsg value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 18;
    }

    private void setRoomMsg(RoomMsg.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 18;
    }

    /**
     * With case 18 active and a non-default body, the two RoomMsg objects are merged; otherwise
     * value replaces data_, dropping any body of another kind.
     */
    private void mergeRoomMsg(RoomMsg value) {
        if ((this.dataCase_ == 18) &&
                (this.data_ != RoomMsg.getDefaultInstance())) {
            this.data_ = RoomMsg.newBuilder((RoomMsg) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 18;
    }

    private void clearRoomMsg() {
        if (this.dataCase_ == 18) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * JoinRoom is case 19.
     */
    public static final int JOINROOM_FIELD_NUMBER = 19;

    @Override
    public JoinRoom getJoinRoom() {
        if (this.dataCase_ == 19) {
            return (JoinRoom) this.data_;
        }
        return JoinRoom.getDefaultInstance();
    }

    /**
     * The getClass call rejects null with NullPointerException before data_ or dataCase_ changes.
     */
    private void setJoinRoom(JoinRoom value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 19;
    }

    private void setJoinRoom(JoinRoom.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 19;
    }

    private void mergeJoinRoom(JoinRoom value) {
        if ((this.dataCase_ == 19) &&
                (this.data_ != JoinRoom.getDefaultInstance())) {
            this.data_ = JoinRoom.newBuilder((JoinRoom) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 19;
    }

    private void clearJoinRoom() {
        if (this.dataCase_ == 19) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * QuitRoom is case 20, the last number before the gap that runs up to 50.
     */
    public static final int QUITROOM_FIELD_NUMBER = 20;

    @Override
    public QuitRoom getQuitRoom() {
        if (this.dataCase_ == 20) {
            return (QuitRoom) this.data_;
        }
        return QuitRoom.getDefaultInstance();
    }

    private void setQuitRoom(QuitRoom value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 20;
    }

    private void setQuitRoom(QuitRoom.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 20;
    }

    private void mergeQuitRoom(QuitRoom value) {
        if ((this.dataCase_ == 20) &&
                (this.data_ != QuitRoom.getDefaultInstance())) {
            this.data_ = QuitRoom.newBuilder((QuitRoom) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 20;
    }

    /**
     * Clears case 20 only.
     */
    private void clearQuitRoom() {
        if (this.dataCase_ == 20) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Body numbers resume at 50 after the gap. Case 50 here is DebugLogUpload, and it is unrelated
     * to the parse loop's case label 50, which is the tag of Sync (field 6).
     */
    public static final int DEBUGLOGUPLOAD_FIELD_NUMBER = 50;

    @Override
    public DebugLogUpload getDebugLogUpload() {
        if (this.dataCase_ == 50) {
            return (DebugLogUpload) this.data_;
        }
        return DebugLogUpload.getDefaultInstance();
    }

    private void setDebugLogUpload(DebugLogUpload value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 50;
    }

    private void setDebugLogUpload(DebugLogUpload.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 50;
    }

    /**
     * Merges into an existing non-default DebugLogUpload when case 50 is active; otherwise stores
     * value and switches the case to 50.
     */
    private void mergeDebugLogUpload(DebugLogUpload value) {
        if ((this.dataCase_ == 50) &&
                (this.data_ != DebugLogUpload.getDefaultInstance())) {
            this.data_ = DebugLogUpload.newBuilder((DebugLogUpload) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 50;
    }

    private void clearDebugLogUpload() {
        if (this.dataCase_ == 50) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * DebugLogClear is case 51; its wire tag is 410.
     */
    public static final int DEBUGLOGCLEAR_FIELD_NUMBER = 51;

    @Override
    public DebugLogClear getDebugLogClear() {
        if (this.dataCase_ == 51) {
            return (DebugLogClear) this.data_;
        }
        return DebugLogClear.getDefaultInstance();
    }

    private void setDebugLogClear(DebugLogClear value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 51;
    }

    private void setDebugLogClear(DebugLogClear.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 51;
    }

    /**
     * The identity test against the default means an empty DebugLogClear that is a different
     * object still takes the builder path; merging into an empty body yields the same content as a
     * plain replace.
     */
    private void mergeDebugLogClear(DebugLogClear value) {
        if ((this.dataCase_ == 51) &&
                (this.data_ != DebugLogClear.getDefaultInstance())) {
            this.data_ = DebugLogClear.newBuilder((DebugLogClear) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 51;
    }

    private void clearDebugLogClear() {
        if (this.dataCase_ == 51) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * DebugLogTagAdd is case 52.
     */
    public static final int DEBUGLOGTAGADD_FIELD_NUMBER = 52;

    @Override
    public DebugLogTagAdd getDebugLogTagAdd() {
        if (this.dataCase_ == 52) {
            return (DebugLogTagAdd) this.data_;
        }
        return DebugLogTagAdd.getDefaultInstance();
    }

    private void setDebugLogTagAdd(DebugLogTagAdd value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 52;
    }

    private void setDebugLogTagAdd(DebugLogTagAdd.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 52;
    }

    /**
     * Either merges the incoming DebugLogTagAdd into the stored one or replaces the body, then
     * fixes the case at 52.
     */
    private void mergeDebugLogTagAdd(DebugLogTagAdd value) {
        if ((this.dataCase_ == 52) &&
                (this.data_ != DebugLogTagAdd.getDefaultInstance())) {
            this.data_ = DebugLogTagAdd.newBuilder((DebugLogTagAdd) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 52;
    }

    private void clearDebugLogTagAdd() {
        if (this.dataCase_ == 52) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * DebugLogTagClear is case 53.
     */
    public static final int DEBUGLOGTAGCLEAR_FIELD_NUMBER = 53;

    @Override
    public DebugLogTagClear getDebugLogTagClear() {
        if (this.dataCase_ == 53) {
            return (DebugLogTagClear) this.data_;
        }
        return DebugLogTagClear.getDefaultInstance();
    }

    private void setDebugLogTagClear(DebugLogTagClear value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 53;
    }

    private void setDebugLogTagClear(DebugLogTagClear.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 53;
    }

    private void mergeDebugLogTagClear(DebugLogTagClear value) {
        if ((this.dataCase_ == 53) &&
                (this.data_ != DebugLogTagClear.getDefaultInstance())) {
            this.data_ = DebugLogTagClear.newBuilder((DebugLogTagClear) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 53;
    }

    /**
     * Clears case 53 only.
     */
    private void clearDebugLogTagClear() {
        if (this.dataCase_ == 53) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * DebugLogPrint is case 54.
     */
    public static final int DEBUGLOGPRINT_FIELD_NUMBER = 54;

    @Override
    public DebugLogPrint getDebugLogPrint() {
        if (this.dataCase_ == 54) {
            return (DebugLogPrint) this.data_;
        }
        return DebugLogPrint.getDefaultInstance();
    }

    /**
     * Replaces whatever body was present, including one of case 53 or 55, and records 54.
     */
    private void setDebugLogPrint(DebugLogPrint value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 54;
    }

    private void setDebugLogPrint(DebugLogPrint.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 54;
    }

    private void mergeDebugLogPrint(DebugLogPrint value) {
        if ((this.dataCase_ == 54) &&
                (this.data_ != DebugLogPrint.getDefaultInstance())) {
            this.data_ = DebugLogPrint.newBuilder((DebugLogPrint) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 54;
    }

    private void clearDebugLogPrint() {
        if (this.dataCase_ == 54) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * DebugLogLevel is case 55.
     */
    public static final int DEBUGLOGLEVEL_FIELD_NUMBER = 55;

    @Override
    public DebugLogLevel getDebugLogLevel() {
        if (this.dataCase_ == 55) {
            return (DebugLogLevel) this.data_;
        }
        return DebugLogLevel.getDefaultInstance();
    }

    private void setDebugLogLevel(DebugLogLevel value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 55;
    }

    private void setDebugLogLevel(DebugLogLevel.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 55;
    }

    /**
     * When a non-default DebugLogLevel is already active, fields set in value overwrite the stored
     * ones; otherwise value is stored as given.
     */
    private void mergeDebugLogLevel(DebugLogLevel value) {
        if ((this.dataCase_ == 55) &&
                (this.data_ != DebugLogLevel.getDefaultInstance())) {
            this.data_ = DebugLogLevel.newBuilder((DebugLogLevel) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 55;
    }

    private void clearDebugLogLevel() {
        if (this.dataCase_ == 55) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * ImTraceConfig is case 56.
     */
    public static final int IMTRACECONFIG_FIELD_NUMBER = 56;

    @Override
    public ImTraceConfig getImTraceConfig() {
        if (this.dataCase_ == 56) {
            return (ImTraceConfig) this.data_;
        }
        return ImTraceConfig.getDefaultInstance();
    }

    private void setImTraceConfig(ImTraceConfig value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 56;
    }

    private void setImTraceConfig(ImTraceConfig.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 56;
    }

    /**
     * Merges or replaces an ImTraceConfig body and sets the case to 56.
     */
    private void mergeImTraceConfig(ImTraceConfig value) {
        if ((this.dataCase_ == 56) &&
                (this.data_ != ImTraceConfig.getDefaultInstance())) {
            this.data_ = ImTraceConfig.newBuilder((ImTraceConfig) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 56;
    }

    private void clearImTraceConfig() {
        if (this.dataCase_ == 56) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * ImStatLogConfig is case 57, the highest body number. Its tag, 458, takes two bytes.
     */
    public static final int IMSTATLOGCONFIG_FIELD_NUMBER = 57;

    @Override
    public ImStatLogConfig getImStatLogConfig() {
        if (this.dataCase_ == 57) {
            return (ImStatLogConfig) this.data_;
        }
        return ImStatLogConfig.getDefaultInstance();
    }

    private void setImStatLogConfig(ImStatLogConfig value) {
        value.getClass();
        this.data_ = value;
        this.dataCase_ = 57;
    }

    private void setImStatLogConfig(ImStatLogConfig.Builder builderForValue) {
        this.data_ = builderForValue.build();
        this.dataCase_ = 57;
    }

    private void mergeImStatLogConfig(ImStatLogConfig value) {
        if ((this.dataCase_ == 57) &&
                (this.data_ != ImStatLogConfig.getDefaultInstance())) {
            this.data_ = ImStatLogConfig.newBuilder((ImStatLogConfig) this.data_)
                    .mergeFrom(value).buildPartial();
        } else {
            this.data_ = value;
        }
        this.dataCase_ = 57;
    }

    /**
     * Clears case 57 only; it leaves lt_ and lv_ alone, as every body clear does.
     */
    private void clearImStatLogConfig() {
        if (this.dataCase_ == 57) {
            this.dataCase_ = 0;
            this.data_ = null;
        }
    }

    /**
     * Field 101 is not part of the one-of: lt_ can be set alongside any body kind, or with none.
     */
    public static final int LT_FIELD_NUMBER = 101;
    /**
     * Starts empty. writeTo and getSerializedSize treat an empty string as absent and omit the
     * field.
     */
    private String lt_ = "";

    @Override
    public String getLt() {
        return lt_;
    }

    /**
     * Encodes lt_ to UTF-8 on every call and returns a new ByteString; nothing is cached, so
     * repeated calls repeat the conversion.
     */
    @Override
    public ByteString
    getLtBytes() {
        return ByteString.copyFromUtf8(lt_);
    }

    /**
     * Rejects null through getClass, which throws NullPointerException, so lt_ itself never
     * becomes null.
     */
    private void setLt(
            String value) {
        value.getClass();

        lt_ = value;
    }

    /**
     * Resets lt_ to the default instance's value, which is the empty string from its initializer.
     */
    private void clearLt() {

        lt_ = getDefaultInstance().getLt();
    }

    /**
     * checkByteStringIsUtf8 throws on bytes that are not valid UTF-8 before lt_ is assigned,
     * matching the UTF-8 check applied when parsing field 101.
     */
    private void setLtBytes(
            ByteString value) {

        checkByteStringIsUtf8(value);

        lt_ = value.toStringUtf8();
    }

    /**
     * Field 102, also outside the one-of, and written as a signed 64-bit varint.
     */
    public static final int LV_FIELD_NUMBER = 102;
    /**
     * Zero means absent: a value of 0 is never written and reads back as 0.
     */
    private long lv_;

    @Override
    public long getLv() {
        return lv_;
    }

    /**
     * Accepts any long. A negative value is legal, but it encodes in ten varint bytes.
     */
    private void setLv(long value) {

        lv_ = value;
    }

    private void clearLv() {

        lv_ = 0L;
    }

    /**
     * Writes fields in ascending number order: at most one body from cases 1–20 or 50–57, then lt_
     * as field 101 and lv_ as field 102. The presence rules here must match getSerializedSize, or
     * the size prefixes that parent messages compute will disagree with the bytes actually
     * written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A one-of body is written whenever its case is active, even when it is an empty default.
        // Setting Auth to its empty default therefore still emits tag 10 followed by length 0.
        if (this.dataCase_ == 1) {
            output.writeMessage(1, (Auth) this.data_);
        }
        if (this.dataCase_ == 2) {
            output.writeMessage(2, (AuthRet) this.data_);
        }
        if (this.dataCase_ == 3) {
            output.writeMessage(3, (Ret) this.data_);
        }
        if (this.dataCase_ == 4) {
            output.writeMessage(4, (Disconnect) this.data_);
        }
        if (this.dataCase_ == 5) {
            output.writeMessage(5, (Psh) this.data_);
        }
        if (this.dataCase_ == 6) {
            output.writeMessage(6, (Sync) this.data_);
        }
        if (this.dataCase_ == 7) {
            output.writeMessage(7, (Ack) this.data_);
        }
        if (this.dataCase_ == 8) {
            output.writeMessage(8, (Fin) this.data_);
        }
        if (this.dataCase_ == 9) {
            output.writeMessage(9, (CustomMsg) this.data_);
        }
        if (this.dataCase_ == 10) {
            output.writeMessage(10, (Msg) this.data_);
        }
        if (this.dataCase_ == 11) {
            output.writeMessage(11, (GMsg) this.data_);
        }
        if (this.dataCase_ == 12) {
            output.writeMessage(12, (RecallMsg) this.data_);
        }
        if (this.dataCase_ == 13) {
            output.writeMessage(13, (RecallGMsg) this.data_);
        }
        if (this.dataCase_ == 14) {
            output.writeMessage(14, (MsgRead) this.data_);
        }
        if (this.dataCase_ == 15) {
            output.writeMessage(15, (Badge) this.data_);
        }
        if (this.dataCase_ == 16) {
            output.writeMessage(16, (DelMsg) this.data_);
        }
        if (this.dataCase_ == 17) {
            output.writeMessage(17, (DelGMsg) this.data_);
        }
        if (this.dataCase_ == 18) {
            output.writeMessage(18, (RoomMsg) this.data_);
        }
        if (this.dataCase_ == 19) {
            output.writeMessage(19, (JoinRoom) this.data_);
        }
        if (this.dataCase_ == 20) {
            output.writeMessage(20, (QuitRoom) this.data_);
        }
        if (this.dataCase_ == 50) {
            output.writeMessage(50, (DebugLogUpload) this.data_);
        }
        if (this.dataCase_ == 51) {
            output.writeMessage(51, (DebugLogClear) this.data_);
        }
        if (this.dataCase_ == 52) {
            output.writeMessage(52, (DebugLogTagAdd) this.data_);
        }
        if (this.dataCase_ == 53) {
            output.writeMessage(53, (DebugLogTagClear) this.data_);
        }
        if (this.dataCase_ == 54) {
            output.writeMessage(54, (DebugLogPrint) this.data_);
        }
        if (this.dataCase_ == 55) {
            output.writeMessage(55, (DebugLogLevel) this.data_);
        }
        if (this.dataCase_ == 56) {
            output.writeMessage(56, (ImTraceConfig) this.data_);
        }
        if (this.dataCase_ == 57) {
            output.writeMessage(57, (ImStatLogConfig) this.data_);
        }
        // An empty lt_ is skipped, which is why an empty string and a cleared field cannot be told
        // apart after a round trip.
        if (!lt_.isEmpty()) {
            output.writeString(101, getLt());
        }
        // The same zero-means-absent rule applies to lv_.
        if (lv_ != 0L) {
            output.writeInt64(102, lv_);
        }
    }

    /**
     * Caches its result in memoizedSerializedSize, where -1 means not yet computed. The first call
     * sums the per-field sizes, and later calls return the stored number.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Starts from zero and adds one term per present field, each term covering tag bytes,
        // length bytes where needed, and payload.
        size = 0;
        // For an empty Auth this adds 2 bytes: one for tag 10 and one for the length 0.
        if (this.dataCase_ == 1) {
            size += CodedOutputStream.computeMessageSize(1, (Auth) this.data_);
        }
        if (this.dataCase_ == 2) {
            size += CodedOutputStream.computeMessageSize(2, (AuthRet) this.data_);
        }
        if (this.dataCase_ == 3) {
            size += CodedOutputStream.computeMessageSize(3, (Ret) this.data_);
        }
        if (this.dataCase_ == 4) {
            size += CodedOutputStream.computeMessageSize(4, (Disconnect) this.data_);
        }
        if (this.dataCase_ == 5) {
            size += CodedOutputStream.computeMessageSize(5, (Psh) this.data_);
        }
        if (this.dataCase_ == 6) {
            size += CodedOutputStream.computeMessageSize(6, (Sync) this.data_);
        }
        if (this.dataCase_ == 7) {
            size += CodedOutputStream.computeMessageSize(7, (Ack) this.data_);
        }
        if (this.dataCase_ == 8) {
            size += CodedOutputStream.computeMessageSize(8, (Fin) this.data_);
        }
        if (this.dataCase_ == 9) {
            size += CodedOutputStream.computeMessageSize(9, (CustomMsg) this.data_);
        }
        if (this.dataCase_ == 10) {
            size += CodedOutputStream.computeMessageSize(10, (Msg) this.data_);
        }
        if (this.dataCase_ == 11) {
            size += CodedOutputStream.computeMessageSize(11, (GMsg) this.data_);
        }
        if (this.dataCase_ == 12) {
            size += CodedOutputStream.computeMessageSize(12, (RecallMsg) this.data_);
        }
        if (this.dataCase_ == 13) {
            size += CodedOutputStream.computeMessageSize(13, (RecallGMsg) this.data_);
        }
        if (this.dataCase_ == 14) {
            size += CodedOutputStream.computeMessageSize(14, (MsgRead) this.data_);
        }
        if (this.dataCase_ == 15) {
            size += CodedOutputStream.computeMessageSize(15, (Badge) this.data_);
        }
        if (this.dataCase_ == 16) {
            size += CodedOutputStream.computeMessageSize(16, (DelMsg) this.data_);
        }
        if (this.dataCase_ == 17) {
            size += CodedOutputStream.computeMessageSize(17, (DelGMsg) this.data_);
        }
        if (this.dataCase_ == 18) {
            size += CodedOutputStream.computeMessageSize(18, (RoomMsg) this.data_);
        }
        if (this.dataCase_ == 19) {
            size += CodedOutputStream.computeMessageSize(19, (JoinRoom) this.data_);
        }
        if (this.dataCase_ == 20) {
            size += CodedOutputStream.computeMessageSize(20, (QuitRoom) this.data_);
        }
        if (this.dataCase_ == 50) {
            size += CodedOutputStream.computeMessageSize(50, (DebugLogUpload) this.data_);
        }
        if (this.dataCase_ == 51) {
            size += CodedOutputStream.computeMessageSize(51, (DebugLogClear) this.data_);
        }
        if (this.dataCase_ == 52) {
            size += CodedOutputStream.computeMessageSize(52, (DebugLogTagAdd) this.data_);
        }
        if (this.dataCase_ == 53) {
            size += CodedOutputStream.computeMessageSize(53, (DebugLogTagClear) this.data_);
        }
        if (this.dataCase_ == 54) {
            size += CodedOutputStream.computeMessageSize(54, (DebugLogPrint) this.data_);
        }
        if (this.dataCase_ == 55) {
            size += CodedOutputStream.computeMessageSize(55, (DebugLogLevel) this.data_);
        }
        if (this.dataCase_ == 56) {
            size += CodedOutputStream.computeMessageSize(56, (ImTraceConfig) this.data_);
        }
        if (this.dataCase_ == 57) {
            size += CodedOutputStream.computeMessageSize(57, (ImStatLogConfig) this.data_);
        }
        // Example: lt_ set to "ab" adds 5 bytes, two for tag 810, one for the length 2 and two for
        // the characters.
        if (!lt_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(101, getLt());
        }
        // Example: lv_ set to 1 adds 3 bytes, two for tag 816 and one for the value; lv_ set to -1
        // adds 12, because negative int64 values take ten varint bytes.
        if (lv_ != 0L) {
            size += CodedOutputStream.computeInt64Size(102, lv_);
        }
        // Stores the total so the next call can return it without recomputing.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload hands the input and DEFAULT_INSTANCE to the library, which creates
     * a new mutable packet and fills it through the MERGE_FROM_STREAM hook below. Malformed bytes
     * surface as InvalidProtocolBufferException.
     */
    public static PBPacket parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed through to the nested readMessage calls in the parse loop.
     */
    public static PBPacket parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Parses the whole array as one packet; trailing bytes are not ignored but read as further
     * fields.
     */
    public static PBPacket parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static PBPacket parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads until the stream ends, so the stream must hold exactly one packet. Use
     * parseDelimitedFrom when several packets are written back to back.
     */
    public static PBPacket parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PBPacket parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint byte count in front of the packet, the framing that writeDelimitedTo
     * produces, and reads only that many bytes.
     */
    public static PBPacket parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PBPacket parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads from a caller-owned CodedInputStream, so that stream's limits and position remain the
     * caller's to manage.
     */
    public static PBPacket parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static PBPacket parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder that starts from the shared default; its first write copies the instance
     * instead of changing the default.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the default and merges the prototype in, so the result has the prototype's body
     * case, lt_ and lv_ while the prototype itself stays unchanged.
     */
    public static Builder newBuilder(PBPacket prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Mutable front end for PBPacket. Each setter first calls copyOnWrite, then forwards to the
     * private mutator of the same name on instance, and returns this for chaining.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PBPacket, Builder> implements
            PBPacketOrBuilder {
        /**
         * Begins with the shared immutable default as its instance. copyOnWrite replaces that
         * instance with a mutable copy before the first change, so the default is never altered.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * Getters read straight from the current instance and never copy.
         */
        @Override
        public DataCase getDataCase() {
            return instance.getDataCase();
        }

        /**
         * Public entry to the private clearData; after it, getDataCase() returns DATA_NOT_SET and
         * lt_ and lv_ are untouched.
         */
        public Builder clearData() {
            copyOnWrite();
            instance.clearData();
            return this;
        }

        @Override
        public Auth getAuth() {
            return instance.getAuth();
        }

        /**
         * copyOnWrite runs before the null check, so a null argument can still cause a copy of the
         * instance before NullPointerException is thrown; in that case the builder's fields are
         * left unchanged.
         */
        public Builder setAuth(Auth value) {
            copyOnWrite();
            instance.setAuth(value);
            return this;
        }

        public Builder setAuth(
                Auth.Builder builderForValue) {
            copyOnWrite();
            instance.setAuth(builderForValue);
            return this;
        }

        /**
         * Delegates to the merge-or-replace rule of the message's mergeAuth; the builder adds only
         * the copy step.
         */
        public Builder mergeAuth(Auth value) {
            copyOnWrite();
            instance.mergeAuth(value);
            return this;
        }

        /**
         * Leaves the builder unchanged when Auth is not the active case.
         */
        public Builder clearAuth() {
            copyOnWrite();
            instance.clearAuth();
            return this;
        }

        @Override
        public AuthRet getAuthRet() {
            return instance.getAuthRet();
        }

        public Builder setAuthRet(AuthRet value) {
            copyOnWrite();
            instance.setAuthRet(value);
            return this;
        }

        public Builder setAuthRet(
                AuthRet.Builder builderForValue) {
            copyOnWrite();
            instance.setAuthRet(builderForValue);
            return this;
        }

        public Builder mergeAuthRet(AuthRet value) {
            copyOnWrite();
            instance.mergeAuthRet(value);
            return this;
        }

        public Builder clearAuthRet() {
            copyOnWrite();
            instance.clearAuthRet();
            return this;
        }

        @Override
        public Ret getRet() {
            return instance.getRet();
        }

        /**
         * Like every body setter, this drops any other body already set on the builder.
         */
        public Builder setRet(Ret value) {
            copyOnWrite();
            instance.setRet(value);
            return this;
        }

        public Builder setRet(
                Ret.Builder builderForValue) {
            copyOnWrite();
            instance.setRet(builderForValue);
            return this;
        }

        public Builder mergeRet(Ret value) {
            copyOnWrite();
            instance.mergeRet(value);
            return this;
        }

        public Builder clearRet() {
            copyOnWrite();
            instance.clearRet();
            return this;
        }

        @Override
        public Disconnect getDisconnect() {
            return instance.getDisconnect();
        }

        public Builder setDisconnect(Disconnect value) {
            copyOnWrite();
            instance.setDisconnect(value);
            return this;
        }

        public Builder setDisconnect(
                Disconnect.Builder builderForValue) {
            copyOnWrite();
            instance.setDisconnect(builderForValue);
            return this;
        }

        /**
         * Merges only when Disconnect is already the active case; otherwise the argument becomes
         * the body.
         */
        public Builder mergeDisconnect(Disconnect value) {
            copyOnWrite();
            instance.mergeDisconnect(value);
            return this;
        }

        public Builder clearDisconnect() {
            copyOnWrite();
            instance.clearDisconnect();
            return this;
        }

        @Override
        public Psh getPsh() {
            return instance.getPsh();
        }

        public Builder setPsh(Psh value) {
            copyOnWrite();
            instance.setPsh(value);
            return this;
        }

        public Builder setPsh(
                Psh.Builder builderForValue) {
            copyOnWrite();
            instance.setPsh(builderForValue);
            return this;
        }

        public Builder mergePsh(Psh value) {
            copyOnWrite();
            instance.mergePsh(value);
            return this;
        }

        public Builder clearPsh() {
            copyOnWrite();
            instance.clearPsh();
            return this;
        }

        @Override
        public Sync getSync() {
            return instance.getSync();
        }

        /**
         * Chained calls such as setSync followed by setAck leave only the Ack, with case 7.
         */
        public Builder setSync(Sync value) {
            copyOnWrite();
            instance.setSync(value);
            return this;
        }

        public Builder setSync(
                Sync.Builder builderForValue) {
            copyOnWrite();
            instance.setSync(builderForValue);
            return this;
        }

        public Builder mergeSync(Sync value) {
            copyOnWrite();
            instance.mergeSync(value);
            return this;
        }

        public Builder clearSync() {
            copyOnWrite();
            instance.clearSync();
            return this;
        }

        @Override
        public Ack getAck() {
            return instance.getAck();
        }

        public Builder setAck(Ack value) {
            copyOnWrite();
            instance.setAck(value);
            return this;
        }

        public Builder setAck(
                Ack.Builder builderForValue) {
            copyOnWrite();
            instance.setAck(builderForValue);
            return this;
        }

        public Builder mergeAck(Ack value) {
            copyOnWrite();
            instance.mergeAck(value);
            return this;
        }

        public Builder clearAck() {
            copyOnWrite();
            instance.clearAck();
            return this;
        }

        @Override
        public Fin getFin() {
            return instance.getFin();
        }

        public Builder setFin(Fin value) {
            copyOnWrite();
            instance.setFin(value);
            return this;
        }

        public Builder setFin(
                Fin.Builder builderForValue) {
            copyOnWrite();
            instance.setFin(builderForValue);
            return this;
        }

        public Builder mergeFin(Fin value) {
            copyOnWrite();
            instance.mergeFin(value);
            return this;
        }

        public Builder clearFin() {
            copyOnWrite();
            instance.clearFin();
            return this;
        }

        @Override
        public CustomMsg getCustomMsg() {
            return instance.getCustomMsg();
        }

        public Builder setCustomMsg(CustomMsg value) {
            copyOnWrite();
            instance.setCustomMsg(value);
            return this;
        }

        public Builder setCustomMsg(
                CustomMsg.Builder builderForValue) {
            copyOnWrite();
            instance.setCustomMsg(builderForValue);
            return this;
        }

        public Builder mergeCustomMsg(CustomMsg value) {
            copyOnWrite();
            instance.mergeCustomMsg(value);
            return this;
        }

        public Builder clearCustomMsg() {
            copyOnWrite();
            instance.clearCustomMsg();
            return this;
        }

        @Override
        public Msg getMsg() {
            return instance.getMsg();
        }

        /**
         * Accepts a finished Msg; the Msg.Builder overload below calls build on the builder it
         * receives.
         */
        public Builder setMsg(Msg value) {
            copyOnWrite();
            instance.setMsg(value);
            return this;
        }

        public Builder setMsg(
                Msg.Builder builderForValue) {
            copyOnWrite();
            instance.setMsg(builderForValue);
            return this;
        }

        public Builder mergeMsg(Msg value) {
            copyOnWrite();
            instance.mergeMsg(value);
            return this;
        }

        public Builder clearMsg() {
            copyOnWrite();
            instance.clearMsg();
            return this;
        }

        @Override
        public GMsg getGmsg() {
            return instance.getGmsg();
        }

        /**
         * Accessor spelled setGmsg, matching the message's getGmsg.
         */
        public Builder setGmsg(GMsg value) {
            copyOnWrite();
            instance.setGmsg(value);
            return this;
        }

        public Builder setGmsg(
                GMsg.Builder builderForValue) {
            copyOnWrite();
            instance.setGmsg(builderForValue);
            return this;
        }

        public Builder mergeGmsg(GMsg value) {
            copyOnWrite();
            instance.mergeGmsg(value);
            return this;
        }

        public Builder clearGmsg() {
            copyOnWrite();
            instance.clearGmsg();
            return this;
        }

        @Override
        public RecallMsg getRecallMsg() {
            return instance.getRecallMsg();
        }

        public Builder setRecallMsg(RecallMsg value) {
            copyOnWrite();
            instance.setRecallMsg(value);
            return this;
        }

        public Builder setRecallMsg(
                RecallMsg.Builder builderForValue) {
            copyOnWrite();
            instance.setRecallMsg(builderForValue);
            return this;
        }

        public Builder mergeRecallMsg(RecallMsg value) {
            copyOnWrite();
            instance.mergeRecallMsg(value);
            return this;
        }

        public Builder clearRecallMsg() {
            copyOnWrite();
            instance.clearRecallMsg();
            return this;
        }

        @Override
        public RecallGMsg getRecallGMsg() {
            return instance.getRecallGMsg();
        }

        public Builder setRecallGMsg(RecallGMsg value) {
            copyOnWrite();
            instance.setRecallGMsg(value);
            return this;
        }

        public Builder setRecallGMsg(
                RecallGMsg.Builder builderForValue) {
            copyOnWrite();
            instance.setRecallGMsg(builderForValue);
            return this;
        }

        public Builder mergeRecallGMsg(RecallGMsg value) {
            copyOnWrite();
            instance.mergeRecallGMsg(value);
            return this;
        }

        public Builder clearRecallGMsg() {
            copyOnWrite();
            instance.clearRecallGMsg();
            return this;
        }

        @Override
        public MsgRead getMsgRead() {
            return instance.getMsgRead();
        }

        public Builder setMsgRead(MsgRead value) {
            copyOnWrite();
            instance.setMsgRead(value);
            return this;
        }

        public Builder setMsgRead(
                MsgRead.Builder builderForValue) {
            copyOnWrite();
            instance.setMsgRead(builderForValue);
            return this;
        }

        public Builder mergeMsgRead(MsgRead value) {
            copyOnWrite();
            instance.mergeMsgRead(value);
            return this;
        }

        public Builder clearMsgRead() {
            copyOnWrite();
            instance.clearMsgRead();
            return this;
        }

        @Override
        public Badge getBadge() {
            return instance.getBadge();
        }

        public Builder setBadge(Badge value) {
            copyOnWrite();
            instance.setBadge(value);
            return this;
        }

        public Builder setBadge(
                Badge.Builder builderForValue) {
            copyOnWrite();
            instance.setBadge(builderForValue);
            return this;
        }

        public Builder mergeBadge(Badge value) {
            copyOnWrite();
            instance.mergeBadge(value);
            return this;
        }

        public Builder clearBadge() {
            copyOnWrite();
            instance.clearBadge();
            return this;
        }

        @Override
        public DelMsg getDelMsg() {
            return instance.getDelMsg();
        }

        public Builder setDelMsg(DelMsg value) {
            copyOnWrite();
            instance.setDelMsg(value);
            return this;
        }

        public Builder setDelMsg(
                DelMsg.Builder builderForValue) {
            copyOnWrite();
            instance.setDelMsg(builderForValue);
            return this;
        }

        public Builder mergeDelMsg(DelMsg value) {
            copyOnWrite();
            instance.mergeDelMsg(value);
            return this;
        }

        public Builder clearDelMsg() {
            copyOnWrite();
            instance.clearDelMsg();
            return this;
        }

        @Override
        public DelGMsg getDelGMsg() {
            return instance.getDelGMsg();
        }

        public Builder setDelGMsg(DelGMsg value) {
            copyOnWrite();
            instance.setDelGMsg(value);
            return this;
        }

        public Builder setDelGMsg(
                DelGMsg.Builder builderForValue) {
            copyOnWrite();
            instance.setDelGMsg(builderForValue);
            return this;
        }

        public Builder mergeDelGMsg(DelGMsg value) {
            copyOnWrite();
            instance.mergeDelGMsg(value);
            return this;
        }

        public Builder clearDelGMsg() {
            copyOnWrite();
            instance.clearDelGMsg();
            return this;
        }

        @Override
        public RoomMsg getRoomMsg() {
            return instance.getRoomMsg();
        }

        public Builder setRoomMsg(RoomMsg value) {
            copyOnWrite();
            instance.setRoomMsg(value);
            return this;
        }

        public Builder setRoomMsg(
                RoomMsg.Builder builderForValue) {
            copyOnWrite();
            instance.setRoomMsg(builderForValue);
            return this;
        }

        public Builder mergeRoomMsg(RoomMsg value) {
            copyOnWrite();
            instance.mergeRoomMsg(value);
            return this;
        }

        public Builder clearRoomMsg() {
            copyOnWrite();
            instance.clearRoomMsg();
            return this;
        }

        @Override
        public JoinRoom getJoinRoom() {
            return instance.getJoinRoom();
        }

        public Builder setJoinRoom(JoinRoom value) {
            copyOnWrite();
            instance.setJoinRoom(value);
            return this;
        }

        public Builder setJoinRoom(
                JoinRoom.Builder builderForValue) {
            copyOnWrite();
            instance.setJoinRoom(builderForValue);
            return this;
        }

        public Builder mergeJoinRoom(JoinRoom value) {
            copyOnWrite();
            instance.mergeJoinRoom(value);
            return this;
        }

        public Builder clearJoinRoom() {
            copyOnWrite();
            instance.clearJoinRoom();
            return this;
        }

        @Override
        public QuitRoom getQuitRoom() {
            return instance.getQuitRoom();
        }

        public Builder setQuitRoom(QuitRoom value) {
            copyOnWrite();
            instance.setQuitRoom(value);
            return this;
        }

        public Builder setQuitRoom(
                QuitRoom.Builder builderForValue) {
            copyOnWrite();
            instance.setQuitRoom(builderForValue);
            return this;
        }

        public Builder mergeQuitRoom(QuitRoom value) {
            copyOnWrite();
            instance.mergeQuitRoom(value);
            return this;
        }

        public Builder clearQuitRoom() {
            copyOnWrite();
            instance.clearQuitRoom();
            return this;
        }

        @Override
        public DebugLogUpload getDebugLogUpload() {
            return instance.getDebugLogUpload();
        }

        /**
         * Sets case 50; debug-style bodies follow the same one-of rules as cases 1–20.
         */
        public Builder setDebugLogUpload(DebugLogUpload value) {
            copyOnWrite();
            instance.setDebugLogUpload(value);
            return this;
        }

        public Builder setDebugLogUpload(
                DebugLogUpload.Builder builderForValue) {
            copyOnWrite();
            instance.setDebugLogUpload(builderForValue);
            return this;
        }

        public Builder mergeDebugLogUpload(DebugLogUpload value) {
            copyOnWrite();
            instance.mergeDebugLogUpload(value);
            return this;
        }

        public Builder clearDebugLogUpload() {
            copyOnWrite();
            instance.clearDebugLogUpload();
            return this;
        }

        @Override
        public DebugLogClear getDebugLogClear() {
            return instance.getDebugLogClear();
        }

        public Builder setDebugLogClear(DebugLogClear value) {
            copyOnWrite();
            instance.setDebugLogClear(value);
            return this;
        }

        public Builder setDebugLogClear(
                DebugLogClear.Builder builderForValue) {
            copyOnWrite();
            instance.setDebugLogClear(builderForValue);
            return this;
        }

        public Builder mergeDebugLogClear(DebugLogClear value) {
            copyOnWrite();
            instance.mergeDebugLogClear(value);
            return this;
        }

        public Builder clearDebugLogClear() {
            copyOnWrite();
            instance.clearDebugLogClear();
            return this;
        }

        @Override
        public DebugLogTagAdd getDebugLogTagAdd() {
            return instance.getDebugLogTagAdd();
        }

        public Builder setDebugLogTagAdd(DebugLogTagAdd value) {
            copyOnWrite();
            instance.setDebugLogTagAdd(value);
            return this;
        }

        public Builder setDebugLogTagAdd(
                DebugLogTagAdd.Builder builderForValue) {
            copyOnWrite();
            instance.setDebugLogTagAdd(builderForValue);
            return this;
        }

        public Builder mergeDebugLogTagAdd(DebugLogTagAdd value) {
            copyOnWrite();
            instance.mergeDebugLogTagAdd(value);
            return this;
        }

        public Builder clearDebugLogTagAdd() {
            copyOnWrite();
            instance.clearDebugLogTagAdd();
            return this;
        }

        @Override
        public DebugLogTagClear getDebugLogTagClear() {
            return instance.getDebugLogTagClear();
        }

        public Builder setDebugLogTagClear(DebugLogTagClear value) {
            copyOnWrite();
            instance.setDebugLogTagClear(value);
            return this;
        }

        public Builder setDebugLogTagClear(
                DebugLogTagClear.Builder builderForValue) {
            copyOnWrite();
            instance.setDebugLogTagClear(builderForValue);
            return this;
        }

        public Builder mergeDebugLogTagClear(DebugLogTagClear value) {
            copyOnWrite();
            instance.mergeDebugLogTagClear(value);
            return this;
        }

        public Builder clearDebugLogTagClear() {
            copyOnWrite();
            instance.clearDebugLogTagClear();
            return this;
        }

        @Override
        public DebugLogPrint getDebugLogPrint() {
            return instance.getDebugLogPrint();
        }

        public Builder setDebugLogPrint(DebugLogPrint value) {
            copyOnWrite();
            instance.setDebugLogPrint(value);
            return this;
        }

        public Builder setDebugLogPrint(
                DebugLogPrint.Builder builderForValue) {
            copyOnWrite();
            instance.setDebugLogPrint(builderForValue);
            return this;
        }

        public Builder mergeDebugLogPrint(DebugLogPrint value) {
            copyOnWrite();
            instance.mergeDebugLogPrint(value);
            return this;
        }

        public Builder clearDebugLogPrint() {
            copyOnWrite();
            instance.clearDebugLogPrint();
            return this;
        }

        @Override
        public DebugLogLevel getDebugLogLevel() {
            return instance.getDebugLogLevel();
        }

        public Builder setDebugLogLevel(DebugLogLevel value) {
            copyOnWrite();
            instance.setDebugLogLevel(value);
            return this;
        }

        public Builder setDebugLogLevel(
                DebugLogLevel.Builder builderForValue) {
            copyOnWrite();
            instance.setDebugLogLevel(builderForValue);
            return this;
        }

        public Builder mergeDebugLogLevel(DebugLogLevel value) {
            copyOnWrite();
            instance.mergeDebugLogLevel(value);
            return this;
        }

        public Builder clearDebugLogLevel() {
            copyOnWrite();
            instance.clearDebugLogLevel();
            return this;
        }

        @Override
        public ImTraceConfig getImTraceConfig() {
            return instance.getImTraceConfig();
        }

        public Builder setImTraceConfig(ImTraceConfig value) {
            copyOnWrite();
            instance.setImTraceConfig(value);
            return this;
        }

        public Builder setImTraceConfig(
                ImTraceConfig.Builder builderForValue) {
            copyOnWrite();
            instance.setImTraceConfig(builderForValue);
            return this;
        }

        public Builder mergeImTraceConfig(ImTraceConfig value) {
            copyOnWrite();
            instance.mergeImTraceConfig(value);
            return this;
        }

        public Builder clearImTraceConfig() {
            copyOnWrite();
            instance.clearImTraceConfig();
            return this;
        }

        @Override
        public ImStatLogConfig getImStatLogConfig() {
            return instance.getImStatLogConfig();
        }

        public Builder setImStatLogConfig(ImStatLogConfig value) {
            copyOnWrite();
            instance.setImStatLogConfig(value);
            return this;
        }

        public Builder setImStatLogConfig(
                ImStatLogConfig.Builder builderForValue) {
            copyOnWrite();
            instance.setImStatLogConfig(builderForValue);
            return this;
        }

        public Builder mergeImStatLogConfig(ImStatLogConfig value) {
            copyOnWrite();
            instance.mergeImStatLogConfig(value);
            return this;
        }

        public Builder clearImStatLogConfig() {
            copyOnWrite();
            instance.clearImStatLogConfig();
            return this;
        }

        @Override
        public String getLt() {
            return instance.getLt();
        }

        @Override
        public ByteString
        getLtBytes() {
            return instance.getLtBytes();
        }

        /**
         * Forwards to the message's setLt, which rejects null; the copy step happens before that
         * check.
         */
        public Builder setLt(
                String value) {
            copyOnWrite();
            instance.setLt(value);
            return this;
        }

        /**
         * Restores lt_ to the default's value, so the field is omitted from the next
         * serialization.
         */
        public Builder clearLt() {
            copyOnWrite();
            instance.clearLt();
            return this;
        }

        /**
         * The UTF-8 check happens inside the message's setLtBytes, after copyOnWrite has already
         * run.
         */
        public Builder setLtBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLtBytes(value);
            return this;
        }

        @Override
        public long getLv() {
            return instance.getLv();
        }

        /**
         * Any long is accepted; passing 0 is the same as calling clearLv for serialization
         * purposes.
         */
        public Builder setLv(long value) {
            copyOnWrite();
            instance.setLv(value);
            return this;
        }

        public Builder clearLv() {
            copyOnWrite();
            instance.clearLv();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            // Supplies a blank packet: case 0, null data_, empty lt_ and lv_ of 0.
            case NEW_MUTABLE_INSTANCE: {
                return new PBPacket();
            }
            // Always answers with the default instance, whatever this packet holds, which the
            // library reads as initialized.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // Nothing needs freezing here, because the packet has no repeated or map fields, only
            // data_, lt_ and lv_.
            case MAKE_IMMUTABLE: {
                return null;
            }
            // Builder construction is private, so the library obtains new builders through this
            // hook and newBuilder.
            case NEW_BUILDER: {
                return new Builder();
            }
            // Serves both merging and comparison. For each field the visitor chooses between this
            // packet's value and other's, told by the boolean arguments which side has the field
            // present: lt_ counts as present when non-empty and lv_ when non-zero.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PBPacket other = (PBPacket) arg1;
                lt_ = visitor.visitString(!lt_.isEmpty(), lt_,
                        !other.lt_.isEmpty(), other.lt_);
                lv_ = visitor.visitLong(lv_ != 0L, lv_,
                        other.lv_ != 0L, other.lv_);
                // The one-of is dispatched on other's case. For each kind the visitor receives
                // whether this packet holds the same case, this packet's data_ and other's data_,
                // and data_ takes whatever it returns.
                switch (other.getDataCase()) {
                    case AUTH: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 1, data_, other.data_);
                        break;
                    }
                    case AUTHRET: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 2, data_, other.data_);
                        break;
                    }
                    case RET: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 3, data_, other.data_);
                        break;
                    }
                    case DISCONNECT: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 4, data_, other.data_);
                        break;
                    }
                    case PSH: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 5, data_, other.data_);
                        break;
                    }
                    case SYNC: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 6, data_, other.data_);
                        break;
                    }
                    case ACK: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 7, data_, other.data_);
                        break;
                    }
                    case FIN: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 8, data_, other.data_);
                        break;
                    }
                    case CUSTOMMSG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 9, data_, other.data_);
                        break;
                    }
                    case MSG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 10, data_, other.data_);
                        break;
                    }
                    case GMSG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 11, data_, other.data_);
                        break;
                    }
                    case RECALLMSG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 12, data_, other.data_);
                        break;
                    }
                    case RECALLGMSG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 13, data_, other.data_);
                        break;
                    }
                    case MSGREAD: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 14, data_, other.data_);
                        break;
                    }
                    case BADGE: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 15, data_, other.data_);
                        break;
                    }
                    case DELMSG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 16, data_, other.data_);
                        break;
                    }
                    case DELGMSG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 17, data_, other.data_);
                        break;
                    }
                    case ROOMMSG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 18, data_, other.data_);
                        break;
                    }
                    case JOINROOM: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 19, data_, other.data_);
                        break;
                    }
                    case QUITROOM: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 20, data_, other.data_);
                        break;
                    }
                    case DEBUGLOGUPLOAD: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 50, data_, other.data_);
                        break;
                    }
                    case DEBUGLOGCLEAR: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 51, data_, other.data_);
                        break;
                    }
                    case DEBUGLOGTAGADD: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 52, data_, other.data_);
                        break;
                    }
                    case DEBUGLOGTAGCLEAR: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 53, data_, other.data_);
                        break;
                    }
                    case DEBUGLOGPRINT: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 54, data_, other.data_);
                        break;
                    }
                    case DEBUGLOGLEVEL: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 55, data_, other.data_);
                        break;
                    }
                    case IMTRACECONFIG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 56, data_, other.data_);
                        break;
                    }
                    case IMSTATLOGCONFIG: {
                        data_ = visitor.visitOneofMessage(dataCase_ == 57, data_, other.data_);
                        break;
                    }
                    // When other holds no body, visitOneofNotSet is told whether this packet has
                    // one, which lets a comparison detect the mismatch.
                    case DATA_NOT_SET: {
                        visitor.visitOneofNotSet(dataCase_ != 0);
                        break;
                    }
                    default:
                        break;
                }
                // Only a merge moves dataCase_. Merging from a packet whose case is 10 leaves this
                // packet at case 10, while a merge from one with case 0 keeps this packet's
                // current case.
                if (visitor == MergeFromVisitor.INSTANCE) {
                    if (other.dataCase_ != 0) {
                        dataCase_ = other.dataCase_;
                    }
                }
                return this;
            }
            // Reads tags until the end of input or an end-group tag, assigning each known field
            // into this packet. The stream is consumed in place; no separate packet is built.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // The loop ends only through done; an exception thrown inside leaves it by the
                // catch blocks instead.
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which the first case turns into
                        // loop exit.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 (Auth) with wire type 2, because 1 shifted left by
                            // three bits plus 2 is 10. If Auth was already read earlier in the
                            // stream, the new bytes are merged into it, as protobuf does for a
                            // repeated embedded message; a body of another case read earlier is
                            // simply replaced.
                            case 10: {
                                Auth.Builder subBuilder = null;
                                if (dataCase_ == 1) {
                                    subBuilder = ((Auth) data_).toBuilder();
                                }
                                // readMessage parses the length-prefixed Auth bytes into a fresh
                                // object, which then becomes data_ or is folded into the earlier
                                // Auth through subBuilder.
                                data_ = input.readMessage(Auth.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Auth) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 1;
                                break;
                            }
                            // Tag 18 is field 2, AuthRet (2 times 8 plus 2). The earlier AuthRet
                            // is copied to a builder only when case 2 is already active.
                            case 18: {
                                AuthRet.Builder subBuilder = null;
                                if (dataCase_ == 2) {
                                    subBuilder = ((AuthRet) data_).toBuilder();
                                }
                                data_ = input.readMessage(AuthRet.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((AuthRet) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 2;
                                break;
                            }
                            // Tag 26 is field 3, Ret. A Ret read after an Auth overwrites it, so
                            // the last body kind on the wire decides the case.
                            case 26: {
                                Ret.Builder subBuilder = null;
                                if (dataCase_ == 3) {
                                    subBuilder = ((Ret) data_).toBuilder();
                                }
                                data_ = input.readMessage(Ret.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Ret) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 3;
                                break;
                            }
                            // Tag 34 is field 4, Disconnect.
                            case 34: {
                                Disconnect.Builder subBuilder = null;
                                if (dataCase_ == 4) {
                                    subBuilder = ((Disconnect) data_).toBuilder();
                                }
                                data_ = input.readMessage(Disconnect.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Disconnect) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 4;
                                break;
                            }
                            // Tag 42 is field 5, Psh (5 times 8 plus 2).
                            case 42: {
                                Psh.Builder subBuilder = null;
                                if (dataCase_ == 5) {
                                    subBuilder = ((Psh) data_).toBuilder();
                                }
                                data_ = input.readMessage(Psh.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Psh) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 5;
                                break;
                            }
                            // This label 50 is a tag, field 6 Sync, not field number 50;
                            // DebugLogUpload arrives as tag 402.
                            case 50: {
                                Sync.Builder subBuilder = null;
                                if (dataCase_ == 6) {
                                    subBuilder = ((Sync) data_).toBuilder();
                                }
                                data_ = input.readMessage(Sync.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Sync) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 6;
                                break;
                            }
                            // Tag 58 is field 7, Ack.
                            case 58: {
                                Ack.Builder subBuilder = null;
                                if (dataCase_ == 7) {
                                    subBuilder = ((Ack) data_).toBuilder();
                                }
                                data_ = input.readMessage(Ack.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Ack) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 7;
                                break;
                            }
                            // Tag 66 is field 8, Fin.
                            case 66: {
                                Fin.Builder subBuilder = null;
                                if (dataCase_ == 8) {
                                    subBuilder = ((Fin) data_).toBuilder();
                                }
                                data_ = input.readMessage(Fin.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Fin) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 8;
                                break;
                            }
                            // Tag 74 is field 9, CustomMsg.
                            case 74: {
                                CustomMsg.Builder subBuilder = null;
                                if (dataCase_ == 9) {
                                    subBuilder = ((CustomMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(CustomMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((CustomMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 9;
                                break;
                            }
                            // Tag 82 is field 10, Msg (80 plus wire type 2).
                            case 82: {
                                Msg.Builder subBuilder = null;
                                if (dataCase_ == 10) {
                                    subBuilder = ((Msg) data_).toBuilder();
                                }
                                data_ = input.readMessage(Msg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Msg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 10;
                                break;
                            }
                            // Tag 90 is field 11, GMsg.
                            case 90: {
                                GMsg.Builder subBuilder = null;
                                if (dataCase_ == 11) {
                                    subBuilder = ((GMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(GMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((GMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 11;
                                break;
                            }
                            // Tag 98 is field 12, RecallMsg.
                            case 98: {
                                RecallMsg.Builder subBuilder = null;
                                if (dataCase_ == 12) {
                                    subBuilder = ((RecallMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(RecallMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RecallMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 12;
                                break;
                            }
                            // Tag 106 is field 13, RecallGMsg.
                            case 106: {
                                RecallGMsg.Builder subBuilder = null;
                                if (dataCase_ == 13) {
                                    subBuilder = ((RecallGMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(RecallGMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RecallGMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 13;
                                break;
                            }
                            // Tag 114 is field 14, MsgRead.
                            case 114: {
                                MsgRead.Builder subBuilder = null;
                                if (dataCase_ == 14) {
                                    subBuilder = ((MsgRead) data_).toBuilder();
                                }
                                data_ = input.readMessage(MsgRead.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((MsgRead) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 14;
                                break;
                            }
                            // Tag 122 is field 15, Badge, the last body tag that fits in a single
                            // varint byte.
                            case 122: {
                                Badge.Builder subBuilder = null;
                                if (dataCase_ == 15) {
                                    subBuilder = ((Badge) data_).toBuilder();
                                }
                                data_ = input.readMessage(Badge.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((Badge) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 15;
                                break;
                            }
                            // Tag 130 is field 16, DelMsg. readTag returns the decoded int, so the
                            // label matches even though the tag takes two bytes on the wire.
                            case 130: {
                                DelMsg.Builder subBuilder = null;
                                if (dataCase_ == 16) {
                                    subBuilder = ((DelMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(DelMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DelMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 16;
                                break;
                            }
                            // Tag 138 is field 17, DelGMsg.
                            case 138: {
                                DelGMsg.Builder subBuilder = null;
                                if (dataCase_ == 17) {
                                    subBuilder = ((DelGMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(DelGMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DelGMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 17;
                                break;
                            }
                            // Tag 146 is field 18, RoomMsg.
                            case 146: {
                                RoomMsg.Builder subBuilder = null;
                                if (dataCase_ == 18) {
                                    subBuilder = ((RoomMsg) data_).toBuilder();
                                }
                                data_ = input.readMessage(RoomMsg.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((RoomMsg) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 18;
                                break;
                            }
                            // Tag 154 is field 19, JoinRoom.
                            case 154: {
                                JoinRoom.Builder subBuilder = null;
                                if (dataCase_ == 19) {
                                    subBuilder = ((JoinRoom) data_).toBuilder();
                                }
                                data_ = input.readMessage(JoinRoom.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((JoinRoom) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 19;
                                break;
                            }
                            // Tag 162 is field 20, QuitRoom.
                            case 162: {
                                QuitRoom.Builder subBuilder = null;
                                if (dataCase_ == 20) {
                                    subBuilder = ((QuitRoom) data_).toBuilder();
                                }
                                data_ = input.readMessage(QuitRoom.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((QuitRoom) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 20;
                                break;
                            }
                            // Tag 402 is field 50, DebugLogUpload (50 times 8 is 400, plus 2).
                            case 402: {
                                DebugLogUpload.Builder subBuilder = null;
                                if (dataCase_ == 50) {
                                    subBuilder = ((DebugLogUpload) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogUpload.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogUpload) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 50;
                                break;
                            }
                            // Tag 410 is field 51, DebugLogClear.
                            case 410: {
                                DebugLogClear.Builder subBuilder = null;
                                if (dataCase_ == 51) {
                                    subBuilder = ((DebugLogClear) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogClear.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogClear) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 51;
                                break;
                            }
                            // Tag 418 is field 52, DebugLogTagAdd.
                            case 418: {
                                DebugLogTagAdd.Builder subBuilder = null;
                                if (dataCase_ == 52) {
                                    subBuilder = ((DebugLogTagAdd) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogTagAdd.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogTagAdd) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 52;
                                break;
                            }
                            // Tag 426 is field 53, DebugLogTagClear.
                            case 426: {
                                DebugLogTagClear.Builder subBuilder = null;
                                if (dataCase_ == 53) {
                                    subBuilder = ((DebugLogTagClear) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogTagClear.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogTagClear) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 53;
                                break;
                            }
                            // Tag 434 is field 54, DebugLogPrint.
                            case 434: {
                                DebugLogPrint.Builder subBuilder = null;
                                if (dataCase_ == 54) {
                                    subBuilder = ((DebugLogPrint) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogPrint.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogPrint) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 54;
                                break;
                            }
                            // Tag 442 is field 55, DebugLogLevel.
                            case 442: {
                                DebugLogLevel.Builder subBuilder = null;
                                if (dataCase_ == 55) {
                                    subBuilder = ((DebugLogLevel) data_).toBuilder();
                                }
                                data_ = input.readMessage(DebugLogLevel.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((DebugLogLevel) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 55;
                                break;
                            }
                            // Tag 450 is field 56, ImTraceConfig.
                            case 450: {
                                ImTraceConfig.Builder subBuilder = null;
                                if (dataCase_ == 56) {
                                    subBuilder = ((ImTraceConfig) data_).toBuilder();
                                }
                                data_ = input.readMessage(ImTraceConfig.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ImTraceConfig) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 56;
                                break;
                            }
                            // Tag 458 is field 57, ImStatLogConfig.
                            case 458: {
                                ImStatLogConfig.Builder subBuilder = null;
                                if (dataCase_ == 57) {
                                    subBuilder = ((ImStatLogConfig) data_).toBuilder();
                                }
                                data_ = input.readMessage(ImStatLogConfig.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom((ImStatLogConfig) data_);
                                    data_ = subBuilder.buildPartial();
                                }
                                dataCase_ = 57;
                                break;
                            }
                            // Tag 810 is field 101 with wire type 2 (808 plus 2).
                            // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes
                            // that are not valid UTF-8, and a later occurrence of the field
                            // replaces an earlier one.
                            case 810: {
                                lt_ = input.readStringRequireUtf8();
                                break;
                            }
                            // Tag 816 is field 102 with varint wire type 0 (102 times 8 plus 0).
                            // Here too the last occurrence wins.
                            case 816: {
                                lv_ = input.readInt64();
                                break;
                            }
                            // Unknown tags, including body numbers from the 21–49 gap, are skipped
                            // rather than rejected. skipField returns false on an end-group tag,
                            // which also ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // setUnfinishedMessage attaches the partly filled packet to the exception
                        // before it is wrapped in a RuntimeException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are turned into InvalidProtocolBufferException
                        // carrying the original message text, so callers see one exception kind
                        // with the partial packet attached.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // Reached both by a GET_DEFAULT_INSTANCE request and by falling out of the parse
                // loop above. After parsing, the decoded state lives in this packet and the
                // returned object is only the shared default.
                return DEFAULT_INSTANCE;
            }
            // Creates the parser lazily with double-checked locking. The volatile PARSER lets the
            // unsynchronized first read see a fully built parser, and the second read inside the
            // lock stops two threads from each installing one.
            case GET_PARSER: {
                Parser<PBPacket> parser = PARSER;
                if (parser == null) {
                    synchronized (PBPacket.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PBPacket>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any hook not handled above is unsupported for this type.
        throw new UnsupportedOperationException();
    }


    /**
     * Shared immutable empty packet: case 0, empty lt_, lv_ of 0. Getters return per-kind defaults
     * from it, and builders start from it.
     */
    private static final PBPacket DEFAULT_INSTANCE;

    static {
        // Created in the static initializer, so it exists before any parse method or newBuilder
        // can read it.
        DEFAULT_INSTANCE = new PBPacket();
        // makeImmutable marks the default so that a Builder's copyOnWrite copies it instead of
        // changing it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PBPacket getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request, and is then set once under the class lock.
     */
    private static volatile com.google.protobuf.Parser<PBPacket> PARSER;

    /**
     * getParserForType reaches the GET_PARSER hook, so the first caller pays for creating the
     * parser.
     */
    public static Parser<PBPacket> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
