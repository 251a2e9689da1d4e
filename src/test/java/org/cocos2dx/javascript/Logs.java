/*
 * Turns Robolectric's captured log items for one tag into plain message strings that tests
 * compare.
 */
package org.cocos2dx.javascript;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the stand-ins logged under a tag, oldest first.
 */
final class Logs {
    static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String last(String tag) {
        List<String> messages = of(tag);
        // Gives null when nothing was logged, so an assertEquals fails instead of get throwing.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
