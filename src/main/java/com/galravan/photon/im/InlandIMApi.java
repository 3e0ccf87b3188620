/*
 * Inland PelleLixApi singleton whose history-sync URLs use the inland API host from DomainHolder.
 */
package com.galravan.photon.im;

class InlandIMApi extends PelleLixApi {

    private static InlandIMApi instance;

	public InlandIMApi() {
	}

    static public InlandIMApi getInnerInstance() {
        if (instance == null) {
            synchronized (OverSeasTrace.class) {
                if (instance == null) {
                    instance = new InlandIMApi();
                }
            }
        }
        return instance;
    }

	@Override
	public String getSyncHistoryGMsgUrl(){
		return "https://"+ DomainHolder.getInstance().getInlandAPIHost()+SYNC_HISTORY_GMSG_URL_PATH;
	}

	@Override
	public String getSyncHistoryMsgUrl() {
		return "https://"+  DomainHolder.getInstance().getInlandAPIHost() +SYNC_HISTORY_MSG_URL_PATH;
	}

}
