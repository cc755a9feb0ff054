package com.gartatra.dealer.upload;

import android.content.Context;

/**
 * Package:       com.gartatra.dealer.upload
 * ClassName:     PushModel
 */
public interface PushModel extends Cancelable {
    /**
     * 绑cid
     *
     * @param context
     * @param cid     推送cid
     */
    void bindCid(Context context, String cid);
}
