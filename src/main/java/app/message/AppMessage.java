/*
 * Message type 4098, carrying a title, content, start and end dates, a balance time, time ranges,
 * a rule and two int flags, with a toString that prints every field.
 */
package app.message;

import unnamed.StringUtils;

public final class AppMessage extends BaseMessage {
    public long mEndDate;
    public int mForcedDelivery;
    public int mDistinctBycontent;
    public int mBalanceTime;
    public String mContent;
    public String mRule;
    public String mTimeRanges;
    public long mStartDate;
    public String mTitle;

    @Override
    public final int getType() {
        return 4098;
    }

    @Override
    public final String toString() {
        // The text is built in one chained StringBuilder. The last field and the closing brace are
        // handed to StringUtils.appendIntChar to finish it.
        return StringUtils.appendIntChar(new StringBuilder("AppMessage{mTitle='").append(this.mTitle).append("', mContent='").append(this.mContent)
                .append("', mStartDate=").append(this.mStartDate).append(", mEndDate=").append(this.mEndDate).append(", mBalanceTime=")
                .append(this.mBalanceTime).append(", mTimeRanges='").append(this.mTimeRanges).append("', mRule='").append(this.mRule)
                .append("', mForcedDelivery=").append(this.mForcedDelivery).append(", mDistinctBycontent="), this.mDistinctBycontent, '}');
    }
}
