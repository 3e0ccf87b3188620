/*
 * Message type 4103, carrying a global id, content, description and app id. Its toString passes
 * the last value and the closing text to StringUtils.appendStrings.
 */
package app.message;

import unnamed.StringUtils;

public final class SptDataMessage extends BaseMessage {
    public String mAppId;
    public String mContent;
    public String mDescription;
    public String mGlobalId;

    @Override
    public final int getType() {
        return 4103;
    }

    @Override
    public final String toString() {
        return StringUtils.appendStrings(new StringBuilder("SptDataMessage{mGlobalID='").append(this.mGlobalId).append("', mContent='").append(this.mContent)
                .append("', mDescription='").append(this.mDescription).append("', mAppID='"), this.mAppId, "'}");
    }
}
