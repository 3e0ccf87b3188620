/*
 * Holds the overseas access-point settings for Referee. A static block fills a shared standby
 * list, shuffles it, and then adds and shuffles six ports in the port list inherited from Referee.
 * The list comes from DomainHolder's prebuilt list when one exists, or else from a fixed set of
 * eighteen host and port pairs. The overridden methods hand the standby list out or clear it, send
 * the saved local list to ImPreferenceUtils, and take the default IM host from DomainHolder.
 */
package com.galravan.photon.im;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class OverSeasReferee extends Referee {

    private static volatile OverSeasReferee instance;
    /**
     * This list is static and getPreBuildApList returns it directly, so every caller sees and
     * changes the same list, and clearPreBuildApList empties it for all of them.
     */
    static final LinkedList<Address> standbyApList = new LinkedList<>();

    static {
        LinkedList<Address> preBuildApList = DomainHolder.getInstance().getPreBuildApList();
        if (null != preBuildApList) {
            standbyApList.addAll(preBuildApList);
        } else {
            standbyApList.add(new Address(
                    "ap-gateway.example", 8001));
            standbyApList.add(new Address(
                    "ap-gateway.example", 8002));
            standbyApList.add(new Address(
                    "ap-gateway.example", 8003));
            standbyApList.add(new Address(
                    "ap-gateway.example", 8004));
            standbyApList.add(new Address(
                    "ap-gateway.example", 8005));
            standbyApList.add(new Address(
                    "ap-gateway.example", 8006));

            standbyApList.add(new Address("203.0.113.10", 8001));
            standbyApList.add(new Address("203.0.113.10", 8002));
            standbyApList.add(new Address("203.0.113.10", 8003));
            standbyApList.add(new Address("203.0.113.10", 8004));
            standbyApList.add(new Address("203.0.113.10", 8005));
            standbyApList.add(new Address("203.0.113.10", 8006));

            standbyApList.add(new Address("203.0.113.11", 8001));
            standbyApList.add(new Address("203.0.113.11", 8002));
            standbyApList.add(new Address("203.0.113.11", 8003));
            standbyApList.add(new Address("203.0.113.11", 8004));
            standbyApList.add(new Address("203.0.113.11", 8005));
            standbyApList.add(new Address("203.0.113.11", 8006));
        }
        // Randomises the order once, when the class loads, so the first entry can differ between
        // processes.
        Collections.shuffle(standbyApList);
        
        // Appends ports 8001 to 8006 to the list inherited from Referee and shuffles the whole
        // list, including any entries it already held.
        final LinkedList<Integer> imPortList = Referee.imPortList;
        imPortList.add(8001);
        imPortList.add(8002);
        imPortList.add(8003);
        imPortList.add(8004);
        imPortList.add(8005);
        imPortList.add(8006);
        Collections.shuffle(imPortList);
    }

    private OverSeasReferee() {

    }

    /**
     * Double-checked lazy creation on the volatile field; because the constructor is private, this
     * is the only way to get an instance.
     */
    public static OverSeasReferee getInnerInstance() {
        if (instance == null) {
            synchronized (Referee.class) {
                if (instance == null) {
                    instance = new OverSeasReferee();
                }
            }
        }
        return instance;
    }

    @Override
    public void clearPreBuildApList() {
        standbyApList.clear();
    }

    @Override
    public String getDefaultIMHost() {
        return DomainHolder.getInstance().getOverseaIMIHost();
    }

    @Override
    public List<Address> getLocalApList() {
        // The local list lives under ImPreferenceUtils' Hw entries; the save and remove overrides
        // below use the same entries.
        return ImPreferenceUtils.getHwApList();
    }

    @Override
    public LinkedList<Address> getPreBuildApList() {
        return standbyApList;
    }

    @Override
    public void removeLocalApList() {
        ImPreferenceUtils.removeHwApList();
    }

    @Override
    public void saveLocalApList(List<Address> list) {
        ImPreferenceUtils.saveHwApList(list);
    }
}
