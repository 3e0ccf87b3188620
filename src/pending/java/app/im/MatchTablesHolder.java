package app.im;

import app.enums.EnumEntriesList;
import app.util.PrefsWriter;
import com.galravan.photon.im.PelleLixDatabase;

public abstract class MatchTablesHolder {
    public static final EnumEntriesList matchTypes = PrefsWriter.enumEntries(PelleLixDatabase.MatchType.values());
    public static final EnumEntriesList matchNullTypes = PrefsWriter.enumEntries(PelleLixDatabase.MatchNullType.values());

}
