/*
 * Checked exception carrying a numeric error code, both in a public field and inside its message,
 * which is built by placing the code between decoded text pieces.
 */
package error;

import app.util2.TaskUtils;

/**
 * 异常处理
 */
public final class ErrorCodeException extends Exception
{
    public final int          errorCode;

    public ErrorCodeException(int i)
    {
        super(TaskUtils.nativeDecode(new byte[] {})
            + i
            + TaskUtils.nativeDecode(new byte[] {}));
        errorCode = i;
    }

    @Override
    public final String toString()
    {
        String localizedMessage      ; //<-- 错误信息
        String name                  ; //<-- 错误类名

        localizedMessage        = getLocalizedMessage();
        name                    = ErrorCodeException.class.getName();
        // With no message, only the class name is returned; otherwise the message and then
        // errorCode follow the name, set off by decoded pieces.
        return  (localizedMessage == null
            ? name
            : name
            + TaskUtils.nativeDecode(new byte[] {})
            + localizedMessage
            + TaskUtils.nativeDecode(new byte[] {})
            + errorCode
            + TaskUtils.nativeDecode(new byte[] {}));
    }
}
