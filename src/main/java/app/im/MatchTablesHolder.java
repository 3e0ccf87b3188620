/*
 * Exposes the MatchType and MatchNullType constants of PelleLixDatabase as enum entry lists, built
 * once when the class is loaded.
 */
package app.im;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import com.galravan.photon.im.PelleLixDatabase;

public abstract class MatchTablesHolder {
    public static final EnumEntries<PelleLixDatabase.MatchType> matchTypes = EnumEntriesKt.enumEntries(PelleLixDatabase.MatchType.values());
    public static final EnumEntries<PelleLixDatabase.MatchNullType> matchNullTypes = EnumEntriesKt.enumEntries(PelleLixDatabase.MatchNullType.values());

}
