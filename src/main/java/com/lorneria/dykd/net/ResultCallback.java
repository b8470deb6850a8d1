/*
 * Receives the two outcomes of HttpRequest: subclasses must handle success, while failure by
 * default only toasts the server's msg field.
 */
package com.lorneria.dykd.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.ArrayMap;
import android.widget.Toast;

import com.lorneria.dykd.util.StringUtils;

/**
 * @Description: 网络请求回调, 参数为服务器返回的 JSON 对象的各个字段
 */

public abstract class ResultCallback {

    public abstract void onSuccess(ArrayMap<String, Object> responseData);

    /** 默认处理: 服务器返回了 msg 时提示给用户 */
    public void onFailure(@NonNull ArrayMap<String, Object> responseData, Context context) {
        Object msg = responseData.get("msg");
        // toString lets a msg that is not a string, such as a number, still show.
        if (msg != null && !StringUtils.isEmpty(msg.toString())) {
            Toast.makeText(context, msg.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
