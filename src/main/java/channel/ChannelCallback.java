/*
 * Logs the outcome of a channel request at debug level. The message prefix depends on the action
 * code given at construction: 0 selects the update label and any other value selects the destroy
 * label.
 */
package channel;

import agora.common.Log2;

import app.model.ResultCallback;

public final class ChannelCallback extends ResultCallback {

  /**
   * This value is fixed per instance. Only 0 has its own case, so 1, -1 or any other number falls
   * into the default destroy branch.
   */
  public final int action;

  public ChannelCallback(int action) {
    this.action = action;
  }

  @Override
  public void onFailure(final int code, final String msg, final String body) {
    // The code, message and raw body are joined into one line. For example, action 0 with code
    // 404, msg "nf" and body "x" gives "URL_OF_UPDATEECHANNEL update ec:404,em:nf,body:x".
    String slc;
    switch (action) {
      case 0:
        slc = "URL_OF_UPDATEECHANNEL update ec:"
            + code
            + ","
            + "em:"
            + msg
            + ",body:"
            + body;
        Log2.logger.d(slc);
        break;

      default:
        slc = "URL_OF_DESTORYECHANNEL ec:"
            + code
            + ","
            + "em:"
            + msg
            + ",body:"
            + body;
        Log2.logger.d(slc);
        break;
    }
  }

  @Override
  public void onSuccess(final String body) {
    String slc;
    switch (action) {
      case 0:
        slc = "URL_OF_UPDATEECHANNEL" + " success";
        Log2.logger.d(slc);
        break;

      default:
        slc = "URL_OF_DESTORYECHANNEL" + " success";
        Log2.logger.d(slc);
        break;
    }
  }
}
