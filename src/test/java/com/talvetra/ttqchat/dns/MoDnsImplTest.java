package com.talvetra.ttqchat.dns;

import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.List;
import org.junit.Test;

public class MoDnsImplTest {
    @Test
    public void hostNeitherMockedNorTakenByHttpDnsGoesToTheSystemResolver() throws Exception {
        List<InetAddress> addresses = new MoDnsImpl().lookup("localhost");
        assertTrue(addresses.stream().allMatch(InetAddress::isLoopbackAddress) && !addresses.isEmpty());
    }
}
