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
        super(TaskUtils.decode(new byte[] {})
            + i
            + TaskUtils.decode(new byte[] {}));
        errorCode = i;
    }

    @Override
    public final String toString()
    {
        String localizedMessage      ; //<-- 错误信息
        String name                  ; //<-- 错误类名

        localizedMessage        = getLocalizedMessage();
        name                    = ErrorCodeException.class.getName();
        return  (localizedMessage == null
            ? name
            : name
            + TaskUtils.decode(new byte[] {})
            + localizedMessage
            + TaskUtils.decode(new byte[] {})
            + errorCode
            + TaskUtils.decode(new byte[] {}));
    }
}
