package com.galravan.photon.im.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

public class PBPacketTest {

    @Test
    public void packetsRoundTripThroughProtobufLite() throws Exception {
        PBPacket msg = PBPacket.newBuilder().setLt("u").setLv(9)
                .setMsg(Msg.newBuilder().setId("m1").setFr("a").setTo("b").setTime(5)
                        .setText(TextMsgData.newBuilder().setText("hi"))).build();
        PBPacket back = PBPacket.parseFrom(msg.toByteArray());
        assertEquals(PBPacket.DataCase.MSG, back.getDataCase());
        assertEquals("hi", back.getMsg().getText().getText());
        assertEquals(9, back.getLv());

        PBPacket ack = PBPacket.parseFrom(PBPacket.newBuilder()
                .setAck(Ack.newBuilder().putLvs("u", 9).setRemain(2)).build().toByteArray());
        assertEquals(9L, (long) ack.getAck().getLvsMap().get("u"));
        assertEquals(2, ack.getAck().getRemain());

        Disconnect dis = PBPacket.parseFrom(PBPacket.newBuilder()
                .setDisconnect(Disconnect.newBuilder().setEc(410).setAp("10.0.0.1:8001")).build().toByteArray()).getDisconnect();
        assertEquals(410, dis.getEc());
        assertEquals("10.0.0.1:8001", dis.getAp());
    }

    @Test
    public void rawDataKeepsItsBytesAndDefaultsWriteNothing() throws Exception {
        RawMsgData raw = RawMsgData.newBuilder().setArg1(1).setData(ByteString.copyFrom(new byte[]{7, 8})).setSize(2).build();
        RawMsgData back = RawMsgData.parseFrom(raw.toByteArray());
        assertArrayEquals(new byte[]{7, 8}, back.getData().toByteArray());
        assertEquals(2, back.getSize());
        assertEquals(0, Psh.getDefaultInstance().getSerializedSize());
        assertEquals(0, QuitRoom.getDefaultInstance().toByteArray().length);
    }

    @Test
    public void unknownFieldsAreSkippedAndBadUtf8Rejected() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(99, "future");
        out.writeInt32(1, 3);
        out.flush();
        assertEquals(3, DebugLogLevel.parseFrom(bytes.toByteArray()).getLevel());

        byte[] badUtf8 = {0x0a, 0x01, (byte) 0xff};
        try {
            QuitRoom.parseFrom(badUtf8);
            assertTrue("invalid UTF-8 must not parse", false);
        } catch (InvalidProtocolBufferException expected) {
        }
    }
}
