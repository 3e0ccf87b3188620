/*
 * Builds a JSON report on the device's hardware-backed key attestation. buildReport clears earlier
 * keys, has the Android keystore generate an EC signing key bound to a fresh random challenge, and
 * reads back its certificate chain. It then hands the chain to two paths: parseAttestation walks
 * the leaf's attestation extension with the small DER readers readTag, readLength and readInteger,
 * and checkCertificateChain checks signatures, validity dates and the root against hashes built
 * once by loadTrustedRoots. populateReport merges both results into flat fields and a warnings
 * list. The static challenge links generation to parsing, so both must run within one buildReport
 * call before its finally block clears it.
 */
package app.device;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common3.LiveManager;
import app.util2.TaskUtils;

public abstract class KeyAttestationChecker {

    /**
     * Set once loadTrustedRoots has finished, including when loading failed, so root parsing is
     * attempted at most once per process.
     */
    public static volatile boolean rootsLoaded;
    /**
     * Challenge bytes of the key being checked: written by generateAttestationChain, compared in
     * parseAttestation, and cleared by buildReport when it returns.
     */
    public static volatile byte[] challenge;

    public static final String TAG = TaskUtils.nativeDecode(new byte[] {});
    public static final String KEY_ALIAS = TaskUtils.nativeDecode(new byte[] {});
    public static final String EXTENSION_OID = TaskUtils.nativeDecode(new byte[] {});
    public static final String CHAIN_EXTENSION_OID = TaskUtils.nativeDecode(new byte[] {});
    public static final Object LOCK = new Object();
    public static volatile JSONObject lastReport;
    /**
     * Digit table for toHex, indexed by nibble, so it must hold at least 16 characters.
     */
    public static final char[] HEX_CHARS = TaskUtils.nativeDecode(new byte[] {}).toCharArray();
    /**
     * Hex digests of trusted root public keys; loadTrustedRoots adds to it and
     * checkRootCertificate looks the chain's root up in it.
     */
    public static final HashSet ROOT_KEY_HASHES = new HashSet<>(Arrays.asList(new String[] {}));
    /**
     * PEM texts parsed by loadTrustedRoots; only their public-key digests are kept.
     */
    public static final String[] ROOT_CERTIFICATES = new String[] {};
    /**
     * Substrings matched against the root's subject name, consulted only when the root's key hash
     * is unknown and no certificate carries CHAIN_EXTENSION_OID.
     */
    public static final String[] ROOT_SUBJECT_MARKERS = new String[] {};

    /**
     * Runs one full check and always returns a report rather than throwing. On success it holds
     * populateReport's fields plus the keystore facts from generateAttestationChain. On an empty
     * chain it holds a false flag and a fixed message. On an exception it holds a false flag and
     * the exception's class name and message.
     */
    public static JSONObject buildReport() {
        JSONObject report = new JSONObject();

        try {
            try {
                // Roots must be in ROOT_KEY_HASHES before checkCertificateChain compares against
                // them.
                loadTrustedRoots();
                // Removes keys left by earlier runs under any alias starting with KEY_ALIAS, so
                // the chain read later belongs to the key generated now.
                deleteAppKeys();
                LiveManager result = generateAttestationChain();
                // The casts read holder as the chain, state as a Boolean, store as an Integer
                // level and extra as a String error, matching what generateAttestationChain passes
                // in.
                Certificate[] chain = (Certificate[]) result.holder;
                // getCertificateChain can return null when the alias has no entry; that case and a
                // zero-length chain take the else branch.
                if (chain != null && chain.length != 0) {
                    JSONObject attestation = parseAttestation(chain);
                    JSONObject chainCheck = checkCertificateChain(chain);
                    report.put(TaskUtils.nativeDecode(new byte[] {}), true);
                    populateReport(report, attestation, chainCheck, chain);
                    // Each keystore fact is added only when generateAttestationChain could read
                    // it, so absent keys mean the value was unavailable rather than false.
                    if ((Boolean) result.state != null) {
                        report.put(TaskUtils.nativeDecode(new byte[] {}), (Boolean) result.state);
                    }

                    // The level goes in twice, once as a levelName label and once as the raw
                    // number.
                    if ((Integer) result.store != null) {
                        report.put(TaskUtils.nativeDecode(new byte[] {}),
                                levelName((Integer) result.store));
                        report.put(TaskUtils.nativeDecode(new byte[] {}), (Integer) result.store);
                    }

                    if ((String) result.extra != null) {
                        report.put(TaskUtils.nativeDecode(new byte[] {}), (String) result.extra);
                    }
                } else {
                    // No chain means nothing to parse or verify, so only a failure flag and
                    // message are written.
                    report.put(TaskUtils.nativeDecode(new byte[] {}), false);
                    report.put(TaskUtils.nativeDecode(new byte[] {}),
                            TaskUtils.nativeDecode(new byte[] {}));
                }
                return report;
            } catch (Exception e) {
                // Any failure in loading, key generation or parsing ends here, after logging. The
                // nested try is needed because JSONObject.put declares JSONException.
                Log.e(TAG, TaskUtils.nativeDecode(new byte[] {}), e);
                try {
                    report.put(TaskUtils.nativeDecode(new byte[] {}), false);
                    report.put(TaskUtils.nativeDecode(new byte[] {}),
                            e.getClass().getSimpleName() + TaskUtils.nativeDecode(new byte[] {})
                                    + e.getMessage());
                } catch (Exception ignored) {
                }

                return report;
            }
        } finally {
            // Runs on every exit path, exceptions included, so the attested key never stays in the
            // keystore. Clearing the challenge keeps a later parse from matching against a stale
            // value.
            deleteKeys(KEY_ALIAS);
            challenge = null;
        }
    }

    /**
     * Copies selected values from the two result objects into report, using defaults when a value
     * is missing (empty string, false or -1). Attestation integers are copied only when present. A
     * root-of-trust entry is looked up under one key, then a second. Finally it builds a single
     * warnings array and its count.
     */
    public static void populateReport(JSONObject report, JSONObject attestation, JSONObject chainCheck,
            Certificate[] chain) throws JSONException {
        report.put(TaskUtils.nativeDecode(new byte[] {}), chainCheck
                .optString(TaskUtils.nativeDecode(new byte[] {}),
                        TaskUtils.nativeDecode(new byte[] {})));
        report.put(TaskUtils.nativeDecode(new byte[] {}),
                chainCheck.optBoolean(TaskUtils.nativeDecode(new byte[] {}), false));
        // A null chain counts as length 0 instead of throwing.
        report.put(TaskUtils.nativeDecode(new byte[] {}), chain != null ? chain.length : 0);
        report.put(TaskUtils.nativeDecode(new byte[] {}),
                chainCheck.optString(TaskUtils.nativeDecode(new byte[] {}), ""));
        report.put(TaskUtils.nativeDecode(new byte[] {}),
                chainCheck.optString(TaskUtils.nativeDecode(new byte[] {}), ""));
        report.put(TaskUtils.nativeDecode(new byte[] {}),
                chainCheck.optString(TaskUtils.nativeDecode(new byte[] {}), ""));
        // The has checks keep absent attestation fields out of the report rather than writing
        // default values.
        if (attestation.has(TaskUtils.nativeDecode(new byte[] {}))) {
            report.put(TaskUtils.nativeDecode(new byte[] {}),
                    attestation.optString(TaskUtils.nativeDecode(new byte[] {})));
        }

        if (attestation.has(TaskUtils.nativeDecode(new byte[] {}))) {
            report.put(TaskUtils.nativeDecode(new byte[] {}),
                    attestation.optString(TaskUtils.nativeDecode(new byte[] {})));
        }

        if (attestation.has(TaskUtils.nativeDecode(new byte[] {}))) {
            report.put(TaskUtils.nativeDecode(new byte[] {}),
                    attestation.optInt(TaskUtils.nativeDecode(new byte[] {}), -1));
        }

        if (attestation.has(TaskUtils.nativeDecode(new byte[] {}))) {
            report.put(TaskUtils.nativeDecode(new byte[] {}),
                    attestation.optInt(TaskUtils.nativeDecode(new byte[] {}), -1));
        }

        report.put(TaskUtils.nativeDecode(new byte[] {}),
                chainCheck.optString(TaskUtils.nativeDecode(new byte[] {}), ""));
        report.put(TaskUtils.nativeDecode(new byte[] {}),
                chainCheck.optString(TaskUtils.nativeDecode(new byte[] {}), ""));
        report.put(TaskUtils.nativeDecode(new byte[] {}),
                chainCheck.optString(TaskUtils.nativeDecode(new byte[] {}), ""));
        report.put(TaskUtils.nativeDecode(new byte[] {}),
                chainCheck.optBoolean(TaskUtils.nativeDecode(new byte[] {}), false));
        if (chain != null && chain.length > 0) {
            JSONArray serials = new JSONArray();

            for (Certificate value : chain) {
                if (value instanceof X509Certificate) {
                    X509Certificate certificate = (X509Certificate) value;
                    // BigInteger.toString(16) gives lowercase hex with no leading zeros, and a
                    // leading minus sign for a negative serial. Certificates that are not X.509
                    // are left out, so the array can be shorter than the chain.
                    serials.put(certificate.getSerialNumber().toString(16));
                }
            }

            report.put(TaskUtils.nativeDecode(new byte[] {}), serials);
        }

        // Falls back to a second key when the first holds no object; if neither does, every field
        // derived from the entry and its warning are skipped.
        JSONObject entry = attestation.optJSONObject(TaskUtils.nativeDecode(new byte[] {}));
        if (entry == null) {
            entry = attestation.optJSONObject(TaskUtils.nativeDecode(new byte[] {}));
        }

        if (entry != null) {
            report.put(TaskUtils.nativeDecode(new byte[] {}),
                    entry.optBoolean(TaskUtils.nativeDecode(new byte[] {}), false));
            report.put(TaskUtils.nativeDecode(new byte[] {}),
                    entry.optString(TaskUtils.nativeDecode(new byte[] {}), ""));
            report.put(TaskUtils.nativeDecode(new byte[] {}),
                    entry.optString(TaskUtils.nativeDecode(new byte[] {}), ""));
            report.put(TaskUtils.nativeDecode(new byte[] {}),
                    entry.optString(TaskUtils.nativeDecode(new byte[] {}), ""));
        }

        JSONArray warnings = new JSONArray();
        // A warning is added when this attestation boolean is false or missing, since optBoolean
        // defaults to false.
        if (!attestation.optBoolean(TaskUtils.nativeDecode(new byte[] {}), false)) {
            warnings.put(TaskUtils.nativeDecode(new byte[] {}));
        }

        // Only when the entry's boolean is true is its state string checked. Matching either of
        // two strings, ignoring case, picks the second message; anything else picks the first.
        // Both messages embed the state.
        if (entry != null && entry
                .optBoolean(TaskUtils.nativeDecode(new byte[] {}), false)) {
            String state = entry.optString(TaskUtils.nativeDecode(new byte[] {}), "");
            if (!TaskUtils.nativeDecode(new byte[] {}).equalsIgnoreCase(state)
                    && !TaskUtils.nativeDecode(new byte[] {}).equalsIgnoreCase(state)) {
                warnings.put(TaskUtils.nativeDecode(new byte[] {}) + state
                        + TaskUtils.nativeDecode(new byte[] {}));
            } else {
                warnings.put(TaskUtils.nativeDecode(new byte[] {}) + state
                        + TaskUtils.nativeDecode(new byte[] {}));
            }
        }

        // Chain-check warnings are appended after the attestation ones, so their order in the
        // report is fixed.
        JSONArray chainWarnings = chainCheck.optJSONArray(TaskUtils.nativeDecode(new byte[] {}));
        if (chainWarnings != null) {
            for (int index = 0; index < chainWarnings.length(); ++index) {
                warnings.put(chainWarnings.getString(index));
            }
        }

        // The count is taken after every append, so it always equals the array length.
        report.put(TaskUtils.nativeDecode(new byte[] {}), warnings);
        report.put(TaskUtils.nativeDecode(new byte[] {}), warnings.length());
    }

    /**
     * Parses each PEM in ROOT_CERTIFICATES and stores the hex digest of its public key.
     * Double-checked locking on the volatile flag with ROOT_KEY_HASHES as the monitor lets
     * concurrent first callers load only once. Later calls return without locking.
     */
    public static void loadTrustedRoots() {
        if (!rootsLoaded) {
            synchronized (ROOT_KEY_HASHES) {
                // Re-checked under the lock because another thread may have finished loading while
                // this one waited.
                if (rootsLoaded) {
                    return;
                }

                try {
                    CertificateFactory factory = CertificateFactory
                            .getInstance(TaskUtils.nativeDecode(new byte[] {}));

                    for (String pem : ROOT_CERTIFICATES) {
                        X509Certificate certificate = (X509Certificate) factory
                                .generateCertificate(new ByteArrayInputStream(
                                        pem.getBytes(StandardCharsets.UTF_8)));
                        // Keys are matched by a digest of the encoded public key, not the whole
                        // certificate, so a re-issued root with the same key still matches.
                        String hash = digestHex(certificate.getPublicKey().getEncoded());
                        ROOT_KEY_HASHES.add(hash);
                    }
                } catch (Exception e) {
                    Log.w(TAG, TaskUtils.nativeDecode(new byte[] {}), e);
                }

                // Set even after an exception. Roots parsed before the failure stay in the set,
                // and the rest are never retried.
                rootsLoaded = true;
            }
        }
    }

    /**
     * Parses the leaf certificate's attestation extension into a JSON object. Each failure mode is
     * recorded in the object instead of thrown: a missing extension, a value too short, a wrong
     * top-level tag, or an exception while parsing. Fields are read in a fixed order: four
     * integers, the challenge, one skipped element, then two authorization lists.
     */
    public static JSONObject parseAttestation(Certificate[] chain) throws JSONException {
        JSONObject result = new JSONObject();
        result.put(TaskUtils.nativeDecode(new byte[] {}), chain.length);
        String labelKey = TaskUtils.nativeDecode(new byte[] {});
        byte[] labelBytes;
        String label;
        // Picks one of two labels depending on whether the chain has at least three certificates.
        if (chain.length >= 3) {
            labelBytes = new byte[8];
            labelBytes[0] = 120;
            labelBytes[1] = 39;
            labelBytes[2] = 99;
            labelBytes[3] = 115;
            labelBytes[4] = 54;
            labelBytes[5] = 39;
            labelBytes[6] = 98;
            labelBytes[7] = 35;
            label = TaskUtils.nativeDecode(labelBytes);
        } else {
            labelBytes = new byte[8];
            labelBytes[0] = 99;
            labelBytes[1] = 41;
            labelBytes[2] = 119;
            labelBytes[3] = 99;
            labelBytes[4] = 54;
            labelBytes[5] = 39;
            labelBytes[6] = 98;
            labelBytes[7] = 35;
            label = TaskUtils.nativeDecode(labelBytes);
        }

        result.put(labelKey, label);
        X509Certificate leaf = (X509Certificate) chain[0];
        // getExtensionValue returns the extension as a DER OCTET STRING that wraps the actual
        // content, or null when the leaf lacks it.
        byte[] extensionValue = leaf.getExtensionValue(EXTENSION_OID);
        if (extensionValue != null) {
            try {
                byte[] reportedChallenge = null;
                // Values under 4 bytes cannot hold the wrapper and a meaningful body, so they are
                // treated as missing.
                if (extensionValue.length < 4) {
                    extensionValue = null;
                } else {
                    // unwrap the OCTET STRING around the extension content
                    int[] wrapperPosition = new int[] {0};
                    int wrapperTag = readTag(extensionValue, wrapperPosition);
                    int wrapperLength = readLength(extensionValue, wrapperPosition);
                    // If the wrapper tag is not 4 or its length runs past the array, the bytes are
                    // parsed as they are, without unwrapping.
                    if (wrapperTag == 4 && wrapperLength > 0) {
                        int start = wrapperPosition[0];
                        if (start + wrapperLength <= extensionValue.length) {
                            byte[] content = new byte[wrapperLength];
                            System.arraycopy(extensionValue, start, content, 0, wrapperLength);
                            extensionValue = content;
                        }
                    }
                }

                // Reached only through the short-value branch above.
                if (extensionValue == null) {
                    result.put(TaskUtils.nativeDecode(new byte[] {}),
                            TaskUtils.nativeDecode(new byte[] {}));
                    return result;
                } else {
                    int[] position = new int[] {0};
                    int tag = readTag(extensionValue, position);
                    int length = readLength(extensionValue, position);
                    // 48 is the universal SEQUENCE tag (0x30). The length is not used as a bound;
                    // later reads stop at the array's end.
                    if (tag == 48 && length >= 0) {
                        // Four readInteger calls in a row. The second and fourth values are stored
                        // as levelName labels. Any that is not an INTEGER or ENUMERATED reads as
                        // -1, and its content is skipped.
                        result.put(TaskUtils.nativeDecode(new byte[] {}),
                                readInteger(extensionValue, position));
                        result.put(TaskUtils.nativeDecode(new byte[] {}),
                                levelName(readInteger(extensionValue, position)));
                        result.put(TaskUtils.nativeDecode(new byte[] {}),
                                readInteger(extensionValue, position));
                        result.put(TaskUtils.nativeDecode(new byte[] {}),
                                levelName(readInteger(extensionValue, position)));
                        // The challenge is taken only from an OCTET STRING that fits in the array.
                        // A field of any other tag is skipped by its length so the next reads stay
                        // aligned.
                        if (position[0] < extensionValue.length) {
                            int fieldTag = readTag(extensionValue, position);
                            int fieldLength = readLength(extensionValue, position);
                            if (fieldTag == 4 && fieldLength > 0
                                    && position[0] + fieldLength <= extensionValue.length) {
                                reportedChallenge = new byte[fieldLength];
                                System.arraycopy(extensionValue, position[0], reportedChallenge, 0,
                                        fieldLength);
                                position[0] += fieldLength;
                            } else if (fieldLength > 0) {
                                position[0] += fieldLength;
                            }
                        }

                        // Read once into a local so the null check and the comparison see the same
                        // array. It is false whenever either side is missing, not only when the
                        // bytes differ.
                        byte[] expectedChallenge = challenge;
                        if (reportedChallenge != null && expectedChallenge != null) {
                            result.put(TaskUtils.nativeDecode(new byte[] {}),
                                    Arrays.equals(reportedChallenge, expectedChallenge));
                        } else {
                            result.put(TaskUtils.nativeDecode(new byte[] {}), false);
                        }

                        // The element after the challenge is passed over without being recorded.
                        if (position[0] < extensionValue.length) {
                            readTag(extensionValue, position);
                            int skipLength = readLength(extensionValue, position);
                            if (skipLength > 0) {
                                position[0] += skipLength;
                            }
                        }

                        // The two lists are parsed in order with the shared position array, and
                        // each gets its own suffix on the key it writes.
                        parseAuthorizationList(extensionValue, position, result,
                                TaskUtils.nativeDecode(new byte[] {}));
                        parseAuthorizationList(extensionValue, position, result,
                                TaskUtils.nativeDecode(new byte[] {}));
                        return result;
                    } else {
                        // An unexpected top-level element is reported with its tag in hex and its
                        // length, e.g. tag 49 and length 12 appear as 31 and 12.
                        result.put(TaskUtils.nativeDecode(new byte[] {}),
                                TaskUtils.nativeDecode(new byte[] {}) + Integer
                                        .toHexString(tag) + TaskUtils.nativeDecode(
                                        new byte[] {}) + length);
                        return result;
                    }
                }
            } catch (Exception e) {
                // Exceptions from parsing, such as reading past a truncated value, are logged and
                // recorded with class name and message, keeping any fields already stored.
                Log.e(TAG, TaskUtils.nativeDecode(new byte[] {}), e);

                try {
                    result.put(TaskUtils.nativeDecode(new byte[] {}),
                            e.getClass().getSimpleName() + TaskUtils
                                    .nativeDecode(new byte[] {}) + e.getMessage());
                } catch (Exception ignored) {
                }

                return result;
            }
        } else {
            // No extension on the leaf: only a status entry is written besides the chain length
            // and label.
            result.put(TaskUtils.nativeDecode(new byte[] {}),
                    TaskUtils.nativeDecode(new byte[] {}));
            return result;
        }
    }

    /**
     * Reads one DER list at position and records its first-level entries whose tag bytes are BF 85
     * 40, which DER decodes as context tag 704 (0x85 gives 5, then 5*128+64). The entry's inner
     * SEQUENCE is read as up to four fields: an OCTET STRING, a BOOLEAN, an ENUMERATED and another
     * OCTET STRING. Other entries are skipped by length. position ends at the list's end so the
     * caller's next read starts at the following element.
     */
    public static void parseAuthorizationList(byte[] data, int[] position, JSONObject target, String suffix)
            throws JSONException {
        // At or past the end of data, nothing is read and position is left as it is.
        if (position[0] < data.length) {
            readTag(data, position);
            int listLength = readLength(data, position);
            if (listLength >= 0) {
                // listEnd trusts the stated length. The loop also stops at data.length, so an
                // overlong length cannot run past the array.
                int listEnd = position[0] + listLength;
                // Each pass advances position by at least the tag byte, so the loop always ends.
                while (position[0] < listEnd && position[0] < data.length) {
                    int start = position[0];
                    // entry with the three-byte tag BF 85 40
                    if (start + 2 < data.length && (data[start] & 255) == 191
                            && (data[start + 1] & 255) == 133
                            && (data[start + 2] & 255) == 64) {
                        readTag(data, position);
                        int entryLength = readLength(data, position);
                        // A bad length gives no trustworthy entry end, so the rest of the list is
                        // abandoned.
                        if (entryLength < 0) {
                            position[0] = listEnd;
                            break;
                        }

                        int contentStart = position[0];
                        int entryEnd = contentStart + entryLength;
                        // If the content does not start with a SEQUENCE (0x30), nothing is stored
                        // for this entry, but position still moves to entryEnd.
                        if (contentStart < entryEnd && (data[contentStart] & 255) == 48) {
                            readTag(data, position);
                            int sequenceLength = readLength(data, position);
                            if (sequenceLength < 0) {
                                position[0] = entryEnd;
                                continue;
                            }

                            int sequenceEnd = position[0] + sequenceLength;
                            // The inner sequence is clamped to the outer entry so a bad inner
                            // length cannot pull reads into the next entry.
                            if (sequenceEnd > entryEnd) {
                                sequenceEnd = entryEnd;
                            }

                            JSONObject entry = new JSONObject();
                            // Each of the four field reads advances past the field's length even
                            // when its tag does not match. A missing or different field is then
                            // skipped, and the fields after it still line up.
                            if (position[0] < sequenceEnd) {
                                int tag = readTag(data, position);
                                int length = readLength(data, position);
                                if (tag == 4 && length > 0 && position[0] + length <= data.length) {
                                    byte[] value = new byte[length];
                                    System.arraycopy(data, position[0], value, 0, length);
                                    entry.put(TaskUtils.nativeDecode(new byte[] {}), toHex(value));
                                    boolean allZero = true;

                                    for (int index = 0; index < length; ++index) {
                                        if (value[index] != 0) {
                                            allZero = false;
                                            break;
                                        }
                                    }

                                    entry.put(TaskUtils.nativeDecode(new byte[] {}), allZero);
                                }

                                // Math.max keeps a -1 length from moving position backwards.
                                position[0] += Math.max(length, 0);
                            }

                            if (position[0] < sequenceEnd) {
                                int tag = readTag(data, position);
                                int length = readLength(data, position);
                                // Only a one-byte BOOLEAN is read; any non-zero byte counts as
                                // true, matching DER's rule that false is 00.
                                if (tag == 1 && length == 1) {
                                    entry.put(TaskUtils.nativeDecode(new byte[] {}),
                                            data[position[0]] != 0);
                                }

                                position[0] += Math.max(length, 0);
                            }

                            if (position[0] < sequenceEnd) {
                                int tag = readTag(data, position);
                                int length = readLength(data, position);
                                // ENUMERATED values 0 to 3 map to fixed labels; any other value
                                // gets a label with the number embedded, e.g. 7. The raw number is
                                // stored as well.
                                if (tag == 10 && length == 1) {
                                    int value = data[position[0]] & 255;
                                    entry.put(TaskUtils.nativeDecode(new byte[] {}),
                                            value == 0
                                                    ? TaskUtils.nativeDecode(new byte[] {})
                                                    : (value == 1
                                                            ? TaskUtils.nativeDecode(new byte[] {})
                                                            : (value == 2
                                                                    ? TaskUtils.nativeDecode(
                                                                            new byte[] {})
                                                                    : (value == 3
                                                                    ? TaskUtils.nativeDecode(
                                                                            new byte[] {})
                                                                    : TaskUtils.nativeDecode(
                                                                            new byte[] {}) + value
                                                                            + TaskUtils.nativeDecode(
                                                                            new byte[] {})))));
                                    entry.put(TaskUtils.nativeDecode(new byte[] {}), value);
                                }

                                position[0] += Math.max(length, 0);
                            }

                            if (position[0] < sequenceEnd) {
                                int tag = readTag(data, position);
                                int length = readLength(data, position);
                                if (tag == 4 && length > 0 && position[0] + length <= data.length) {
                                    byte[] value = new byte[length];
                                    System.arraycopy(data, position[0], value, 0, length);
                                    entry.put(TaskUtils.nativeDecode(new byte[] {}), toHex(value));
                                    boolean allZero = true;

                                    for (int index = 0; index < length; ++index) {
                                        if (value[index] != 0) {
                                            allZero = false;
                                            break;
                                        }
                                    }

                                    entry.put(TaskUtils.nativeDecode(new byte[] {}), allZero);
                                }

                                position[0] += Math.max(length, 0);
                            }

                            // The suffix separates the two lists' entries in the result, so
                            // parsing the second list does not overwrite the first.
                            target.put(
                                    TaskUtils.nativeDecode(new byte[] {})
                                            .concat(suffix), entry);
                        }

                        // Jumping to entryEnd discards any bytes inside the entry that the field
                        // reads did not consume.
                        position[0] = entryEnd;
                    } else if (position[0] < data.length) {
                        // A non-matching entry is skipped by its own tag and length. When the
                        // length is not positive, only the tag and length bytes are consumed.
                        readTag(data, position);
                        int skipLength = readLength(data, position);
                        if (skipLength > 0) {
                            position[0] += skipLength;
                        }
                    }
                }

                // Forced to listEnd even when the loop stopped early at data.length.
                position[0] = listEnd;
            }
        }
    }

    /**
     * Generates an EC key pair in the keystore under KEY_ALIAS, with purpose 4
     * (KeyProperties.PURPOSE_SIGN) and a random attestation challenge, then returns its
     * certificate chain with what KeyInfo reports. The chain, the secure-hardware flag, a numeric
     * level and an error text go into one LiveManager. Failures while reading KeyInfo are kept in
     * the error text instead of thrown. Generation and keystore errors propagate to buildReport.
     */
    public static LiveManager generateAttestationChain() throws IOException,
            InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException,
            NoSuchProviderException, CertificateException {
        // A random UUID's text form gives 36 ASCII bytes. It is stored statically before
        // generation so parseAttestation can compare it with the value the leaf reports.
        byte[] challengeBytes = UUID.randomUUID().toString().getBytes();
        challenge = challengeBytes;
        KeyPairGenerator generator = KeyPairGenerator.getInstance(
                TaskUtils.nativeDecode(new byte[] {}),
                TaskUtils.nativeDecode(new byte[] {}));
        KeyGenParameterSpec spec = (new KeyGenParameterSpec.Builder(KEY_ALIAS, 4))
                .setAlgorithmParameterSpec(new ECGenParameterSpec(
                        TaskUtils.nativeDecode(new byte[] {})))
                .setDigests(TaskUtils.nativeDecode(new byte[] {}))
                .setAttestationChallenge(challengeBytes).build();
        generator.initialize(spec);
        KeyPair keyPair = generator.generateKeyPair();
        String error = null;
        // These stay null when KeyInfo cannot be read, and buildReport then leaves their report
        // fields out.
        Boolean insideSecureHardware = null;
        Integer level = null;

        try {
            KeyFactory factory = KeyFactory
                    .getInstance(keyPair.getPrivate().getAlgorithm(),
                            TaskUtils.nativeDecode(new byte[] {}));
            KeyInfo keyInfo = factory.getKeySpec(keyPair.getPrivate(), KeyInfo.class);
            // KeyInfo is available only through a KeyFactory from the same provider, which is why
            // the factory uses the private key's own algorithm.
            insideSecureHardware = keyInfo.isInsideSecureHardware();
            if (Build.VERSION.SDK_INT >= 31) {
                // looked up reflectively on API 31 and above
                try {
                    // The method is found by name at run time and its result is kept only if it is
                    // an Integer. Any failure, including a missing method, leaves level null
                    // without recording an error.
                    Method getter = KeyInfo.class
                            .getMethod(TaskUtils.nativeDecode(new byte[] {}));
                    Object value = getter.invoke(keyInfo);
                    if (value instanceof Integer) {
                        level = (Integer) value;
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Exception e) {
            // The message is appended only when present, so a null message adds no separator.
            error = e.getClass().getSimpleName()
                    + (e.getMessage() != null ? TaskUtils.nativeDecode(new byte[] {})
                            + e.getMessage() : "");
            Log.w(TAG, TaskUtils.nativeDecode(new byte[] {}), e);
        }

        KeyStore keyStore = KeyStore.getInstance(TaskUtils.nativeDecode(new byte[] {}));
        // A KeyStore must be loaded before use; load(null) is the standard call for a
        // provider-backed store with no file.
        keyStore.load(null);
        // Can be null if the alias is absent, which buildReport treats like an empty chain.
        Certificate[] chain = keyStore.getCertificateChain(KEY_ALIAS);
        return new LiveManager(chain, insideSecureHardware, level, error, 4);
    }

    /**
     * Reads a DER identifier at position[0] and advances past it. It returns -1 at the end of data
     * without moving. A low-tag byte is returned as it is, e.g. 30 gives 48. For a high-tag first
     * byte, the continuation bytes are packed into the result, and the packed value is used here
     * only to move position, never compared.
     */
    public static int readTag(byte[] data, int[] position) {
        int offset = position[0];
        if (offset >= data.length) {
            return -1;
        } else {
            position[0] = offset + 1;
            int first = data[offset] & 255;
            // A first byte whose low five bits are all ones (e.g. BF) starts the high-tag-number
            // form.
            if ((first & 31) != 31) {
                return first;
            } else {
                // high-tag-number form: continuation bytes follow while bit 8 is set
                int tag = first << 8;

                byte next;
                do {
                    if (position[0] >= data.length) {
                        break;
                    }

                    offset = position[0];
                    position[0] = offset + 1;
                    next = data[offset];
                    // Reaching the end of data ends the loop early, keeping the bytes read so far.
                    tag = tag << 8 | next & 255;
                } while ((next & 128) != 0);

                return tag;
            }
        }
    }

    /**
     * Reads a DER length at position[0] and advances past it, returning -1 at the end or when the
     * length cannot be read. Short form is one byte below 128, e.g. 2C gives 44. Long form 82 01
     * 2C names two following bytes and gives 0x012C, which is 300.
     */
    public static int readLength(byte[] data, int[] position) {
        int offset = position[0];
        if (offset >= data.length) {
            return -1;
        } else {
            int next = offset + 1;
            position[0] = next;
            int first = data[offset] & 255;
            if (first < 128) {
                return first;
            } else {
                // long form: low bits give the number of length bytes
                int count = data[offset] & 127;
                // At most four length bytes are accepted so the value fits in an int, and they
                // must lie inside data.
                if (count <= 4 && next + count <= data.length) {
                    int length = 0;

                    for (int index = 0; index < count; ++index) {
                        length = length << 8 | data[position[0]++] & 255;
                    }

                    return length;
                } else {
                    // On failure position still skips the declared length bytes, capped at the
                    // array's end, so callers move forward.
                    position[0] = Math.min(next + count, data.length);
                    return -1;
                }
            }
        }
    }

    /**
     * Reads a DER INTEGER (tag 2) or ENUMERATED (tag 10) as a big-endian int from at most its
     * first four bytes, e.g. 02 01 03 gives 3. Longer content is skipped past its fourth byte. Any
     * other element is skipped by length and returns -1, the same value levelName gives its own
     * label.
     */
    public static int readInteger(byte[] data, int[] position) {
        int tag = readTag(data, position);
        int length = readLength(data, position);
        if ((tag == 2 || tag == 10) && length > 0) {
            // No sign extension is applied, so a one-byte FF reads as 255, not -1.
            int count = Math.min(length, 4);
            int value = 0;

            for (int index = 0; index < count; ++index) {
                value = value << 8 | data[position[0]++] & 255;
            }

            // Bytes beyond the first four are skipped, keeping position at the element's end.
            if (length > 4) {
                position[0] += length - 4;
            }

            return value;
        } else {
            if (length > 0) {
                position[0] += length;
            }

            return -1;
        }
    }

    /**
     * Hashes input with the named MessageDigest algorithm and returns lowercase hex. When the
     * algorithm is unavailable it logs the error and returns an empty string.
     */
    public static String digestHex(byte[] input) {
        try {
            MessageDigest digest = MessageDigest
                    .getInstance(TaskUtils.nativeDecode(new byte[] {}));
            byte[] hash = digest.digest(input);
            return toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, TaskUtils.nativeDecode(new byte[] {}), e);
            return "";
        }
    }

    /**
     * Maps -2, -1, 0, 1 and 2 to fixed labels. Any other value gets a label with the number
     * embedded, so every int yields a string.
     */
    public static String levelName(int level) {
        if (level != -2) {
            if (level != -1) {
                if (level != 0) {
                    if (level != 1) {
                        return level != 2 ? TaskUtils.nativeDecode(
                                new byte[] {}) + level + TaskUtils.nativeDecode(new byte[] {})
                                : TaskUtils.nativeDecode(new byte[] {});
                    } else {
                        return TaskUtils.nativeDecode(new byte[] {});
                    }
                } else {
                    return TaskUtils.nativeDecode(new byte[] {});
                }
            } else {
                return TaskUtils.nativeDecode(new byte[] {});
            }
        } else {
            return TaskUtils.nativeDecode(new byte[] {});
        }
    }

    /**
     * Checks the chain with three helpers that all write into problems or notes.
     * verifyChainSignatures checks each link, checkValidityPeriods checks dates and returns the
     * expired flag, and checkRootCertificate classifies the root. The final boolean is true only
     * when problems is empty; notes do not affect it. A null or empty chain, or any exception such
     * as a non-X.509 entry, yields a false flag with a message.
     */
    public static JSONObject checkCertificateChain(Certificate[] chain) {
        JSONObject result = new JSONObject();

        try {
            if (chain != null && chain.length != 0) {
                JSONArray problems = new JSONArray();
                JSONArray notes = new JSONArray();
                // Signatures are checked before the dates and the root, which only adds to the
                // order of entries in problems; the final flag is computed after all three steps.
                verifyChainSignatures(chain, problems);
                SimpleDateFormat format = new SimpleDateFormat(
                        TaskUtils.nativeDecode(new byte[] {}), Locale.US);
                format.setTimeZone(
                        TimeZone.getTimeZone(TaskUtils.nativeDecode(new byte[] {})));
                // Returns true if any certificate has expired. A not-yet-valid certificate adds a
                // note but does not set this flag.
                boolean expired = checkValidityPeriods(chain, notes, format);
                result.put(TaskUtils.nativeDecode(new byte[] {}), expired);
                X509Certificate leaf = (X509Certificate) chain[0];
                result.put(TaskUtils.nativeDecode(new byte[] {}),
                        format.format(leaf.getNotBefore()));
                result.put(TaskUtils.nativeDecode(new byte[] {}),
                        format.format(leaf.getNotAfter()));
                // The last certificate is treated as the root, so a chain of one has the same
                // certificate as leaf and root.
                X509Certificate root = (X509Certificate) chain[chain.length - 1];
                result.put(TaskUtils.nativeDecode(new byte[] {}),
                        format.format(root.getNotAfter()));
                // This can add problems and writes the root's subject, key hash and type into
                // result.
                checkRootCertificate(root, chain, problems, result);

                try {
                    // A root that does not verify under its own key adds only a note, so it never
                    // changes the final flag.
                    root.verify(root.getPublicKey());
                } catch (Exception e) {
                    notes.put(TaskUtils.nativeDecode(new byte[] {}));
                }

                result.put(TaskUtils.nativeDecode(new byte[] {}),
                        leaf.getIssuerDN().getName());
                result.put(TaskUtils.nativeDecode(new byte[] {}), problems);
                result.put(TaskUtils.nativeDecode(new byte[] {}), problems.length());
                result.put(TaskUtils.nativeDecode(new byte[] {}), notes);
                // true exactly when no signature or root problem was recorded.
                result.put(TaskUtils.nativeDecode(new byte[] {}), problems.length() == 0);
                return result;
            } else {
                // Kept separate from the exception path so an empty chain gets its own message.
                result.put(TaskUtils.nativeDecode(new byte[] {}), false);
                result.put(TaskUtils.nativeDecode(new byte[] {}),
                        TaskUtils.nativeDecode(new byte[] {}));
                return result;
            }
        } catch (Exception e) {
            Log.e(TAG, TaskUtils.nativeDecode(new byte[] {}), e);

            try {
                result.put(TaskUtils.nativeDecode(new byte[] {}), false);
                result.put(TaskUtils.nativeDecode(new byte[] {}),
                        e.getClass().getSimpleName() + TaskUtils.nativeDecode(new byte[] {})
                                + e.getMessage());
            } catch (Exception ignored) {
            }

            return result;
        }
    }

    /**
     * Verifies each certificate with the public key of the next one, e.g. for three certificates
     * index 0 by 1, then 1 by 2. A chain of one runs no checks here. A bad signature or unusable
     * key adds a problem with the index; any other exception adds one with the exception message.
     */
    public static void verifyChainSignatures(Certificate[] chain, JSONArray problems) {
        for (int index = 0; index < chain.length - 1; ++index) {
            X509Certificate certificate = (X509Certificate) chain[index];
            X509Certificate issuer = (X509Certificate) chain[index + 1];

            try {
                certificate.verify(issuer.getPublicKey());
            } catch (SignatureException | InvalidKeyException e) {
                problems.put(TaskUtils.nativeDecode(new byte[] {}) + index
                        + TaskUtils.nativeDecode(new byte[] {}));
            } catch (Exception e) {
                problems.put(TaskUtils.nativeDecode(new byte[] {}) + index
                        + TaskUtils.nativeDecode(new byte[] {}) + e.getMessage());
            }
        }
    }

    /**
     * Checks every certificate against one captured instant, so all comparisons use the same now.
     * An expired certificate adds a note with its index and end date and sets the return value. A
     * not-yet-valid certificate adds a note with its start date only.
     */
    public static boolean checkValidityPeriods(Certificate[] chain, JSONArray notes,
            SimpleDateFormat format) {
        Date now = new Date();
        boolean expired = false;

        for (int index = 0; index < chain.length; ++index) {
            X509Certificate certificate = (X509Certificate) chain[index];

            try {
                certificate.checkValidity(now);
            } catch (CertificateExpiredException e) {
                expired = true;
                notes.put(TaskUtils.nativeDecode(new byte[] {}) + index
                        + TaskUtils.nativeDecode(new byte[] {}) + format
                        .format(certificate.getNotAfter()));
            } catch (CertificateNotYetValidException e) {
                notes.put(TaskUtils.nativeDecode(new byte[] {}) + index
                        + TaskUtils.nativeDecode(new byte[] {}) + format
                        .format(certificate.getNotBefore()));
            }
        }

        return expired;
    }

    /**
     * Classifies the root and records its subject, key hash and type in result. A root whose key
     * hash is in ROOT_KEY_HASHES adds no problems. Any other root adds one of two problems
     * depending on its type, plus one more when its subject, lowercased, contains a given
     * substring.
     */
    public static void checkRootCertificate(X509Certificate root, Certificate[] chain,
            JSONArray problems, JSONObject result) throws JSONException {
        String keyHash = digestHex(root.getPublicKey().getEncoded());
        String subject = root.getSubjectDN().getName();
        // Matching by key digest also requires loadTrustedRoots to have run; before that, the set
        // may lack entries.
        boolean knownRoot = ROOT_KEY_HASHES.contains(keyHash);

        // The search covers every certificate in the chain, not only the root, and stops at the
        // first match.
        boolean hasChainExtension = false;
        for (Certificate certificate : chain) {
            if (certificate instanceof X509Certificate
                    && ((X509Certificate) certificate).getExtensionValue(CHAIN_EXTENSION_OID) != null) {
                hasChainExtension = true;
                break;
            }
        }

        boolean subjectMatches = false;
        // Subject markers are searched only when neither stronger signal is present, so
        // subjectMatches stays false otherwise.
        if (!knownRoot && !hasChainExtension) {
            for (String marker : ROOT_SUBJECT_MARKERS) {
                if (subject.contains(marker)) {
                    subjectMatches = true;
                    break;
                }
            }
        }

        // true when the chain extension was found or, failing that, a subject marker matched.
        boolean recognized = hasChainExtension || subjectMatches;

        String rootType;
        // The checks are ordered: key hash first, then recognition, then the scan of names below,
        // so a known root always gets the first type.
        if (knownRoot) {
            rootType = TaskUtils.nativeDecode(new byte[] {});
        } else if (recognized) {
            rootType = TaskUtils.nativeDecode(new byte[] {});
        } else {
            // Scans each X.509 certificate's subject and issuer for fixed substrings and stops at
            // the first hit. Non-X.509 entries are skipped.
            int index = 0;

            while (true) {
                // When no certificate matches, the loop ends with the fallback type.
                if (index >= chain.length) {
                    rootType = TaskUtils.nativeDecode(new byte[] {});
                    break;
                }

                Certificate certificate = chain[index];
                if (certificate instanceof X509Certificate) {
                    X509Certificate x509 = (X509Certificate) certificate;
                    String subjectName = x509.getSubjectDN().getName();
                    String issuerName = x509.getIssuerDN().getName();
                    if (subjectName.contains(TaskUtils.nativeDecode(new byte[] {}))
                            || issuerName.contains(TaskUtils.nativeDecode(new byte[] {}))
                            || subjectName.contains(TaskUtils.nativeDecode(new byte[] {}))) {
                        rootType = TaskUtils.nativeDecode(new byte[] {});
                        break;
                    }
                }

                ++index;
            }
        }

        result.put(TaskUtils.nativeDecode(new byte[] {}), subject);
        result.put(TaskUtils.nativeDecode(new byte[] {}), keyHash);
        result.put(TaskUtils.nativeDecode(new byte[] {}), rootType);
        // Problems are added only for roots whose key hash is unknown, so a known root cannot fail
        // the check here.
        if (!knownRoot) {
            if (TaskUtils.nativeDecode(new byte[] {}).equals(rootType)) {
                problems.put(TaskUtils.nativeDecode(new byte[] {}));
            } else {
                problems.put(TaskUtils.nativeDecode(new byte[] {}));
            }

            // Locale.US keeps the lowercasing independent of the device locale.
            if (subject.toLowerCase(Locale.US).contains(TaskUtils.nativeDecode(new byte[] {}))) {
                problems.put(TaskUtils.nativeDecode(new byte[] {}));
            }

        }
    }

    /**
     * Encodes each byte as two HEX_CHARS digits, high nibble first, e.g. 0x3C uses entries 3 and
     * 12. An empty array gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        // Sized at two characters per byte, so the output length is always twice the input length.
        char[] chars = new char[bytes.length * 2];

        for (int index = 0; index < bytes.length; ++index) {
            int value = bytes[index] & 255;
            chars[index * 2] = HEX_CHARS[value >>> 4];
            chars[index * 2 + 1] = HEX_CHARS[value & 15];
        }

        return new String(chars);
    }

    /**
     * Deletes every keystore alias that starts with KEY_ALIAS, including KEY_ALIAS itself. Errors
     * are logged, not thrown, so buildReport carries on after a failed cleanup.
     */
    public static void deleteAppKeys() {
        try {
            KeyStore keyStore = KeyStore.getInstance(
                    TaskUtils.nativeDecode(new byte[] {}));
            keyStore.load(null);
            // Aliases are collected first and deleted afterwards, so entries are not removed while
            // the enumeration is still being read.
            ArrayList<String> matching = new ArrayList<>();
            Enumeration<String> aliases = keyStore.aliases();

            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                if (alias.startsWith(KEY_ALIAS)) {
                    matching.add(alias);
                }
            }

            for (String alias : matching) {
                keyStore.deleteEntry(alias);
            }
        } catch (Exception e) {
            // An exception here can leave some matching aliases in place.
            Log.w(TAG, TaskUtils.nativeDecode(new byte[] {}), e);
        }
    }

    /**
     * Deletes each named alias that exists, skipping missing ones. Exceptions are logged, not
     * thrown, so it is used from buildReport's finally block without masking that method's result.
     */
    public static void deleteKeys(String... aliases) {
        try {
            KeyStore keyStore = KeyStore.getInstance(
                    TaskUtils.nativeDecode(new byte[] {}));
            keyStore.load(null);

            for (String alias : aliases) {
                // The containsAlias check keeps a missing alias from calling deleteEntry. Any
                // exception stops the loop, so later aliases stay.
                if (keyStore.containsAlias(alias)) {
                    keyStore.deleteEntry(alias);
                }
            }
        } catch (Exception e) {
            // Logged only; callers get no sign that deletion failed.
            Log.w(TAG, TaskUtils.nativeDecode(new byte[] {}), e);
        }
    }

}
