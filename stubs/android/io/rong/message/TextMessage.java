// Stand-in for RongCloud IMLib's TextMessage (SDK not served by any registry); written for the stand-in's message entry point.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * 文本消息。
 */
public class TextMessage extends MessageContent {

    private String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() {
        return content;
    }
}
