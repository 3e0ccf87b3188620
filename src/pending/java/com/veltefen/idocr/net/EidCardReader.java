/*
 * Drives an NFC eID card read and an appeid request, sharing state through the static ReaderState
 * fields and the singleton from getInstance. readNfcCard opens an ISO-DEP link and starts
 * CardFlow. readEcCard authenticates, runs APDUs through the native EIDReadCardJNI bridge and
 * sends a length and random value to the server through TcpManager. A long reply goes to
 * forwardApduCommand, which relays the server's commands to the card and hands off to
 * readCipherData and readFileData, which read the file in chunks and upload it in two halves.
 * startAppeidRequest runs queryIdCarrier, the TCP setup and fetchAppeidCode on a background
 * thread, reporting through onSuccess or onFailed.
 */
package com.veltefen.idocr.net;

import android.annotation.SuppressLint;
import android.nfc.Tag;
import android.text.TextUtils;
import android.util.Base64;

import cn.eid.mobile.opensdk.authapi.ReqParams;
import cn.eid.mobile.opensdk.authapi.StringResult;
import cn.eid.mobile.opensdk.authapi.TeIDAbilitiesTag;
import cn.eid.mobile.opensdk.authapi.TeIDAuthEngine;
import cn.eid.mobile.opensdk.authapi.TeIDInfo;
import cn.eid.mobile.opensdk.authapi.TeIDResultCode;
import cn.eid.mobile.opensdk.authapi.TeIDStatus;
import cn.eid.mobile.opensdk.authapi.TeIDStatusList;
import cn.eid.mobile.opensdk.authapi.TeIDType;

import com.veltefen.idocr.sdk.bean.VeltefenResult;
import com.veltefen.jni.EIDReadCardJNI;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 读卡的流程动作实现
 */
public class EidCardReader extends BaseSession {
    /**
     * Assigned only in the dual-mode branch of readFileData, from TcpManager.sendAndDecrypt.
     */
    public CardInfo resultData;

    /**
     * 获取结果结构体
     */
    public CardInfo getResultData() {
        // Stays null until a dual-mode read has finished.
        return resultData != null ? resultData : null;
    }

    public static EidCardReader instance;

    /**
     * 双重检验锁确保单例
     */
    public static EidCardReader getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if (instance == null) {
            synchronized (EidCardReader.class) {
                if (instance == null) {
                    instance = new EidCardReader();
                }
            }
        }
        return instance;
    }

    /**
     * 遍历 eID 状态列表，返回首个取到的载体标识，失败时返回空串
     */
    public final String queryIdCarrier() {
        TeIDAuthEngine engine = TeIDAuthEngine.eID_GetInstance(ReaderState.context);
        ReqParams params = new ReqParams();
        TeIDStatusList list = new TeIDStatusList();
        // Any result other than RC_00 is logged with the engine's last error and ends the search
        // with the failure return that startAppeidRequest tests with TextUtils.isEmpty.
        long listResult = engine.eID_GeteIDStatusList(params, list);
        if (TeIDResultCode.RC_00.getIndex() != listResult) {
            Logger2.write("" + engine.eID_GetLastError(), Logger2.LEVEL_INFO);
            return "";
        }
        Logger2.write("", Logger2.LEVEL_INFO);
        int index = 1;
        // The double cast lets the loop treat statusList as List<TeIDStatus>; an element of
        // another type would throw ClassCastException when assigned to status.
        for (TeIDStatus status : (List<TeIDStatus>) (List) list.statusList) {
            Logger2.write("" + index + "", Logger2.LEVEL_INFO);
            Logger2.write("" + status.getIssuer() + "\n\n", Logger2.LEVEL_INFO);
            TeIDType type = status.geteIDType();
            if (type != null) {
                Logger2.write("" + type.toString() + "\n\n", Logger2.LEVEL_INFO);
            } else {
                Logger2.write("", Logger2.LEVEL_INFO);
            }
            TeIDAbilitiesTag tag = status.geteIDAbilitiesTag();
            if (tag != null) {
                // type may be null here and is then concatenated as the text null.
                Logger2.write("" + tag.getMeaning() + "(" + tag.toString() + "" + Long.toHexString(tag.getIndex())
                        + ")" + type + "\n\n", Logger2.LEVEL_INFO);
            } else {
                Logger2.write("", Logger2.LEVEL_INFO);
            }
            // Only a status whose request-code call returns RC_00 and whose info is non-null ends
            // the loop with its carrier id; otherwise the next status is tried.
            long reqCodeResult = engine.eID_GeteIDAppReqCode(status, new StringResult());
            if (TeIDResultCode.RC_00.getIndex() == reqCodeResult) {
                TeIDInfo info = status.geteIDInfo();
                if (info != null) {
                    Logger2.write("" + info.toJSONString() + "\n\n", Logger2.LEVEL_INFO);
                    return info.getIdcarrier();
                }
                Logger2.write("", Logger2.LEVEL_INFO);
            } else {
                Logger2.write("" + engine.eID_GetLastError() + "\n\n", Logger2.LEVEL_INFO);
            }
            // index is used only to number the log entries.
            index++;
        }
        return "";
    }


    @SuppressLint("MissingPermission")
    public synchronized void readNfcCard(Tag tag) {
        Logger2.write("", Logger2.LEVEL_DEBUG);
        // Reset the shared flags before any connection attempt: no current tag, NFC active, not
        // reading, zero retries, readState 2.
        ReaderState.currentTag = null;

        ReaderState.nfcActive = true;
        ReaderState.reading = false;
        ReaderState.retryCount = 0;
        ReaderState.readState = 2;
        try {
            // 尚未连接时才建立连接
            if (NfcTransceiver.transceiver == null) {
                // When a transceiver already exists, no connection is made and no callback fires;
                // the method only resets state.
                int ret = NfcTransceiver.getInstance().connect(TagType.NFC_ISO_DEP, tag);
                // A connect result of 0 records the start time and starts CardFlow; any other code
                // goes unchanged to onFailed.
                if (ret == 0) {
                    ReaderState.startTime = System.currentTimeMillis();
                    Logger2.write("NfcReadECCard--mlen:" + ReaderState.ecLength + "" + ReaderState.traceId, Logger2.LEVEL_INFO);
                    CardFlow.getInstance().start();
                } else {
                    onFailed(ret);
                }
            }
        } catch (Exception e) {
            // Any exception during connect or flow start is reported as -93003.
            onFailed(-93003);
            Logger2.writeError(e);
        }
    }


    /**
     * 读取电子证照数据处理
     */
    public final int forwardApduCommand(String DataAndLen)
            throws UnsupportedEncodingException {
        // Input has the form command;data, each part Base64. Input without a semicolon throws
        // ArrayIndexOutOfBoundsException, which readEcCard's catch turns into -13012.
        String[] parts = DataAndLen.split(";");
        String incmd = parts[0];
        String indata = parts[1];

        Logger2.write(" incmd " + incmd, Logger2.LEVEL_INFO);
        Logger2.write("" + indata, Logger2.LEVEL_INFO);

        // The decoded bytes are hex text, so they are made into a String and parsed with fromHex
        // before reaching the card.
        byte[] inBytes = Base64.decode(indata, Base64.NO_WRAP);
        Logger2.write("out cmd    = " + HexUtil.toHex(inBytes), Logger2.LEVEL_INFO);

        // 将接收的数据透传给读卡器并取回响应
        String temp = new String(inBytes, "UTF-8");
        Logger2.write("out cam hex : " + temp, Logger2.LEVEL_INFO);
        EIDReadCardJNI eidreadcardjni = EIDReadCardJNI.getInstance();
        // The data APDU goes first. It passes if 0x90 sits second- or third-from-last, which
        // allows one trailing byte after the status word: …90 00 matches at length-2, …90 00 XX at
        // length-3.
        byte[] temp1 = eidreadcardjni.apduFun(HexUtil.fromHex(temp), true);
        Logger2.write("out cmd  " + HexUtil.toHex(temp1), Logger2.LEVEL_INFO);
        if (temp1[temp1.length - 2] != (byte) 0x90 && temp1[temp1.length - 3] != (byte) 0x90) {
            return -33001;
        }

        byte[] inBytess = Base64.decode(incmd, Base64.NO_WRAP);
        Logger2.write("in cmd    = " + HexUtil.toHex(inBytess), Logger2.LEVEL_INFO);

        String temp2 = new String(inBytess, "UTF-8");
        Logger2.write("change Hex : " + temp, Logger2.LEVEL_INFO);

        EIDReadCardJNI eidreadcardjnis = EIDReadCardJNI.getInstance();
        // The command APDU follows only after the data APDU passed.
        byte[] temp3 = eidreadcardjnis.apduFun(HexUtil.fromHex(temp2), true);
        Logger2.write("in cmd  response   " + HexUtil.toHex(temp3), Logger2.LEVEL_INFO);

        // The response hex loses its matched status marker and the rest is re-encoded as Base64
        // for readCipherData. A response matching no branch returns -13012.
        String RES = HexUtil.toHex(temp3);
        String resAsc = "";
        if (RES.contains("")) {
            resAsc = RES.replace("", "");
        } else if (RES.contains("")) {
            resAsc = RES.replace("", "");
        } else if (RES.contains("9000")) {
            resAsc = RES.replace("9000", "");
        } else {
            return -13012;
        }

        byte[] res4 = HexUtil.fromHex(resAsc);
        String txt = Base64.encodeToString(res4, Base64.NO_WRAP);

        return readCipherData(txt);
    }

    /**
     * 电子证照读卡处理
     */
    public int readEcCard(String key, String iv, String className, long K0S0) {
        // Runs authentication and then four APDUs in a fixed order. Each response must pass the
        // 0x90 status test before the next is sent, and the first must also be longer than 4
        // bytes. Any exception, including a short response, returns -13012.
        int readresult = 0;
        try {
            Logger2.write(" ------------------------  电子 证照 start ------------------------- ", Logger2.LEVEL_DEBUG);
            int ability = CardAuthSession.getInstance().authenticate(key, iv, className, K0S0);
            // A non-zero authentication result is returned unchanged, and no APDU is sent.
            if (ability == 0) {

                byte[] in0 = new byte[]{};
                byte[] in1 = new byte[]{};
                byte[] in2 = new byte[]{};
                byte[] in3 = new byte[]{};

                byte[] out = EIDReadCardJNI.getInstance().apduFun(in0, true);
                if (out.length > 4 && (out[out.length - 2] == (byte) 0x90 || out[out.length - 3] == (byte) 0x90)) {
                    Logger2.write("   apdu   return       " + HexUtil.toHex(out) + "  out.length " + out.length + " out.length-1=" + out[out.length - 2] + " out.length=" + (int) out[out.length - 2] + " out.length-3=" + out[out.length - 3], Logger2.LEVEL_INFO);
                } else {
                    Logger2.write("", Logger2.LEVEL_INFO);
                    return -13012;
                }

                byte out1[] = EIDReadCardJNI.getInstance().apduFun(in1, true);
                Logger2.write("      apdu1   return      " + HexUtil.toHex(out1), Logger2.LEVEL_INFO);
                if (out1[out1.length - 2] != (byte) 0x90 && out1[out1.length - 3] != (byte) 0x90) {
                    Logger2.write("", Logger2.LEVEL_INFO);
                    return -13012;
                }
                byte out2[] = EIDReadCardJNI.getInstance().apduFun(in2, true);
                Logger2.write("      apdu2   return      " + HexUtil.toHex(out2), Logger2.LEVEL_INFO);
                if (out2[out2.length - 2] != (byte) 0x90 && out2[out2.length - 3] != (byte) 0x90) {
                    Logger2.write("", Logger2.LEVEL_INFO);
                    return -13012;
                }
                byte MnDTm[] = new byte[8];
                // out2 must hold at least 8 bytes, or arraycopy throws and the catch returns
                // -13012; the same holds for 16 bytes of out3 below.
                System.arraycopy(out2, 0, MnDTm, 0, 8);
                String mlen = Base64.encodeToString(MnDTm, Base64.NO_WRAP);//用BASE64进行编码后发送
                Logger2.write("" + mlen, Logger2.LEVEL_INFO);
                byte out3[] = EIDReadCardJNI.getInstance().apduFun(in3, true);
                Logger2.write("      apdu3   return      " + HexUtil.toHex(out3), Logger2.LEVEL_INFO);
                if (out3[out3.length - 2] != (byte) 0x90 && out3[out3.length - 3] != (byte) 0x90) {
                    Logger2.write("", Logger2.LEVEL_INFO);
                    return -13012;
                }
                byte randomI[] = new byte[16];
                System.arraycopy(out3, 0, randomI, 0, 16);
                String random = HexUtil.toHex(randomI);
                Logger2.write("    random    " + random, Logger2.LEVEL_INFO);
                // stringToHex followed by fromHex gives the bytes of the text mlen;random, which
                // is sent to the server.
                byte[] temp = HexUtil.fromHex(HexUtil.stringToHex(mlen + ";" + random));
                String result = TcpManager.getInstance().receiveResponse(temp);
                Logger2.write("   result        " + result, Logger2.LEVEL_INFO);
                String resultStr = HexUtil.hexToAscii(result);
                Logger2.write("   resultStr        " + resultStr, Logger2.LEVEL_INFO);
                //解析
                if (!TextUtils.isEmpty(resultStr) && resultStr.length() > 10) //说明解析正确，内含正确数据
                {
                    readresult = forwardApduCommand(resultStr);
                    return readresult;
                } else {
                    Logger2.write(" 错误码  resultStr  2 " + resultStr, Logger2.LEVEL_INFO);
                    // Only these two codes get a minus sign here. Text that is not an integer
                    // makes parseInt throw, and a null reply fails on equals. Both reach the catch
                    // and return -13012.
                    if (resultStr.equals("22003") || resultStr.equals("20002")) {
                        resultStr = "-" + resultStr;
                    }
                    Logger2.write(" 错误码  resultStr  2 " + resultStr, Logger2.LEVEL_INFO);
                    return Integer.parseInt(resultStr.replaceAll("", "-"));
                }

            } else {
                Logger2.write("readEC错误4:" + ability, Logger2.LEVEL_INFO);
                return ability;
            }
        } catch (Exception e) {
            Logger2.writeError(e);
            return -13012;
        }
    }

    /**
     * 最终步操作接口
     */
    public void startAppeidRequest() {
        Logger2.write(ReaderState.traceId + "", Logger2.LEVEL_DEBUG);
        // The work runs on a new thread, so the result reaches the caller only through onSuccess
        // or onFailed. The order is fixed: carrier id, TCP socket, appeid code, then the gateway
        // request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret;
                long t2;

                //获取电子身份识别码
                String txt = queryIdCarrier();
                Logger2.write("appeid" + txt, Logger2.LEVEL_INFO);
                // Without a carrier id the socket is never opened and -99012 is reported.
                if (TextUtils.isEmpty(txt)) {
                    onFailed(-99012);
                    return;
                }
                ret = TcpManager.getInstance().initTcpSocket();
                if (ret != 0) {
                    onFailed(ret);
                    return;
                }
                Logger2.write(ret + "", Logger2.LEVEL_DEBUG);

                // Taken after the socket is set up and passed as the last argument of
                // fetchAppeidCode.
                t2 = System.currentTimeMillis();

                ReaderState.appeidCode = AppeidProvider.fetchAppeid();
                if (TextUtils.isEmpty(ReaderState.appeidCode)) {
                    onFailed(-13002);
                    return;
                } else {
                    //返回给上层数据结构
                    VeltefenResult resultBean = new VeltefenResult(ReaderState.appeidCode);

                    // Pads the prefix to 32 characters; for a 10-character prefix, spaceLen is 22.
                    int spaceLen = 32 - ReaderState.prefix.length();
                    String space = HexUtil.padding(spaceLen);
                    String rnfData = ReaderState.prefix + space;
                    ret = fetchAppeidCode(ReaderState.appId, txt, ReaderState.appeidCode, rnfData, t2);
                    Logger2.write(ret + "  while 2 flag  ", Logger2.LEVEL_INFO);
                    // fetchAppeidCode marks success with 999, which is positive; its own error
                    // codes are negative.
                    if (ret > 0) {
                        Logger2.write(ret + "getAppeidCode success", Logger2.LEVEL_DEBUG);
                        onSuccess(resultBean);
                    } else {
                        //处理错误
                        Logger2.write(ret + "getAppeidCode failed", Logger2.LEVEL_DEBUG);
                        onFailed(ret);
                    }


                }
            }
        }).start();
    }

    /**
     * 获取Appeid
     */
    public int fetchAppeidCode(String K0, String Appeid, String AppeidResult, String rnfData, long K0S0) {
        // Called from startAppeidRequest, Appeid holds the carrier id from queryIdCarrier and
        // AppeidResult the code from AppeidProvider. A non-zero requestAppeid result is returned
        // unchanged. Any exception returns -99012.
        int appeidresult = 0;
        try {
            Logger2.write(" ------------------------  获取appeidcode start ------------------------- ", Logger2.LEVEL_DEBUG);
            int ability = CardAuthSession.getInstance().requestAppeid(K0, AppeidResult, rnfData, K0S0);
            if (ability == 0) {
                // rnfData 为补齐到 32 位的请求串
                String phoneIdd = HexUtil.stringToHex(Appeid);
                // The carrier id goes out as hex text, encrypted with ReaderState.key, and the
                // reply is decrypted with SM4DecryptJNI before it is compared.
                String phoneName = EIDReadCardJNI.getInstance().encryptJNI(phoneIdd, 1, ReaderState.key);
                byte[] phoneId = HexUtil.fromHex(phoneName);
                String datas = EIDReadCardJNI.getInstance().eidSendOUT(phoneId);
                // An empty gateway reply gives -99012.
                if (TextUtils.isEmpty(datas)) {
                    return -99012;
                } else if (datas.equals("")) {
                    return -20002;
                } else if (datas.equals("")) {
                    return -22003;
                }


                byte[] datas1 = EIDReadCardJNI.getInstance().SM4DecryptJNI(datas, 0);
                String datas2 = HexUtil.toHex(datas1);
                String decryKurl = HexUtil.hexToAscii(datas2);
                Logger2.write("  resultStr   " + decryKurl, Logger2.LEVEL_DEBUG);
                //解析 是否错误码
                if (!TextUtils.isEmpty(decryKurl) && decryKurl.equals("")) {
                    appeidresult = 999;// 该值无用仅表示成功状态
                } else {
                    // These two codes get a minus sign before parsing. Text that is not numeric
                    // makes parseInt throw, and the catch turns that into -99012.
                    if (decryKurl.equals("22003") || decryKurl.equals("20002")) {
                        decryKurl = "-" + decryKurl;
                    }
                    Logger2.write(" 错误码  resultStr  datas2 " + decryKurl, Logger2.LEVEL_DEBUG);
                    if (TextUtils.isEmpty(decryKurl) || TextUtils.isEmpty(decryKurl.replaceAll("", "-"))) {
                        Logger2.write(decryKurl + "", Logger2.LEVEL_DEBUG);
                        return -99012;
                    } else {
                        return Integer.parseInt(decryKurl.replaceAll("", "-"));
                    }
                }
            } else {
                return ability;
            }
        } catch (Exception e) {
            Logger2.writeError(e);
            return -99012;
        }
        return appeidresult;
    }

    /**
     * 获取读卡数据
     */
    public final int readCipherData(String reslutData) {
        // Sends two APDUs and uses the status test for each. It then reads the first two bytes of
        // the second response as a big-endian length. reslutData, the Base64 text from
        // forwardApduCommand, is passed on unchanged.
        byte[] reslut_02 = new byte[]{};
        byte[] datalenth = new byte[]{};
        String datalenthForInt = "";
        int lenthInt;
        try {
            byte[] out00 = EIDReadCardJNI.getInstance().apduFun(reslut_02, true);
            Logger2.write("CipherData返回   " + HexUtil.toHex(out00), Logger2.LEVEL_INFO);
            if (out00[out00.length - 2] != (byte) 0x90 && out00[out00.length - 3] != (byte) 0x90) {
                return -13012;
            }
            //取出数据长度标记的数据
            byte[] out01 = EIDReadCardJNI.getInstance().apduFun(datalenth, true);
            Logger2.write("" + HexUtil.toHex(out01), Logger2.LEVEL_INFO);
            if (out01[out01.length - 2] != (byte) 0x90 && out01[out01.length - 3] != (byte) 0x90) {
                return -13012;
            }
            //数据长度取返回的前两个字节
            byte[] outHex = new byte[2];
            System.arraycopy(out01, 0, outHex, 0, 2);
            datalenthForInt = HexUtil.toHex(outHex);
            // For example, bytes 0x01 0x2C give 012C, which is 300. Fewer than two bytes makes
            // arraycopy throw and returns -13012.
            lenthInt = Integer.parseInt(datalenthForInt, 16);
            Logger2.write("  输出 去90  datalenth= " + lenthInt, Logger2.LEVEL_INFO);
            // Exceptions from readFileData, including parse failures and null replies there, also
            // end in the catch below as -13012.
            return readFileData(lenthInt, reslutData);
        } catch (Exception e) {
            Logger2.writeError(e);
            return -13012;
        }
    }

    /**
     * 开始读卡数据封装数据到网关
     *
     * @param fileLengint 数组长度
     */
    public final int readFileData(int fileLengint, String reslutData)
            throws UnsupportedEncodingException {
        // Reads the file in 128-byte chunks. Card offsets run two bytes ahead of buffer positions:
        // st is num*128+2 while the copy goes to num*128. myread never changes, so the loop ends
        // only through the break or a return.
        final int chunk = 128;
        String index1;

        byte fileByte[] = new byte[fileLengint];
        final int leng = 2;
        int myread = 0, myLeng;
        int num = 0;

        int st, len;
        // For example, 300 bytes gives myLeng 2. num 0 reads 128 at offset 2, num 1 reads 128 at
        // offset 130, and num 2 has len 42 and so reads the last 44 bytes at offset 258 into
        // buffer 256–299. The loop then breaks at num 3.
        myLeng = fileLengint / chunk;

        while (myread + leng < fileLengint) {
            st = myread + num * chunk + leng;
            len = fileLengint - st;
            String temp;

            // A full chunk requests offset st with length 0x80.
            if (!(len < chunk)) {
                temp = Integer.toHexString(st);
                if (temp.length() == 1) {
                    index1 = "" + temp + "80";
                } else if (temp.length() == 3) {
                    index1 = "" + temp + "80";
                } else {
                    index1 = "" + temp + "80";
                }
                Logger2.write("" + index1, Logger2.LEVEL_INFO);
                byte[] out3 = EIDReadCardJNI.getInstance().apduFun(HexUtil.fromHex(index1), true);
                Logger2.write("" + index1 + "" + HexUtil.toHex(out3), Logger2.LEVEL_INFO);

                String RES = HexUtil.toHex(out3);
                if (RES.contains("")) {
                    System.arraycopy(out3, 0, fileByte, myread + num * chunk, (out3.length - 3));

                } else if (RES.contains("9000")) {
                    // A response with 9000 has its two status bytes dropped before copying; no
                    // matching status returns -13012.
                    System.arraycopy(out3, 0, fileByte, myread + num * chunk, (out3.length - 2));

                } else {
                    return -13012;
                }
            } else {
                // 最后一段，读取剩余长度
                len = len + leng;
                Logger2.write("last  " + len, Logger2.LEVEL_INFO);
                temp = Integer.toHexString(st);
                String lenHex = Integer.toHexString(len);
                Logger2.write("" + temp, Logger2.LEVEL_INFO);
                if (lenHex.length() == 1) {
                    index1 = "" + temp + "0" + lenHex;
                } else {
                    index1 = "" + temp + lenHex;
                }
                Logger2.write("" + index1, Logger2.LEVEL_INFO);
                byte[] out3 = EIDReadCardJNI.getInstance().apduFun(HexUtil.fromHex(index1), true);
                Logger2.write("" + HexUtil.toHex(out3), Logger2.LEVEL_INFO);
                String RES = HexUtil.toHex(out3);
                if (RES.contains("")) {
                    System.arraycopy(out3, 0, fileByte, myread + num * chunk, (out3.length - 3));

                } else if (RES.contains("9000")) {
                    System.arraycopy(out3, 0, fileByte, myread + num * chunk, (out3.length - 2));

                } else {
                    return -13012;
                }
            }
            num++;
            Logger2.write("num " + num + "  data " + HexUtil.toHex(fileByte), Logger2.LEVEL_INFO);
            if (myLeng < num) {
                break;
            }
        }
        //以分号;区分开来，转化成字符而后进行BASE64编码
        String datas1 = reslutData + ";" + Base64.encodeToString(fileByte, Base64.NO_WRAP);
        Logger2.write("     getData   s " + datas1, Logger2.LEVEL_INFO);

        String arrStr = datas1.substring(0, datas1.length() / 2);//上送字符串的前一部分，转化为16进制上送
        String arrStr2 = datas1.substring(datas1.length() / 2);//后一部分
        Logger2.write("     arrStr    " + arrStr, Logger2.LEVEL_INFO);
        Logger2.write("     arrStr2    " + arrStr2, Logger2.LEVEL_INFO);

        //先上送前一部分arrStr，成功后再上送后半部分
        String str1 = HexUtil.stringToHex(arrStr);//将ASCii转化为16进制
        byte[] fromstr = HexUtil.fromHex(str1);
        String outstr = EIDReadCardJNI.getInstance().eidSendOUT(fromstr); //发送给JNI处理
        String resultStrData = HexUtil.hexToAscii(outstr);
        Logger2.write("  resultStrData   " + resultStrData, Logger2.LEVEL_INFO);
        // The second half is sent only if the first reply starts with 000000.
        if (!TextUtils.isEmpty(resultStrData) && resultStrData.startsWith("000000")) {
            if (ReaderState.dualMode) {
                str1 = HexUtil.stringToHex(arrStr2);//将ASCii转化为16进制
                fromstr = HexUtil.fromHex(str1);
                // Dual mode sends the second half through sendAndDecrypt and keeps the decrypted
                // CardInfo for getResultData.
                resultData = TcpManager.getInstance().sendAndDecrypt(fromstr);
                Logger2.write(" eidSendOUT  st data  " + resultData.toString(), Logger2.LEVEL_INFO);
                return 999;

            } else {
                // Single mode sends through receiveResponse and parses the reply text as in
                // readEcCard.
                String result = TcpManager.getInstance().receiveResponse(HexUtil.fromHex(HexUtil.stringToHex(arrStr2)));
                //返回前置的信息
                Logger2.write("     getData   retu1 " + result, Logger2.LEVEL_INFO);
                Logger2.write("", Logger2.LEVEL_DEBUG);
                String resultStr = HexUtil.hexToAscii(result);
                Logger2.write("  resultStr1==   " + resultStr, Logger2.LEVEL_INFO);
                //解析
                if (!TextUtils.isEmpty(resultStr) && resultStr.equals("")) {
                    //走到这里表明数据上送读卡完成
                    return 999;
                } else {
                    if (resultStr.equals("22003") || resultStr.equals("20002")) {
                        resultStr = "-" + resultStr;
                    }
                    Logger2.write(" 错误码  resultStr  datas2 " + resultStr, Logger2.LEVEL_DEBUG);
                    return Integer.parseInt(resultStr.replaceAll("", "-"));
                }
            }
        } else {
            // A rejected first half is parsed as an error code. The two listed codes are made
            // negative before parseInt.
            if (resultStrData.equals("22003") || resultStrData.equals("20002")) {
                resultStrData = "-" + resultStrData;
            }
            Logger2.write(" 错误码  resultStr  datas1 " + resultStrData, Logger2.LEVEL_INFO);
            return Integer.parseInt(resultStrData.replaceAll("", "-"));
        }
    }

}
