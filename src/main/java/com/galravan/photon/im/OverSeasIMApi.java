/*
 * Supplies the overseas form of the history-sync API: one lazily created shared instance whose two
 * URL getters join https, the overseas API host from DomainHolder and the path fields inherited
 * from PelleLixApi.
 */
package com.galravan.photon.im;

class OverSeasIMApi extends PelleLixApi {

    private static OverSeasIMApi instance;

    public OverSeasIMApi() {
    }

    /**
     * Double-checked creation: the first caller builds the instance, and every later call returns
     * that same object.
     */
    public static OverSeasIMApi getInnerInstance() {
        if (instance == null) {
            synchronized (OverSeasTrace.class) {
                if (instance == null) {
                    instance = new OverSeasIMApi();
                }
            }
        }
        return instance;
    }

    @Override
    public String getSyncHistoryGMsgUrl() {
        return "https://" + DomainHolder.getInstance().getOverseaAPIHost() + SYNC_HISTORY_GMSG_URL_PATH;
    }

    @Override
    public String getSyncHistoryMsgUrl() {
        return "https://" + DomainHolder.getInstance().getOverseaAPIHost() + SYNC_HISTORY_MSG_URL_PATH;
    }
}
