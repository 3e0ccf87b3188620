package app.report3;

import business.BusinessConfig;

/** Makes the log entries of a business (the top-level log key). */
public final class BusinessConfigFactory {
    public static BusinessConfig createBusinessConfig(String business) {
        return new BusinessConfig(business);
    }
}
