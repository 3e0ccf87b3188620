package com.galravan.photon.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RefereeTest {

    @Test
    public void connectHostSettingThenRedirectCacheThenDefaultAfterFailure() {
        final String[] host = {"127.0.0.1"};
        PelleLixClient client = PelleLixClient.getInstance();
        client.init(RuntimeEnvironment.getApplication(), "app1");
        client.setPelleLixServerType(1);
        client.setPelleLixCommonListener(new PelleLixClient.PelleLixCommonListener() {
            @Override
            public String onConnectHost() {
                return host[0];
            }
        });

        // The app's setting names the host; the port is one of the AP ports.
        Address biz = Referee.getInstance().getImAddress();
        assertEquals("127.0.0.1", biz.host);
        assertTrue(biz.port >= 8001 && biz.port <= 8006);

        host[0] = "";
        Address redirect = new Address("127.0.0.5:9000");
        Referee.getInstance().setRedirectAddress(redirect);
        assertEquals(redirect, Referee.getInstance().getImAddress());
        assertTrue(ImPreferenceUtils.getHwApList().contains(redirect));

        // The only cached address failing once drops the cache, memory and saved.
        Referee.getInstance().failed(redirect);
        assertTrue(ImPreferenceUtils.getHwApList().isEmpty());
        assertEquals(DomainHolder.getInstance().getOverseaIMIHost(), Referee.getInstance().getImAddress().host);
    }
}
