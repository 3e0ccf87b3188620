/*
 * Chooses the IM server address for the next connection and reorders the candidate list as
 * connections fail or succeed. Callers take an address from getImAddress, then report it back
 * through success or failed, and setRedirectAddress puts a given address first. With server type 1
 * the choice walks an in-memory list, then a saved list, then a prebuilt list, then the default
 * host; otherwise the default host is resolved through HTTP DNS with a random port. Subclasses
 * supply the default host, storage for the saved list and the prebuilt list, and the public
 * state-changing methods synchronize on the instance.
 */
package com.galravan.photon.im;

import android.text.TextUtils;
import android.util.Log;

import com.galravan.photon.im.utils.LogUtil;
import com.galravan.photon.im.utils.NetUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import httpdns.DnsResolver;
import httpdns.HttpDnsManager;

/**
 * internal class.
 */
abstract class Referee {
    /**
     * Per-instance ordered candidate list: the head is the address handed out next, failed
     * addresses move to the tail, and the list is saved through saveLocalApList after each
     * reorder.
     */
    final LinkedList<Address> imApList = new LinkedList<>();
    /**
     * Static and shared by all instances; the business-host path calls getFirst on it, so it must
     * be non-empty there or NoSuchElementException is thrown.
     */
    final static LinkedList<Integer> imPortList = new LinkedList<>();
    /**
     * Static and not final: the type-1 default path overwrites it with a random entry of
     * imPortList, and that value stays for later calls.
     */
    protected static int DEFAULT_IM_PORT = 8001;

    //轮循的Port
    private final static int [] ALL_PORTS = {8001, 8002, 8003, 8004, 8005, 8006};

    /**
     * Re-reads the server type on every call, so after saveIMServerType changes it later calls
     * return the other subclass's instance; 1 selects the overseas one, any other value the inland
     * one.
     */
    public static Referee getInstance() {
        if(PelleLixHelper.getIMServerType() == 1) {
            return OverSeasReferee.getInnerInstance();
        } else {
            return InlandReferee.getInnerInstance();
        }
    }

    /**
     * apCurrFailedCount counts failures since the last success; AP_MAX_FAILED_COUNT starts at 0
     * and is reset to the list size whenever a list is loaded or reordered to the front.
     */
    protected volatile int apCurrFailedCount;
    protected volatile int AP_MAX_FAILED_COUNT;

    public Referee() {

    }

    public void clearImApList() {
        if (imApList!= null) {
            imApList.clear();
        }
    }

    public abstract String getDefaultIMHost();

    public abstract List<Address> getLocalApList();

    public abstract void removeLocalApList();

    public abstract void saveLocalApList(List<Address> apList);

    public abstract LinkedList<Address> getPreBuildApList();

    public abstract void clearPreBuildApList();

    private Address directAddress;

    public synchronized void failed(final Address address) {
        if (address == null)
            return;
        // Does nothing when the network is down, so offline failures neither count nor reorder.
        if (!NetUtil.isNetworkAvailable()) {
            LogUtil.d("PIM_REFEREE", "im address failed : %s network unavailable", address.toString());
            return;
        }

        HttpDnsManager.getResolver("").incrementFailCount(getDefaultIMHost(), address.host);

        // With an empty list indexOf returns -1, so below the limit the call only raises the
        // counter; at the limit it also deletes the saved list.
        if(imApList.isEmpty()) {
            apCurrFailedCount ++;
            LogUtil.e("PIM_REFEREE", "im address failed %d : %s", apCurrFailedCount, address.toString());
            if(apCurrFailedCount >= AP_MAX_FAILED_COUNT) {
                LogUtil.d("PIM_REFEREE", "[download referee] apCurrFailedCount(%d) >= AP_MAX_FAILED_COUNT(%d)",
                        apCurrFailedCount, AP_MAX_FAILED_COUNT);
                imApList.clear();
                removeLocalApList();
            } else {
                int idx = imApList.indexOf(address);
                if (idx < 0) {
                    return;
                }

                if (idx != imApList.size() - 1) {
                    imApList.remove(idx);
                    imApList.addLast(address);
                }
                saveLocalApList(imApList);
            }

            return;
        } else if(address.equals(imApList.peekFirst())) {
            apCurrFailedCount ++;
            LogUtil.e("PIM_REFEREE", "im address failed %d : %s", apCurrFailedCount, address.toString());
            if(apCurrFailedCount >= AP_MAX_FAILED_COUNT) {
                LogUtil.d("PIM_REFEREE", "[download referee] apCurrFailedCount(%d) >= AP_MAX_FAILED_COUNT(%d)",
                        apCurrFailedCount, AP_MAX_FAILED_COUNT);
                imApList.clear();
                removeLocalApList();
            } else {
                int idx = imApList.indexOf(address);
                if (idx < 0) {
                    return;
                }

                if (idx != imApList.size() - 1) {
                    imApList.remove(idx);
                    imApList.addLast(address);
                }
                saveLocalApList(imApList);
            }
            return;
        }

        // A failing address that is not the head is still counted and moved to the tail, but this
        // path never clears the list; an address not in the list is ignored without counting.
        int idx = imApList.indexOf(address);
        if (idx < 0) {
            return;
        }

        apCurrFailedCount ++;

        if (idx != imApList.size() - 1) {
            imApList.remove(idx);
            imApList.addLast(address);
        }
        saveLocalApList(imApList);
    }

    public synchronized Address getImAddress() {
        // A non-empty host from the business listener takes precedence over every other source and
        // is paired with a random port from imPortList.
        String defaultIMHost = PelleLixHelper.getConnectHost();
        if(!TextUtils.isEmpty(defaultIMHost)) {
            Collections.shuffle(imPortList);

            LogUtil.e("PIM_REFEREE", "[biz] host: %s,port :%d", defaultIMHost, imPortList.getFirst());

            return new Address(defaultIMHost, imPortList.getFirst());
        }

        if(PelleLixHelper.getIMServerType() == 1) {
            if (!imApList.isEmpty()) {
                Address address = imApList.peekFirst();
                LogUtil.i("PIM_REFEREE", "[memory cache] get im address : %s in %s", address, Arrays.toString(imApList.toArray()));
                return address;
            }

            List<Address> localApList = getLocalApList();
            if(localApList != null
                    && !localApList.isEmpty()) {    // saved server address list, return first one.
                // Loading the saved list also sets the limit to its length, so failed clears it
                // after that many counted head failures.
                imApList.addAll(localApList);
                AP_MAX_FAILED_COUNT = imApList.size();

                Address address = imApList.peekFirst();
                LogUtil.i("PIM_REFEREE", "[local cache] get im address : %s in %s", address, Arrays.toString(imApList.toArray()));
                return address;
            }

            // 失败次数超过上限3次后，改用预置的地址列表
            if (apCurrFailedCount >= AP_MAX_FAILED_COUNT + 3
                && imApList.isEmpty()
                && !getPreBuildApList().isEmpty() )
            {
                imApList.addAll(getPreBuildApList());
                clearPreBuildApList();

                apCurrFailedCount = 0;
                AP_MAX_FAILED_COUNT = imApList.size();
                return imApList.peekFirst();
            } 

            // Reached when no list is available; each failure reported here still raises the
            // counter, which is what eventually lets the prebuilt list be used.
            if (!imPortList.isEmpty()) {
                Collections.shuffle(imPortList);
                DEFAULT_IM_PORT = imPortList.getFirst();
            }

            // use default host from server.
            Address address = new Address(getDefaultIMHost(), DEFAULT_IM_PORT);
            LogUtil.i("PIM_REFEREE", "[default] get im address : %s", address);
            return address;
        } else {    // 国内服务器链接方式
            // A redirect recorded by setRedirectAddress is returned once and then forgotten, so
            // the next call resolves DNS again.
            if (directAddress != null) {
                Address address = directAddress;
                directAddress = null;
                return address;
            }
            // 通过DNS解析默认host，端口随机选取
            DnsResolver resolver = HttpDnsManager.getResolver("");
            String host = getDefaultIMHost();
            List<String> ipList = resolver.resolve(host);
            // If resolution yields nothing the host name itself is used; only the first resolved
            // IP is tried.
            if (ipList != null && ipList.size() > 0) {
                host = ipList.get(0);
            }
            Log.e("imdebug", getDefaultIMHost() + " -> " + host);
            // The port is drawn from the six fixed ports on every call, independent of imPortList.
            Address address = new Address(host, ALL_PORTS[new Random().nextInt(ALL_PORTS.length)]);
            return address;
        }
    }

    public synchronized void setRedirectAddress(final Address address) {
        if(address == null)
            return;
        directAddress = address;
        LogUtil.d("PIM_REFEREE", "save ap : %s", address.toString());

        // Example: [A,B,C] with B redirected becomes [B,A,C]; a new D gives [D,A,B,C]; A already
        // at the head stays put. The limit then equals the new size, and directAddress is what the
        // inland path returns next.
        int idx = imApList.indexOf(address);
        if (idx > 0) {
            imApList.remove(idx);
            imApList.addFirst(address);
        } else if(idx < 0) {
            imApList.addFirst(address);
        }
        AP_MAX_FAILED_COUNT = imApList.size();

        saveLocalApList(imApList);

        LogUtil.i("PIM_REFEREE", "[memory cache] setCurrentAddress : %s in %s", imApList.peekFirst(), Arrays.toString(imApList.toArray()));
    }

    /**
     * Clears the DNS failure count for this host and resets the counter; an address on the default
     * host is not promoted, while any other becomes the list head and the redirect target through
     * setRedirectAddress.
     */
    public synchronized void success(Address address) {

        if(address == null)
            return;

        HttpDnsManager.getResolver("").removeFailCount(getDefaultIMHost(), address.host);

        apCurrFailedCount = 0;
        LogUtil.d("PIM_REFEREE", "im address success : %s", address.toString());

        if(TextUtils.equals(getDefaultIMHost(), address.host)) { // from default ap.
            return;
        }

        setRedirectAddress(address);
    }
}
