package com.gartatra.dealer.baseui.utils.memo;

import java.io.Serializable;

/**
 * The page a list asks for next: a pull down asks for page 1 again, a pull up for the page after
 * the last one. restore undoes the last step when its page failed or came back empty.
 */
public class PageMemoHelper implements Serializable {

    private int position = 1;
    private int lastPosition = 1;

    public void updateRefreshStatus(boolean isPullDown) {
        lastPosition = position;
        position = isPullDown ? 1 : position + 1;
    }

    public int getPosition() {
        return position;
    }

    public void restore() {
        position = lastPosition;
    }
}
