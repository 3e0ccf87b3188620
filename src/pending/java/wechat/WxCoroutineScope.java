package wechat;

import scope.CoroutineScope;

public interface WxCoroutineScope extends CoroutineScope {
}
