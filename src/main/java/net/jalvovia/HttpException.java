/*
 * Coded exception; the message pattern is formatted with the code, e.g. "HTTP %d" and 404 give
 * "HTTP 404", and a non-null cause is logged.
 */
package net.jalvovia;

import com.galravan.mdlog.MDLog;

public final class HttpException extends Exception {
   public final int code;
   public final String message;

   public HttpException(int code, String message, Exception e) {
      this.code = code;
      this.message = String.format(message, code);
      if (e != null) {
         MDLog.printErrStackTrace("Exception", e);
      }

   }
}
