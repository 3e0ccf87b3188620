/*
 * Keeps one shared TCP connection to ReaderState.serverIp and serverPort and exchanges request and
 * reply messages over it. initTcpSocket must run first: it opens the socket and fills the stream
 * fields that the send methods write to and read from, and closeTcpSocket releases them. Each
 * exchange writes the bytes, waits up to five seconds per read, and decrypts the reply through
 * CardAuthSession or the JNI layer. Several methods report failures as codes: -20001 for
 * connection errors and -22003 for other socket or I/O errors, as ints, strings or hex text of
 * those digits. ReaderState static fields carry state between calls, above all tagAddress, which
 * saveTagAddress takes from successful replies and the monitoring senders splice into reqId.
 */
package com.veltefen.idocr.net;

import android.text.TextUtils;

import com.veltefen.idocr.sdk.bean.BusinessDataBean;
import com.veltefen.jni.EIDReadCardJNI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class TcpManager {
    /**
     * Created lazily by getInstance; every caller shares this object and therefore one socket, and
     * the send methods take no lock around it.
     */
    public static TcpManager instance;
    public Socket socket;
    public OutputStream outputStream = null;
    public InputStream inputStream = null;

    /**
     * 获取单例对象
     * @return TcpManager实力
     */
    public static TcpManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (TcpManager.class) {
                if (instance == null) {
                    instance = new TcpManager();
                }
            }
        }
        return instance;
    }
    /**
     *  关闭socket
     */
    public void closeTcpSocket() {

        Logger2.log("closeTcpsocket", Logger2.INFO);
        // Each resource closes in its own try, so a failure on one still lets the others close.
        // The fields keep their references afterwards.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            Logger2.log("closeTcpsocket:" + e, Logger2.ERROR);
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            Logger2.log("closeTcpsocket:" + e, Logger2.ERROR);
        }
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Logger2.log("closeTcpsocket:" + e, Logger2.ERROR);
        }

    }

    public int initTcpSocket() {
        try {
            Logger2.log("TcpManager tcpInit  serverIP "+ ReaderState.serverIp+"    serverPort  "+ ReaderState.serverPort,Logger2.INFO);
            socket = new Socket();
            // The connect wait is 3000 ms. A timeout here throws SocketTimeoutException, which is
            // not a SocketException, so it reaches the last catch and returns -22003.
            socket.connect(new InetSocketAddress(ReaderState.serverIp, ReaderState.serverPort), 3000);
            if (!socket.isConnected()) {
                Logger2.log("TcpManager  tcpInit jdoeconnect ",Logger2.INFO);
                socket.connect(new InetSocketAddress(ReaderState.serverIp, ReaderState.serverPort), 2000);
            }
            // The five-second read timeout applies to every later read; the send methods set it
            // again before reading.
            socket.setSoTimeout(5000);
            socket.setTcpNoDelay(true); // 关闭Nagle算法
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            return 0;
        } catch (ConnectException e) {
            Logger2.log("TcpManager  tcp init ConnectException： " + e.toString(), Logger2.ERROR);
            return -20001;
        } catch (UnknownHostException e) {
            Logger2.log("TcpManager  tcp init UnknownHostException： " + e.toString(), Logger2.ERROR);
            return -20001;
        } catch (SocketException e) {
            Logger2.log("TcpManager  tcp init SocketException： " + e.toString(), Logger2.ERROR);
            return -22003;
        } catch (Exception e) {
            Logger2.log("TcpManager  tcp init Exception： " + e.toString(), Logger2.ERROR);
            return -22003;
        }
    }

    /**
     * 发送报文到服务器，然后接收服务器返回的报文
     */
    public String sendAndReceive(byte[] inputData) {
        String resultStr = "-1";
        // A single read of at most 1423 bytes is taken as the whole reply; anything arriving later
        // stays unread in the stream.
        byte[] recv_buf = new byte[1423];
        String recv_buf_hexStr = "-1";
        byte[] st;
        int relen = 0;
        try {
            Logger2.log("    tcpSend   in    " + HexUtil.bytesToHex(inputData), Logger2.ERROR);
        } catch (Exception e) {
            // If hex-encoding the input for the log throws, nothing is sent and "" is returned;
            // saveTagAddress ignores empty strings.
            resultStr = "";
            saveTagAddress(resultStr);
            return resultStr;
        }
        try {
            Arrays.fill(recv_buf, (byte) 0);
            writeBytes(outputStream, inputData);
            socket.setSoTimeout(5000);
            relen = inputStream.read(recv_buf);
            // At end of stream read returns -1, so new byte[-1] throws, the last catch logs it,
            // and "-1" is returned. A read timeout is an IOException and gives "-22003".
            st = new byte[relen];
            System.arraycopy(recv_buf, 0, st, 0, relen); // 数组拷贝
            recv_buf_hexStr = HexUtil.bytesToHex(st);
            String received;
            if (relen != 0) {

                received = CardAuthSession.getInstance().decrypt(recv_buf_hexStr);

            } else {
                received = "-1";
            }
            Logger2.log(" eidSendOUT  st 2  "+received,Logger2.ERROR);
            Logger2.log("  tcpSend  st out  " + received + "   relen   " + relen, Logger2.ERROR);
            resultStr = received;
        } catch (ConnectException e) {
            resultStr = "-20001";

        } catch (IOException e) {
            resultStr = "-22003";

        } catch (Exception e) {
            try {
                Logger2.log(" tcpSend Send OUT Exception:  " + e.toString(), Logger2.ERROR);
            } catch (Exception ex) {
            }
        }
        // Runs on every path after sending, so a reply starting "000000" updates
        // ReaderState.tagAddress for the next request.
        saveTagAddress(resultStr);
        return resultStr;
    }
    /**
     * 发送二进制认证 发送报文到服务器，然后接收服务器返回的报文
     */
    public CardInfo sendAndDecrypt(byte[] inputData) {
        byte[] recv_buf = new byte[1423];
        byte[] st;
        // Stays null unless reading, SM4DecryptJNI and ResponseParser all succeed. Every failure,
        // including a read timeout, is only logged.
        CardInfo info = null;
        Logger2.log("    eidSendOUT   in    " + HexUtil.bytesToHex(inputData), Logger2.ERROR);
        try {
            Arrays.fill(recv_buf, (byte) 0);
            writeBytes(outputStream, inputData);
            socket.setSoTimeout(5000);
            int relen = inputStream.read(recv_buf);
            Logger2.log(" eidSendOUT  relen   " + relen + "     recv_buf  " + HexUtil.bytesToHex(recv_buf), Logger2.ERROR);
            st = new byte[relen];
            System.arraycopy(recv_buf, 0, st, 0, relen); // 数组拷贝
            byte[] decryData = EIDReadCardJNI.getInstance().SM4DecryptJNI(HexUtil.bytesToHex(st), 0);
            //接收的底层拆包，返回 CardInfo
            ResponseParser parser = new ResponseParser();
            info = parser.parse(decryData);
        } catch (SocketException e) {
            Logger2.log(e);
        } catch (Exception e) {
            Logger2.log("eidSendOUT Exception:  " + e.getMessage(), Logger2.ERROR);
        }
        return info;
    }

    /**
     * 发送监控日志数据到服务器
     */
    public String sendSdRequest(int flag, String s57) {
        String s1 = "";
        // With no usable key nothing is sent. The method returns "" on every path, so callers
        // learn nothing of the outcome.
        if (ReaderState.cipherKey == ReaderState.noCipherKey) {
            return s1;
        }
        try {
            // Measured before lastTime is rewritten below, so it is the time since the previous
            // stored value.
            long currentTimeMillis = System.currentTimeMillis() - ReaderState.lastTime;
            Logger2.log("  sendSD  mreqid = " + ReaderState.reqId, Logger2.ERROR);
            // Only a 40-character reqId is changed: characters 18 and 19 are replaced by
            // tagAddress, which saveTagAddress always stores as two characters. For example, tag
            // "A1" yields reqId[0..18) + "A1" + reqId[20..40). The change is written back to
            // ReaderState.reqId.
            if (!TextUtils.isEmpty(ReaderState.reqId) && ReaderState.tagEnabled && !TextUtils.isEmpty(ReaderState.tagAddress) && ReaderState.reqId.length() == 40) {
                String mreqid = ReaderState.reqId;
                ReaderState.reqId = mreqid.substring(0, 18) + ReaderState.tagAddress + ReaderState.reqId.substring(20);
            }
            Logger2.log("  sendSD  mreqid = " + ReaderState.reqId, Logger2.ERROR);
            // lastTime goes through decodeTime then encodeTime; that value is both sent and
            // stored, so later calls use the re-encoded form.
            long encodeTime = UserConfig.encodeTime(UserConfig.decodeTime(ReaderState.lastTime));
            ReaderState.lastTime = encodeTime;
            if (flag == 999) {
                flag = 0;
            }
            String s11 = BaseNode.build(ReaderState.appId, ReaderState.clientVersion, ReaderState.reqId, encodeTime, flag, currentTimeMillis, s57, ReaderState.deviceId);
            Logger2.log("  sendSD  s11 = " + s11, Logger2.ERROR);
            // For s57 "0" or "1" the "DBDBDDBB" prefix is encrypted together with the payload; for
            // any other value it is placed in the clear ahead of the ciphertext.
            if ("0".equals(s57)) {
                String s58 = "DBDBDDBB" + HexUtil.stringToHex(s11);
                String str = EIDReadCardJNI.getInstance().encryptJNI(s58, 1, ReaderState.cipherKey);

                s1 = str;
            } else if ("1".equals(s57)) {
                String s58 = "DBDBDDBB" + HexUtil.stringToHex(s11);
                String str = EIDReadCardJNI.getInstance().encryptJNI(s58, 1, ReaderState.cipherKey);
                s1 = str;
            } else {
                s1 = "DBDBDDBB" + EIDReadCardJNI.getInstance().encryptJNI(HexUtil.stringToHex(s11), 1, ReaderState.cipherKey);
            }
            Logger2.log("  sendSD  str = " + s1, Logger2.ERROR);
            writeBytes(outputStream, HexUtil.hexToBytes(s1));
            // Up to ten reply bytes are read and discarded. A timeout or failure here only reaches
            // the log.
            byte[] aa = new byte[10];
            inputStream.read(aa);
        } catch (Exception e) {
            Logger2.log("sendSD:" + e.getMessage(), Logger2.ERROR);
        }

        return "";
    }

    /**
     * 发送业务数据 到云监控
     */
    public void uploadReadCardMonitor(int flag, String s57) {
        try {
            // Unlike sendSdRequest, this skips the key check, leaves ReaderState.lastTime
            // unchanged, and always encrypts the prefix with the payload. The result goes through
            // QueryTask instead of the socket.
            long currentTimeMillis = System.currentTimeMillis() - ReaderState.lastTime;
            if (!TextUtils.isEmpty(ReaderState.reqId) && ReaderState.tagEnabled && !TextUtils.isEmpty(ReaderState.tagAddress) && ReaderState.reqId.length() == 40) {
                String mreqid = ReaderState.reqId;
                ReaderState.reqId = mreqid.substring(0, 18) + ReaderState.tagAddress + ReaderState.reqId.substring(20);
            }
            if (flag == 999) {
                flag = 0;
            }
            String s11 = BaseNode.build(ReaderState.appId, ReaderState.clientVersion, ReaderState.reqId,  ReaderState.lastTime, flag, currentTimeMillis, s57, ReaderState.deviceId);
            Logger2.log("  sendSD  s11 = " + s11, Logger2.ERROR);
            String s58 = "DBDBDDBB" + HexUtil.stringToHex(s11);
            String str = EIDReadCardJNI.getInstance().encryptJNI(s58, 1, ReaderState.cipherKey);
            String s1 = str;
            Logger2.log("  sendSD  str = " + s1, Logger2.ERROR);
            BusinessDataBean BusinessDataBean = new BusinessDataBean();
            BusinessDataBean.setBusiness_data(s1);
            BusinessDataBean.setBiz_time(UserConfig.encodeTime(System.currentTimeMillis()));
            BusinessDataBean.setFlag("02");
            BusinessDataBean.setToken(TokenUtil.getToken(ReaderState.appId, TokenUtil.TOKEN_TYPE));
            // Only the two-argument onSuccess logs anything.
            QueryTask.submit(BusinessDataBean, new SDKMediaLiveAudioEffectPreset() {
                @Override
                public void onSuccess(String str) {
                }

                @Override
                public void onSuccess(String str, String str2) {
                    Logger2.log("上传读卡监控成功" + str2, Logger2.ERROR);
                }
            });
        } catch (Exception e) {
            Logger2.log("sendSD:" + e.getMessage(), Logger2.ERROR);
        }
    }

    public int sendBizData(String did ,String subjectFlag,String businessData,long timestamp, String apiVersion) throws UnsupportedEncodingException {

        // Stays "0", so the method returns 0, whenever the reply begins with "000000"; the rest of
        // such a reply is not inspected.
        String reCode = "0";
        StringBuilder sb = new StringBuilder();
        sb.append("04");
        // The message is one hex string built by concatenation, so each part must already be hex.
        // Only did + subjectFlag + businessData is hex-encoded here.
        sb.append(EIDReadCardJNI.getInstance().encryptJNI("", 2,ReaderState.cipherKey));
        sb.append("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
        String bobData = did + subjectFlag + businessData;
        sb.append(HexUtil.stringToHex(bobData));
        sb.append(UserConfig.encodeTime(timestamp));
        sb.append("00");
        sb.append(ReaderState.channelId);
        sb.append(apiVersion);
        sb.append("0000");
        Logger2.log("jdoe  didtime" + ReaderState.didTime, Logger2.ERROR);
        sb.append(ReaderState.didTime);
        sb.append(ReaderState.deviceId);
        // A fixed filler stands in when there is no card serial; both branches end with "0".
        if (TextUtils.isEmpty(ReaderState.cardSerial)) {
            sb.append("46464646464646464646464646464646464646460");
        } else {
            sb.append(ReaderState.cardSerial + "0");
        }
        sb.append(ReaderState.getDeviceCode());
        Logger2.log("  jdoe   sendBizData     sb    "+sb.toString(),Logger2.ERROR);
        // receiveResponse reports socket errors as hex text of "22003" or "20001", which the check
        // below turns back into -22003 or -20001.
        String resultStr = receiveResponse(HexUtil.hexToBytes(sb.toString()));

        Logger2.log("     sendBizData     sb retu   " + resultStr ,Logger2.ERROR);

        // F in a server code stands for a minus sign, e.g. "F1234" becomes -1234. receiveResponse's
        // hex-encoded "22003" and "20001" become -22003 and -20001. An empty reply, or one that is
        // still not numeric after this, gives -1.
        if (TextUtils.isEmpty(resultStr) || !resultStr.startsWith("000000")) {
            if(HexUtil.bytesToHex("22003".getBytes()).equals(resultStr)||HexUtil.bytesToHex("20001".getBytes()).equals(resultStr)){
                resultStr = "-" + new String(HexUtil.hexToBytes(resultStr));
            }
            Logger2.log(" 错误码  resultStr  2 " + resultStr, Logger2.ERROR);
            reCode = TextUtils.isEmpty(resultStr) ? "-1" : resultStr.replaceAll("F", "-");
        }
        try {
            return Integer.parseInt(reCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }


    /**
     * 发送报文到服务器 并且接收服务的返回
     */
    public String receiveResponse(byte[] inputData) {
        byte[] recv_buf = new byte[1423];
        byte[] temp_buf = new byte[2000];
        String recv_buf_hexStr = "-1";
        String resultStr = "-1";
        byte[] st;
        int relen = 0;
        Logger2.log("    eidSendOUT   in    " + HexUtil.bytesToHex(inputData), Logger2.ERROR);
        // The request length, together with ReaderState.readPhoto and hitFlag, decides how many
        // bytes to gather before decrypting.
        int len = inputData.length;
        try {
            Arrays.fill(recv_buf, (byte) 0);
            Arrays.fill(temp_buf, (byte) 0);
            long currentTimeMillis = System.currentTimeMillis();
            writeBytes(outputStream, inputData);
            socket.setSoTimeout(5000);
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            int totalLen = 0;
            // Reads repeat until at least 1296 bytes have arrived, or the stream ends. Example:
            // reads of 800 and 600 bytes stop at 1400. A first read of 16 bytes or fewer stops at
            // once, so a short reply is decrypted as it is.
            if (len == 1104 && ReaderState.readPhoto && ReaderState.hitFlag) {//读照片
                Logger2.log("TCP   命中 读照片/返信息", Logger2.ERROR);
                while ((relen = inputStream.read(recv_buf)) != -1) {
                    System.arraycopy(recv_buf, 0, temp_buf, totalLen, relen);
                    totalLen += relen;
                    // 达到预期长度或累计长度不超过16字节时结束读取
                    if (1296 <= totalLen || totalLen <= 16) {
                        break;
                    }
                }
            } else if ((len == 1104 && !ReaderState.readPhoto && ReaderState.hitFlag) || (len == 592 && ReaderState.hitFlag)) { //不读照
                Logger2.log("TCP   命中 不读照片/返信息", Logger2.ERROR);
                // Same rules as the photo branch, with 272 bytes as the target.
                while ((relen = inputStream.read(recv_buf)) != -1) {
                    System.arraycopy(recv_buf, 0, temp_buf, totalLen, relen);
                    totalLen += relen;
                    // 达到预期长度或累计长度不超过16字节时结束读取
                    if (272 <= totalLen || totalLen <= 16) {
                        break;
                    }
                }
            } else {
                Logger2.log("M   命中 其他", Logger2.ERROR);
                // A single read is used as the whole reply. At end of stream relen is -1, the copy
                // throws, and "" is returned.
                relen = inputStream.read(recv_buf);
                System.arraycopy(recv_buf, 0, temp_buf, 0, relen);
                totalLen = relen;
            }
            st = new byte[totalLen];
            System.arraycopy(temp_buf, 0, st, 0, totalLen); // 数组拷贝
            recv_buf_hexStr = HexUtil.bytesToHex(st);
            resultStr = CardAuthSession.getInstance().decrypt(recv_buf_hexStr);
            Logger2.log("  eidSendOUT  st out  " + resultStr + "   relen   " + relen + "   etime  " + (System.currentTimeMillis() - currentTimeMillis), Logger2.ERROR);
        } catch (ConnectException e) {

            // ConnectException is caught before IOException because it is a subclass; both codes
            // come back hex-encoded.
            resultStr = HexUtil.bytesToHex("20001".getBytes());
        } catch (IOException e) {

            resultStr = HexUtil.bytesToHex("22003".getBytes());
        } catch (Exception e) {

            Logger2.log("eidSendOUT Exception:  " + e.getMessage(), Logger2.ERROR);
            resultStr = "";
        }
        Logger2.log("   st value  " + resultStr, Logger2.ERROR);
        return resultStr;
    }

    public final void saveTagAddress(String s1) {


        // When tagging is on, a reply beginning "000000" gives its characters 6 and 7 as the tag.
        // Example: "000000A1FF" stores "A1". Shorter or differently prefixed replies leave the old
        // tag.
        if (ReaderState.tagEnabled && !TextUtils.isEmpty(s1) && s1.length() >= 8 && s1.startsWith("000000")) {
            ReaderState.tagAddress = s1.substring(6, 8);// 下次请求时要用
            Logger2.log("tag_address" + ReaderState.tagAddress,Logger2.ERROR);
        }

    }

    public final void writeBytes(OutputStream out, byte[] bytes) {
        // A null stream, as before initTcpSocket, skips the write silently. Write errors are only
        // logged, so callers still go on to read and meet a timeout or failure there.
        if (bytes == null ||out ==null) {
            return;
        }
        try {
            out.write(bytes, 0, bytes.length);
            out.flush();
        } catch (IOException e) {
            Logger2.log("tcpSend sendcardtran:" + e, Logger2.ERROR);
        }
    }
}
