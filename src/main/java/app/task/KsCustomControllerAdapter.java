/*
 * Answers the ad SDK's privacy and device-identifier queries from the privacy config held by a
 * DeviceInfoProvider. Most permission checks and identifier getters pass one config value straight
 * through. Only location, installed packages and the IMEI list are converted, and each of those
 * returns null when its data is absent or empty.
 */
package app.task;

import android.location.Location;

import com.bytedance.msdk.adapter.ks.base.config.IMediationLocation;
import com.kwad.sdk.api.KsCustomController;

import java.util.List;

public final class KsCustomControllerAdapter extends KsCustomController {
  public final DeviceInfoProvider provider;

  public KsCustomControllerAdapter(DeviceInfoProvider provider) {
    this.provider = provider;
  }

  @Override
  public final boolean canReadLocation() {
    return provider.privacyConfig.isCanUseLocation();
  }

  @Override
  public final Location getLocation() {
    IMediationLocation loc = provider.privacyConfig.getLocation();
    if (loc != null) {
      // Only latitude and longitude are copied from the mediation location, so all other Location
      // fields keep their defaults.
      Location l = new Location("");
      l.setLatitude(loc.getLatitude());
      l.setLongitude(loc.getLongitude());
      return l;
    } else {
      return null;
    }
  }

  @Override
  public final String getImei() {
    return provider.privacyConfig.getDevImei();
  }

  @Override
  public final boolean canReadInstalledPackages() {
    return provider.privacyConfig.appList();
  }

  @Override
  public final List getInstalledPackages() {
    List<String> appList = provider.privacyConfig.getAppList();
    // An empty list is reported as null, the same as having no list.
    if (appList == null || appList.isEmpty()) {
      return null;
    } else {
      return appList;
    }
  }

  @Override
  public final String getOaid() {
    return provider.privacyConfig.getDevOaid();
  }

  @Override
  public final String[] getImeis() {
    List<String> imeis = provider.privacyConfig.getDevImeis();
    if (imeis != null && !imeis.isEmpty()) {
      // Copies element by element into a new array of equal size, so a null or empty list yields
      // null rather than an empty array.
      String[] strings = new String[imeis.size()];

      for (int i = 0; i < strings.length; i++) {
        strings[i] = imeis.get(i);
      }

      return strings;
    } else {
      return null;
    }
  }

  @Override
  public final boolean canUseOaid() {
    return provider.privacyConfig.isCanUseOaid();
  }

  @Override
  public final boolean canUseMacAddress() {
    return provider.privacyConfig.isCanUseMacAddress();
  }

  @Override
  public final String getMacAddress() {
    return provider.privacyConfig.getMacAddress();
  }

  @Override
  public final boolean canUseNetworkState() {
    // Network-state permission is answered from the Wi-Fi state flag.
    return provider.privacyConfig.isCanUseWifiState();
  }

  @Override
  public final boolean canUsePhoneState() {
    return provider.privacyConfig.isCanUsePhoneState();
  }

  @Override
  public final boolean canUseStoragePermission() {
    // Storage permission maps to the write-external flag.
    return provider.privacyConfig.isCanUseWriteExternal();
  }

  @Override
  public final String getAndroidId() {
    return provider.privacyConfig.getAndroidId();
  }
}
