/*
 * Inland Referee singleton that supplies AP addresses: a shuffled static prebuilt list, a cached
 * list kept under ImPreferenceUtils' inland AP key, and the inland default IM host. The static
 * block takes the prebuilt list from DomainHolder, so DomainHolder.init with a DefaultDomain must
 * run before this class loads, or the built-in twelve addresses are used. The constructor loads
 * the last referee update time and interval from preferences.
 */
package com.galravan.photon.im;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class InlandReferee extends Referee {

    /**
     * One day in seconds (86400), used when no interval has been saved.
     */
    private static final long REFEREE_UPDATE_INTERVAL = 24 * 60 * 60;

    private static volatile InlandReferee instance;

    public static InlandReferee getInnerInstance() {
        if (instance == null) {
            synchronized (InlandReferee.class) {
                if (instance == null) {
                    instance = new InlandReferee();
                }
            }
        }
        return instance;
    }

    public static final String REFEREE_HOST_AP = "203.0.113.1";

    /**
     * clearPreBuildApList empties this static list in place, and the static block is the only code
     * here that fills it.
     */
    static final LinkedList<Address> preBuildApList = new LinkedList<>();

    private boolean isDownloading = false;

    private volatile long lastUpdateTime;
    private volatile long refereeUpdateInterval;

     static {
         LinkedList<Address> list = DomainHolder.getInstance().getPreBuildApList();
         // The caller's entries are copied in, so shuffling or clearing here leaves DomainHolder's
         // list unchanged.
         if (null != list){
             preBuildApList.addAll(list);
         }else {
             preBuildApList.add(new Address("203.0.113.2", 8001));
             preBuildApList.add(new Address("203.0.113.2", 8002));
             preBuildApList.add(new Address("203.0.113.2", 8003));
             preBuildApList.add(new Address("203.0.113.2", 8004));
             preBuildApList.add(new Address("203.0.113.2", 8005));
             preBuildApList.add(new Address("203.0.113.2", 8006));

             preBuildApList.add(new Address("203.0.113.3", 8001));
             preBuildApList.add(new Address("203.0.113.3", 8002));
             preBuildApList.add(new Address("203.0.113.3", 8003));
             preBuildApList.add(new Address("203.0.113.3", 8004));
             preBuildApList.add(new Address("203.0.113.3", 8005));
             preBuildApList.add(new Address("203.0.113.3", 8006));
         }
        // Shuffled once at class load, giving each process its own random order.
        Collections.shuffle(preBuildApList);

        // Six ports, 8001 to 8006, are added to the inherited imPortList and shuffled the same
        // way.
        imPortList.add(8001);
        imPortList.add(8002);
        imPortList.add(8003);
        imPortList.add(8004);
        imPortList.add(8005);
        imPortList.add(8006);
        Collections.shuffle(imPortList);
    }

    private InlandReferee() {
        lastUpdateTime = ImPreferenceUtils.getRefereeLastUpdateTime(0);
        refereeUpdateInterval = ImPreferenceUtils.getRefereeUpdateInterval(REFEREE_UPDATE_INTERVAL);
    }

    @Override
    public void clearPreBuildApList() {
        preBuildApList.clear();
    }

    @Override
    public String getDefaultIMHost() {
        return DomainHolder.getInstance().getInlandIMIHost();
    }

    @Override
    public List<Address> getLocalApList() {
        return ImPreferenceUtils.getApList();
    }

    @Override
    public LinkedList<Address> getPreBuildApList() {
        return preBuildApList;
    }

    @Override
    public void removeLocalApList() {
        ImPreferenceUtils.removeApList();
    }

    @Override
    public void saveLocalApList(List<Address> list) {
        ImPreferenceUtils.saveApList(list);
    }

}
