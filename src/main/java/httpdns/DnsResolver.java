/*
 * Resolves a hostname to an ordered list of IPs, using a persisted cache entry per host and an
 * encrypted HTTPS lookup. resolve and resolveOrFetch read the cached entry and schedule a
 * background refresh through refreshAsync once the entry has outlived its ttl. Both return the IPs
 * sorted by per-IP failure count, falling back to the hostname itself. fetchRemote encrypts a JSON
 * request with AES under the SHA-256 of a random session key and sends that key RSA-encrypted. It
 * then decrypts and stores the reply, or on HTTP 304 only touches the cached entry's update time.
 * Callers report failures through incrementFailCount and removeFailCount, which change the order
 * seen by later lookups.
 */
package httpdns;

import android.util.Log;

import app.task.DispatchRunnable2;

import dnsapi.DnsApiClient;
import dnscache.DnsCacheEntry;
import dnscache.DnsCacheStore;
import app.raltalix.EnhanceUtils;
import app.util.CryptoUtil;
import app.util.CryptoUtils;
import app.util.ThreadPoolHolder;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringUtils;

/**
 * DNS 解析具体实现
 */
public final class DnsResolver {

    // Key is hostname + ip
    public final ConcurrentHashMap<String, Integer> failCounts = new ConcurrentHashMap<>(6);
    /**
     * Supplies the OkHttp client used by fetchRemote; HttpDnsManager.init sets it, so fetchRemote
     * needs init to have run for this resolver first.
     */
    public DnsApiClient httpClient = null;
    /**
     * Serializes resolve calls on this instance; resolveOrFetch does not take this lock.
     */
    public final Object lockObject = new Object();
    public DnsConfig config;
    // Map hostnames to booleans indicating whether they are currently in the 'checking' state
    public final HashMap<String, Boolean> checkings = new HashMap<>();

    /**
     * Shared by all resolvers; draws the characters of each per-request session key.
     */
    private static final SecureRandom sessionKeyRandom = new SecureRandom();

    /**
     * 刷新
     */
    public final void refreshAsync(final DnsCacheEntry et, String host) {

        // If the DnsCacheEntry is stale, or none is available, we should refresh it
        final String etag = et == null ? "" : et.etag;
        // With no cached entry the refresh always proceeds, using an empty etag; otherwise it is
        // skipped while the entry is still fresh.
        if (et != null) {
            // Age in seconds since lut; Math.abs treats an entry dated in the future like a past
            // one, so lut 100 s ahead with ttl 120 counts as fresh, while 200 s ahead counts as
            // stale.
            final long entryAge = (System.currentTimeMillis() / 1000L) - et.lut;
            if (Math.abs(entryAge) <= et.ttl) {
                return;
            }
        }

        // If an update for this host is already in progress, do not schedule a new one.
        synchronized(this.checkings) {
            // A missing mapping and a false mapping both mean no refresh is running; checking and
            // setting under one lock lets only one caller per host get past this block until the
            // flag is cleared.
            Boolean checking = this.checkings.get(host);
            if(checking != null && checking) {
                if(EnhanceUtils.debug) {
                    Log.i("CosmosSdkDns", "checking：" + host);
                }
                return;
            }
            this.checkings.put(host, true);
        }

        // Dispatch a task to fetch and cache the latest configuration
        DispatchRunnable2 task = new DispatchRunnable2(4, this, host, etag);
        // The holder's class lock covers initScheduler and the use of scheduler together; the zero
        // delay queues the task to run as soon as a pool thread is free.
        synchronized (ThreadPoolHolder.class) {
            ThreadPoolHolder.initScheduler();
            ThreadPoolHolder.scheduler.schedule(task, 0L, TimeUnit.NANOSECONDS);
        }
    }

    /**
     * Keys are host and IP joined with no separator; an IP that has never been reported yields 0,
     * so it sorts ahead of any that have failed.
     */
    public final int getFailCount(String host, String ip) {
        Integer count = this.failCounts.get(host + ip);
        return count == null ? 0 : count;
    }

    /**
     * Runs on the calling thread and blocks on network I/O. It returns the new entry, or null on a
     * 304 answer; JSON, I/O and crypto setup failures propagate to the caller.
     */
    public final DnsCacheEntry fetchRemote(String host, String etag) throws Exception {
        DnsApiClient client = this.httpClient;
        String appId = this.config.getAppId();
        JSONObject params = new JSONObject();
        // The etag lets the server answer 304 when the cached data is still current; an empty etag
        // asks for full data.
        params.put("etag", etag);
        params.put("appid", appId);
        // Looks this resolver up again through the registry, which throws if no resolver is
        // registered for the app id.
        params.put("keystore_sha1", HttpDnsManager.getResolver(appId).config.getKeyStoreSha1());
        params.put("", host);
        params.put("", "Android");
        params.put("", 2);
        String body = params.toString();
        if (EnhanceUtils.debug) {
            Log.i("CosmosSdkDns", "request url:https://dns-resolver.example/resolve, params:" + body);
        }

        // Random session key, sent RSA-encrypted; the body is AES-encrypted with its SHA-256 digest
        char[] keyChars = new char[32];
        for (int i = 0; i < 32; i++) {
            // nextInt(62) yields an index in 0..61, so only the first 62 entries of ALPHANUMERIC
            // are used, for 32 characters in all.
            int index = sessionKeyRandom.nextInt(62);
            keyChars[i] = CryptoUtil.ALPHANUMERIC[index];
        }
        String sessionKey = new String(keyChars);
        byte[] keyBytes = sessionKey.getBytes();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        byte[] publicKey = CryptoUtils.decode(""
                .getBytes());
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKey);
        // The session key is encrypted with an RSA public key built from an X.509 encoded key
        // spec, so only the holder of the private key can read it.
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(spec));
        String encryptedKey = CryptoUtils.encode(rsa.doFinal(keyBytes));

        // Creates the shared CryptoUtil on first use; its iv is the CBC IV for the request here
        // and for the response below.
        if (CryptoUtil.instance == null) {
            CryptoUtil.instance = new CryptoUtil();
        }
        CryptoUtil requestCipher = CryptoUtil.instance;
        String encryptedBody = null;
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS7Padding");
            byte[] aesKey = null;
            try {
                // The AES key is the 32-byte SHA-256 digest of the session key, giving AES-256; a
                // receiver that holds the session key can derive the same key.
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                digest.update(sessionKey.getBytes());
                aesKey = digest.digest();
            } catch (Exception e) {}
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), requestCipher.iv);
            encryptedBody = CryptoUtils.encode(aes.doFinal(body.getBytes()));
        } catch (Exception e) {}

        FormBody.Builder form = new FormBody.Builder();
        // The two form fields carry the encrypted body and the RSA-encrypted session key.
        form.add("", encryptedBody);
        form.add("", encryptedKey);
        Request request = new Request.Builder().url("https://dns-resolver.example/resolve").post(form.build())
                .addHeader("User-Agent", HttpDnsManager.getResolver(appId).config.getUserAgent()).build();

        boolean notModified;
        byte[] raw = null;
        // try-with-resources closes the response and releases the connection after the body has
        // been read; execute blocks until the server answers.
        try (Response response = client.okHttpClient.newCall(request).execute()) {
            // A 304 has no body to read, so raw stays null and the status becomes the sentinel
            // string "304" below.
            notModified = response.code() == 304;
            if (!notModified) {
                String codeMessage = "result code:" + response.code();
                if (EnhanceUtils.debug) {
                    Log.i("CosmosSdkDns", codeMessage);
                }
                raw = response.body().bytes();
            }
        }

        String result;
        if (notModified) {
            result = "304";
        } else {
            String text = new String(raw, "UTF-8");
            if (CryptoUtil.instance == null) {
                CryptoUtil.instance = new CryptoUtil();
            }
            CryptoUtil responseCipher = CryptoUtil.instance;
            // An empty response body is reported as an exception instead of being decrypted.
            if (text.length() == 0) {
                throw new Exception("Empty string");
            }
            result = null;
            try {
                Cipher aes = Cipher.getInstance("AES/CBC/PKCS7Padding");
                byte[] aesKey = null;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    digest.update(sessionKey.getBytes());
                    aesKey = digest.digest();
                } catch (Exception e) {}
                // Decrypts with the same SHA-256 derived key and the same shared IV that encrypted
                // the request.
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), responseCipher.iv);
                byte[] plain = aes.doFinal(CryptoUtils.decode(text.getBytes()));
                result = new String(plain);
            } catch (Exception e) {}
            String resultMessage = StringUtils.concat("descResult: ", result);
            if (EnhanceUtils.debug) {
                Log.i("CosmosSdkDns", resultMessage);
            }
        }

        // On the 304 sentinel only lut is refreshed, so the stored entry counts as fresh for
        // another ttl seconds.
        if ("304".equals(result)) {
            // Not modified: only refresh the update time of the cached entry
            synchronized(DnsCacheStore.class) {
                DnsCacheEntry entry = DnsCacheStore.load(host);
                if (entry != null) {
                    entry.lut = System.currentTimeMillis() / 1000L;
                    DnsCacheStore.store(entry);
                }
            }
            return null;
        }

        // Only the first element of data.dns is read; a missing key throws JSONException to the
        // caller.
        JSONObject dns = new JSONObject(result).getJSONObject("data").getJSONArray("dns").getJSONObject(0);
        DnsCacheEntry entry = new DnsCacheEntry();
        entry.domain = dns.getString("domain");
        String master = dns.getJSONObject("").getString("master");
        ArrayList<String> ips = new ArrayList<>();
        // The master IP comes first and the slaves follow in server order; Collections.sort is
        // stable, so IPs with equal failure counts keep this order.
        ips.add(master);
        JSONArray slaves = dns.getJSONObject("").getJSONArray("slaves");
        for (int i = 0; i < slaves.length(); i++) {
            ips.add(slaves.getString(i));
        }
        entry.ips = ips;
        // A missing ttl defaults to 120 seconds, and a missing etag becomes optString's empty
        // default.
        entry.ttl = dns.optInt("ttl", 120);
        entry.etag = dns.optString("etag");
        // lut is in seconds, matching the age check in refreshAsync.
        entry.lut = System.currentTimeMillis() / 1000L;
        DnsCacheStore.store(entry);
        return entry;
    }

    /**
     * Never fetches on the caller's thread: on a cache miss it only schedules a refresh, so the
     * first call for a host returns just the hostname.
     */
    public final List<String> resolve(String host) {
        DnsCacheEntry et = DnsCacheStore.load(host);
        synchronized (this.lockObject) {
            try {
                // Schedule a cache refresh if needed
                refreshAsync(et, host);
                // Return config list for domain, if we have one
                ArrayList ipList = sortedIps(et, host);
                if (ipList != null && ipList.size() > 0) {
                    return ipList;
                }
            } catch (Exception e) { EnhanceUtils.logDnsError(e); }
            // Host name is the only entry we have, best we can do is return it as-is
            return Collections.singletonList(host);
        }
    }

    /**
     * Unlike resolve, a cache miss fetches on the calling thread. If that fetch returns null on a
     * 304 or fails, et stays null and the hostname is returned.
     */
    public final List<String> resolveOrFetch(String host) {
        List result;
        DnsCacheEntry et = DnsCacheStore.load(host);
        if (et == null) {
            try {
                et = fetchRemote(host, "");
            } catch (Exception e) { EnhanceUtils.logDnsError(e); }
        } else {
            // A cached entry is used at once even when stale, while a refresh is scheduled for it.
            refreshAsync(et, host);
        }
        ArrayList ips = sortedIps(et, host);
        if(ips == null || ips.size() <= 0) {
            result = Collections.singletonList(host);
        }else {
            result = ips;
        }
        return result;
    }

    /**
     * Returns null for a missing or empty entry so callers substitute the hostname; sorting a copy
     * leaves the order of the cached entry's ips untouched.
     */
    public final ArrayList<String> sortedIps(DnsCacheEntry entry, String host) {
        if(entry == null || entry.ips == null || entry.ips.size() <= 0) { return null; }
        ArrayList<String> sortedIps = new ArrayList<>(entry.ips);
        // For example, ips [a, b, c] with failure counts 2, 0 and 1 become [b, c, a].
        Collections.sort(sortedIps, new HostOrderComparator(this, host));
        return sortedIps;
    }

    /**
     * synchronized makes the read and the put one step among these methods; the concurrent map
     * alone would not combine get and put.
     */
    public final synchronized void incrementFailCount(String host, String ip) {
        try {
            int count = getFailCount(host, ip) + 1;
            this.failCounts.put(host + ip, count);
        } catch (Exception e) { EnhanceUtils.logDnsError(e); }
    }

    public final synchronized void removeFailCount(String host, String ip) {
        try {
            this.failCounts.remove(host + ip);
        } catch (Exception e) { EnhanceUtils.logDnsError(e); }
    }

    /**
     * Clears every host's counts, so sorting falls back to the server's order.
     */
    public final synchronized void clearFailCounts() {
        try {
            this.failCounts.clear();
        } catch (Exception e) { EnhanceUtils.logDnsError(e); }
    }

}
