/*
 * Error value with two text layouts chosen by type: type 1 prints the code and message inside
 * braces, and type 2 prints the message followed by a colon and the code. parse builds a type 2
 * error from a message that may end in a colon and a code, and toString for type 2 rebuilds that
 * form.
 */
package error.callback;

import unnamed.StringUtils;

public final class CallbackError {
    public int code;
    public final int type;
    public String message;

    public CallbackError(int type) {
        this.type = type;
    }

    public CallbackError(int code, int type, String message) {
        this.type = type;
        this.code = code;
        this.message = message;
    }

    public static CallbackError parse(int code, String message) {
        String newMessage = message;
        int newCode = code;
        // Splits at the last colon. parse(5, "timeout:42") gives message timeout and code 42,
        // while "timeout:-1" or "a:b" keep code 5 with the text before the colon. A null message
        // throws NullPointerException.
        int colonIndex = message.lastIndexOf(":");
        if (colonIndex != -1) {
            newMessage = message.substring(0, colonIndex);
            try {
                int parsedCode = Integer.parseInt(message.substring(colonIndex + 1));
                if (parsedCode > 0) {
                    newCode = parsedCode;
                }
            } catch (NumberFormatException ignored) {}
        }
        CallbackError callbackError = new CallbackError(2);
        callbackError.message = newMessage;
        callbackError.code = newCode;
        return callbackError;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 1:
                return StringUtils.concat(new StringBuilder("CallbackError{code=").append(this.code).append(", message='"), this.message, "'}");
            case 2:
                String result = this.message;
                // A code of 0 or less is left out, so the bare message is printed.
                if (this.code > 0) {
                    return result + ":" + this.code;
                }
                return result;
            default:
                return super.toString();
        }
    }
}
