/*
 * Logs the result of a channel-creation request at debug level: the error code, message and body
 * on failure, or a fixed line on success.
 */
package channel;

import agora.common.Log2;

import app.model.ResultCallback;

public final class CreateChannelCallback extends ResultCallback {

  @Override
  public void onFailure(final int code, final String msg, final String body) {
    String slc = "URL_OF_CREATECHANNEL ec:"
        + code
        + ","
        + "em:"
        + msg
        + ",body:"
        + body;
    Log2.logger.d(slc);
  }

  @Override
  public void onSuccess(final String body) {
    Log2.logger.d("URL_OF_CREATECHANNEL onSuccess");
  }
}
