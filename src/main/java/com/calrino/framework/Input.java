package com.calrino.framework;

import java.util.List;

public interface Input {

    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;
        public static final int TOUCH_HOLD = 3;

        public int type;
        public int x, y;
    }

    /**
     * The touches since the last call, in framebuffer coordinates.
     */
    List<TouchEvent> getTouchEvents();
}
