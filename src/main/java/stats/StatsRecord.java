/*
 * Holds per-request statistics and formats them as text. A default-built record is mode 0 and
 * prints with Object's toString; copying it through the second constructor yields a mode 1
 * snapshot with duration clamped at zero, and only that snapshot produces the detailed text. The
 * detailed text always lists session, host, source type and duration, adds transfer figures only
 * for source types other than BRIEF and DEFAULT, and adds each optional string only when it is
 * set. Timestamp, offset and proxy are copied but never printed.
 */
package stats;

import app.session.StringDecoder;

import java.util.Locale;

public final class StatsRecord
{
    /**
     * Never negative in a copy: the copy constructor stores Math.max(0, duration), so -5 becomes
     * 0.
     */
    public long                 duration    ;
    public long                 offset      ;
    public String               proxy       ;
    public String               extra       ;
    public String               label       ;
    public String               region      ;
    public long                 timestamp   ;
    public long                 bytesSent   ;
    public long                 bytesReceived;
    public long                 firstByteMs ;
    public long                 lastByteMs  ;
    public long                 waitTime    ;
    public String               message     ;
    public int                  attempts    ;
    public boolean              cached      ;
    public int                  code        ;
    /**
     * Starts at -1 in a new record; copies keep whatever the source held.
     */
    public int                  retryCount  ;
    public Format               format      ;
    public String               referer     ;
    public String               cookie      ;
    public String               sessionId   ;
    public String               host        ;
    /**
     * Starts as EventType.DEFAULT; BRIEF and DEFAULT both leave out the transfer figures in
     * toString.
     */
    public EventType            sourceType  ;
    /**
     * Set by the constructor used and fixed afterwards; it alone chooses between the two toString
     * outputs.
     */
    public final int            mode;


    @Override
    public String toString()
    {
        // Only mode 1 is handled; any other mode falls through to Object's toString, giving class
        // name and hash.
        switch (mode) {
            case 1:
                // Every builderN below is the same StringBuilder, since append returns its
                // receiver, so pieces land in statement order whichever variable is used; a null
                // sessionId or host is appended as the text null.
                StringBuilder builder0 = new StringBuilder(StringDecoder.decode(new byte[] {}));
                StringBuilder stringBuilder = builder0.append(StringDecoder.decode(new byte[] {}));
                StringBuilder builder1 = stringBuilder.append(this.sessionId);
                StringBuilder builder2 = builder1.append(StringDecoder.decode(new byte[] {}));
                StringBuilder builder3 = builder2.append(this.host);
                StringBuilder builder4 = builder3.append(StringDecoder.decode(new byte[] {}));
                EventType eventType = this.sourceType;
                builder4.append(eventType);

                String label = this.label;
                if (label != null) {
                    builder4.append(StringDecoder.decode(new byte[] {}));
                    builder4.append(label);
                }

                String region = this.region;
                if (region != null) {
                    builder4.append(StringDecoder.decode(new byte[] {}));
                    builder4.append(region);
                }

                StringBuilder builder5 = builder4.append(StringDecoder.decode(new byte[] {}));
                StringBuilder builder6 = builder5.append(this.duration);
                StringBuilder builder7 = builder6.append(StringDecoder.decode(new byte[] {}));

                // Three branches: BRIEF appends one fixed decoded piece, DEFAULT appends nothing,
                // and any other type appends the transfer block below.
                boolean isBrief = eventType == EventType.BRIEF;
                if (isBrief) builder7.append(StringDecoder.decode(new byte[] {}));
                else if (eventType != EventType.DEFAULT) {
                    StringBuilder builder11 = builder7.append(StringDecoder.decode(new byte[] {}));
                    StringBuilder builder12 = builder11.append(this.bytesSent);
                    StringBuilder builder13 = builder12.append(StringDecoder.decode(new byte[] {}));
                    StringBuilder builder14 = builder13.append(StringDecoder.decode(new byte[] {}));
                    StringBuilder builder15 = builder14.append(this.bytesReceived);
                    StringBuilder builder16 = builder15.append(StringDecoder.decode(new byte[] {}));
                    StringBuilder builder17 = builder16.append(StringDecoder.decode(new byte[] {}));
                    StringBuilder builder18 = builder17.append(this.firstByteMs);
                    StringBuilder builder19 = builder18.append(StringDecoder.decode(new byte[] {}));
                    StringBuilder builder20 = builder19.append(StringDecoder.decode(new byte[] {}));
                    StringBuilder builder21 = builder20.append(this.lastByteMs);
                    StringBuilder builder22 = builder21.append(StringDecoder.decode(new byte[] {}));
                    // attemptsBuilder is builder22 again, so the attempts count is appended right
                    // after lastByteMs.
                    StringBuilder attemptsBuilder = builder22.append(StringDecoder.decode(new byte[] {}));
                    attemptsBuilder.append(this.attempts);

                    // The wait time and its surrounding pieces appear only when it is positive;
                    // zero or negative leaves them out.
                    if (this.waitTime > 0L) {
                        builder22.append(StringDecoder.decode(new byte[] {}));
                        builder22.append(this.waitTime);
                        builder22.append(StringDecoder.decode(new byte[] {}));
                    }

                    StringBuilder builder23 = builder22.append(StringDecoder.decode(new byte[] {}));
                    // message is appended even when null, printing null, and a single quote
                    // follows it.
                    StringBuilder builder24 = builder23.append(this.message);
                    builder24.append('\'');
                    StringBuilder builder25 = builder24.append(StringDecoder.decode(new byte[] {}));
                    StringBuilder builder26 = builder25.append(this.retryCount);
                    builder26.append(StringDecoder.decode(new byte[] {}));
                    builder26.append(this.code);

                    // The cached marker is added only when cached is true; false prints nothing.
                    if (this.cached) builder26.append(StringDecoder.decode(new byte[] {}));
                }
                // From here on the pieces follow every branch, so a BRIEF record still gets extra,
                // format, referer and cookie when set.
                String extra = this.extra;
                if (extra != null) {
                    builder7.append(StringDecoder.decode(new byte[] {}));
                    builder7.append(extra);
                }

                Format defaultFormat = Format.DEFAULT;
                Format format = this.format;
                // Format.DEFAULT is left out; any other format prints as its enum name lowercased
                // with Locale.US, so the text does not change with the device locale.
                if (format != defaultFormat) {
                    builder7.append(StringDecoder.decode(new byte[] {}));
                    String formatName = null;
                    if (format != defaultFormat) {
                        formatName = format.name().toLowerCase(Locale.US);
                    }
                    builder7.append(formatName);
                }

                String referer = this.referer;
                if (referer != null) {
                    builder7.append(StringDecoder.decode(new byte[] {}));
                    builder7.append(referer);
                }

                String cookie = this.cookie;
                if (cookie != null) {
                    builder7.append(StringDecoder.decode(new byte[] {}));
                    builder7.append(cookie);
                    builder7.append('\'');
                }

                // The closing brace ends every mode 1 string.
                builder7.append('}');
                return builder7.toString();

        }

        return super.toString();
    }

    /**
     * Mode 0 record with retryCount -1 and default source type and format; every other field keeps
     * its Java default.
     */
    public StatsRecord()
    {
        mode              = 0;
        sourceType           = EventType.DEFAULT;
        retryCount           = -1;
        format               = Format.DEFAULT;
    }

    /**
     * Copies every field of record into a mode 1 snapshot; object fields share references with the
     * source, and the only value changed is a negative duration, clamped to 0.
     */
    public StatsRecord(StatsRecord record)
    {
        mode                = 1;
        this.label          = record.label;
        this.sourceType     = record.sourceType;
        this.timestamp      = record.timestamp;
        this.sessionId      = record.sessionId;
        this.host           = record.host;
        this.region         = record.region;
        this.duration       = Math.max(0L, record.duration);
        this.offset         = record.offset;
        this.bytesSent      = record.bytesSent;
        this.bytesReceived  = record.bytesReceived;
        this.firstByteMs    = record.firstByteMs;
        this.lastByteMs     = record.lastByteMs;
        this.waitTime       = record.waitTime;
        this.message        = record.message;
        this.retryCount     = record.retryCount;
        this.attempts       = record.attempts;
        this.cached         = record.cached;
        this.code           = record.code;
        this.extra          = record.extra;
        this.format         = record.format;
        this.referer        = record.referer;
        this.cookie         = record.cookie;
        this.proxy          = record.proxy;
    }
}
