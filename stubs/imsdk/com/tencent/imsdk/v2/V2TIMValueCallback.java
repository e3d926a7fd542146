// Stands in for Tencent IM v2 (com.tencent.imsdk.v2): the result callback of an IM call that answers a value.
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
