/*
 * Source-only annotation; its three int fields are implicitly public static final edit modes.
 */
package com.gartatra.dealer.bean.dealer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImageEditType {
    int TYPE_FIRST_EDIT = 0;
    int TYPE_ONLY_READ = 1;
    int TYPE_REEDIT = 2;


}
