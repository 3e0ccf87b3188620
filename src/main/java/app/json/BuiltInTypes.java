/*
 * Lists classes that the collection factory in TypeAdapterFactoryImpl declines at once, leaving
 * them to Gson's other adapters. The list is filled once, when the class is first used. It is
 * public and mutable, so anything added later is also declined by later create calls.
 */
package app.json;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Contains built-in types handled internally by the JSON engine.
 */
public abstract class BuiltInTypes {
    /**
     * Matched with contains, so a raw type is declined only when it is exactly one of these
     * classes. A subclass, such as a user type extending Date, is not in the list.
     */
    public static final ArrayList<Class> simpleTypes;

    static {
        // Raw Class entries let classes of every kind share one list. Order does not matter,
        // because only membership is checked.
        simpleTypes = new ArrayList<>();

        simpleTypes.add(String.class);
        simpleTypes.add(Integer.class);
        simpleTypes.add(Boolean.class);
        simpleTypes.add(Byte.class);
        simpleTypes.add(Short.class);
        simpleTypes.add(Long.class);
        simpleTypes.add(Double.class);
        simpleTypes.add(Float.class);
        simpleTypes.add(Number.class);
        simpleTypes.add(AtomicInteger.class);
        simpleTypes.add(AtomicBoolean.class);
        simpleTypes.add(AtomicLong.class);
        simpleTypes.add(AtomicLongArray.class);
        simpleTypes.add(AtomicIntegerArray.class);
        simpleTypes.add(Character.class);
        simpleTypes.add(StringBuilder.class);
        simpleTypes.add(StringBuffer.class);
        simpleTypes.add(BigDecimal.class);
        simpleTypes.add(BigInteger.class);
        simpleTypes.add(URL.class);
        simpleTypes.add(URI.class);
        simpleTypes.add(UUID.class);
        simpleTypes.add(Currency.class);
        simpleTypes.add(Locale.class);
        simpleTypes.add(InetAddress.class);
        simpleTypes.add(BitSet.class);
        simpleTypes.add(Date.class);
        simpleTypes.add(GregorianCalendar.class);
        simpleTypes.add(Calendar.class);
        simpleTypes.add(java.sql.Time.class);
        simpleTypes.add(java.sql.Date.class);
        simpleTypes.add(java.sql.Timestamp.class);
        simpleTypes.add(Class.class);
    }
}
