// Stand-in for the Umeng share SDK's UMImage (not served by any registry): the image handed to a
// ShareAction, which never sends it anywhere.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
