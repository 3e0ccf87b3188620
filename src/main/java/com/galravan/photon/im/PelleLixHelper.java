/*
 * Holds process-wide IM settings and queues behind static methods that all go through one lazily
 * created instance. Connection host, HTTP host, app version and default domain are read on demand
 * from a listener the business layer registers, and before that the string getters return empty
 * strings. Outgoing messages are kept in a map keyed by message id until they are removed by id,
 * by batch or by session. Every method that touches that map, except isEmptySendingMessageQueue,
 * is static synchronized and so locks on the class. Separately, a static queue of recent message
 * ids lets isRepeat flag duplicates.
 */
package com.galravan.photon.im;

import android.text.TextUtils;

import com.galravan.photon.im.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PelleLixHelper {

    /**
     * Created by getInstance with double-checked locking; every public method reaches the instance
     * state through it.
     */
    private static PelleLixHelper instance;

    private volatile String userToken;
    private volatile String userId;
    private volatile int userDbMode;
    private volatile int imServerType;

    /**
     * Static, so it is shared across the process; isRepeat keeps it as a first-in-first-out window
     * of at most 100 recently seen message ids.
     */
    private static ConcurrentLinkedQueue<String> cacheMessageQueue;

    static {
        cacheMessageQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Keyed by message id; being a LinkedHashMap, iteration follows the order in which messages
     * were put.
     */
    private volatile HashMap<String, PelleLixSendingMessage> sendingMessageQueue;

    private PelleLixClient.PelleLixCommonListener pelleLixConnectHostListener;

    private PelleLixHelper() {
        this.userToken = "";
        this.userId = "";
        this.imServerType = 0;
        sendingMessageQueue = new LinkedHashMap<>();
    }

    /**
     * 清空消息发送队列
     */
    public static synchronized void clearSendingMessageQueue() {
        getInstance().sendingMessageQueue.clear();
    }

    /**
     * 克隆消息发送队列
     *
     * @return {@link Map<String,PelleLixSendingMessage>}
     */
    public static synchronized Map<String, PelleLixSendingMessage> cloneSendingMessageQueue() {
        // Returns a shallow copy: a separate map that holds the same message objects, so callers
        // can iterate it while the live queue changes.
        return (HashMap<String, PelleLixSendingMessage>) getInstance().sendingMessageQueue.clone();
    }

    /**
     * 从发送队列中删除某条信息
     *
     * @param id 消息ID
     */
    public static synchronized void deleteResendMessageFromResendQueue(String id) {
        getInstance().sendingMessageQueue.remove(id);
    }

    /**
     * 从会话中删除消息(重发)，仅仅删除发送队列中的消息
     */
    public static synchronized void deleteResendMessageFromSession(int chatType, String chatWith) {
        // Iterates a copy because removing from the map being iterated would throw
        // ConcurrentModificationException; chatWith must not be null, since it is the receiver of
        // equals.
        HashMap<String, PelleLixSendingMessage> sendingMessageQueue =
                (HashMap<String, PelleLixSendingMessage>) getInstance().sendingMessageQueue.clone();

        for (Map.Entry<String, PelleLixSendingMessage> entry : sendingMessageQueue.entrySet()) {
            PelleLixSendingMessage value = entry.getValue();
            if (value.chatType == chatType && chatWith.equals(value.chatWith)) {
                getInstance().sendingMessageQueue.remove(value.id);
            }
        }
    }

    /**
     * 提供给业务层，获取应用版本
     */
    public static String getAppVersion() {
        // Each host and version getter returns an empty string until a listener is set through
        // setPelleLixCommonListener.
        if (getInstance().pelleLixConnectHostListener != null) {
            return getInstance().pelleLixConnectHostListener.onAppVersion();
        }
        return "";
    }

    /**
     * 提供给业务层，获取IM链接
     */
    public static String getConnectHost() {
        if (getInstance().pelleLixConnectHostListener != null) {
            return getInstance().pelleLixConnectHostListener.onConnectHost();
        }
        return "";
    }

    /**
     * 提供给业务层,获取默认参数
     */
    public static DefaultDomain getDefaultDomain() {
        // Unlike the string getters, this returns null when no listener is set, and
        // setPelleLixCommonListener relies on that to skip domain setup.
        if (getInstance().pelleLixConnectHostListener == null) {
            return null;
        }

        return getInstance().pelleLixConnectHostListener.getDefaultDomain();
    }

    /**
     * 提供给业务层,Http请求的服务器
     */
    public static String getHttpReqHost() {
        if (getInstance().pelleLixConnectHostListener != null) {
            return getInstance().pelleLixConnectHostListener.onHttpReqHost();
        }
        return "";
    }

    /**
     * 获得IM的服务器类型
     */
    public static synchronized int getIMServerType() {
        return getInstance().imServerType;
    }

    private static PelleLixHelper getInstance() {
        if (instance == null) {
            synchronized (PelleLixHelper.class) {
                if (instance == null) {
                    instance = new PelleLixHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 获取消息发送队列
     *
     * @return {@link Map<String,PelleLixSendingMessage>}
     */
    public static synchronized Map<String, PelleLixSendingMessage> getSendingMessageQueue() {
        // Hands out the live map itself, unlike cloneSendingMessageQueue, so changes made through
        // it alter the queue.
        return getInstance().sendingMessageQueue;
    }

    /**
     * 提供给业务层，获取数据库模式
     */
    public static int getUserDBMode() {
        return getInstance().userDbMode;
    }

    /**
     * 提供给业务层，获取当前用户ID
     */
    public static String getUserId() {
        return getInstance().userId;
    }

    /**
     * 提供给业务层，获取用户授权认证Token
     */
    public static String getUserToken() {
        return getInstance().userToken;
    }

    /**
     * 消息发送队列是否为空
     *
     * @return {@link boolean}
     */
    public static boolean isEmptySendingMessageQueue() {
        // Not synchronized, unlike the other queue methods.
        return getInstance().sendingMessageQueue.isEmpty();
    }

    /**
     * Returns true when msgId is already in the window, without moving it. Otherwise the oldest id
     * is dropped when 100 or more are held, even if msgId is empty, and then only a non-empty
     * msgId is appended; false is returned in both cases. Example: with 100 ids cached, a new id
     * evicts the first and the size stays 100.
     */
    public static synchronized boolean isRepeat(String msgId) {
        LogUtil.i("", "cacheMessageQueue.size = " + cacheMessageQueue.size());
        if (cacheMessageQueue.contains(msgId)) {
            LogUtil.i("", "cacheMessageQueue contains msgId");
            return true;
        }

        //队列已满时移除队头
        if (!cacheMessageQueue.isEmpty() && cacheMessageQueue.size() >= 100) {
            cacheMessageQueue.poll();
            LogUtil.i("", "cacheMessageQueue remove the head of queue");
        }

        if (!TextUtils.isEmpty(msgId)) {
            LogUtil.i("", "cacheMessageQueue add the tail of queue");
            cacheMessageQueue.offer(msgId);
        }
        return false;
    }

    /**
     * 向消息发送队列中存储消息
     */
    public static synchronized void putSendingMessageQueue(String id, PelleLixSendingMessage message) {
        getInstance().sendingMessageQueue.put(id, message);
    }

    /**
     * 从消息发送队列中删除某条信息
     */
    public static synchronized void removeSendingMessageQueue(String id) {
        getInstance().sendingMessageQueue.remove(id);
    }


    /**
     * 保存IM类型
     */
    public static synchronized void saveIMServerType(int serverType) {
        getInstance().imServerType = serverType;
    }

    /**
     * 提供给业务层，设置当前IM的设置
     */
    public static void setPelleLixCommonListener(PelleLixClient.PelleLixCommonListener listener) {
        // The listener must be stored first, because getDefaultDomain reads it; DomainHolder is
        // initialised only when the listener supplies a non-null domain.
        getInstance().pelleLixConnectHostListener = listener;

        DefaultDomain defaultDomain = getDefaultDomain();
        if (defaultDomain != null) {
            DomainHolder.getInstance().init(defaultDomain);
        }
    }

    /**
     * 提供给业务层，设置用户的ID、Token和数据库模式
     *
     * @param userId    UserID
     * @param userToken UserToken
     */
    public static void setUserInFo(String userId, String userToken, int dbMode) {
        getInstance().userId = userId;
        getInstance().userToken = userToken;
        getInstance().userDbMode = dbMode;
    }

    /**
     * 从发送队列中删除某批信息
     */
    public static synchronized void deleteResendMessageFromResendQueue(List<String> msgIdList) {
        // A null or empty list returns at once; ids not in the queue are passed over by remove.
        if (msgIdList == null || msgIdList.isEmpty()) {
            return;
        }

        for (String msgId : msgIdList) {
            getInstance().sendingMessageQueue.remove(msgId);
        }
    }

}
