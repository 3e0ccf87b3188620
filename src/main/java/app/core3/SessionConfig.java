/*
 * Behaviourless mutable holder for a session's collaborators and settings; callers fill and read
 * its public fields directly.
 */
package app.core3;

import java.util.ArrayList;

import app.core4.AppHelper;
import tracking.FragmentVisibilityTracker;

public final class SessionConfig {
   public DeviceInfoProvider config;
   public ArrayList pending;
   public String appId;
   public PostRequester poster;
   public String endpoint;
   public FragmentVisibilityTracker helper;
   public AppHelper monitor;
   public boolean enabled;
}
