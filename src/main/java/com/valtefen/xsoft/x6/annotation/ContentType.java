/*
 * String constants for the kinds of message body content; the annotation itself is discarded after
 * compilation.
 */
package com.valtefen.xsoft.x6.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 消息 body 内容格式
 */
@Retention(RetentionPolicy.SOURCE)

public @interface ContentType {
    String textType = "text";// 文本
    String imageType = "image";// 图片
}
