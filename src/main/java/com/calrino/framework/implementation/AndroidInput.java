package com.calrino.framework.implementation;

import android.view.MotionEvent;
import android.view.View;

import com.calrino.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * One finger on the view, scaled to the framebuffer. A frame with no new event while the finger
 * is down gets a TOUCH_HOLD at its last point.
 */
public class AndroidInput implements Input, View.OnTouchListener {
    final int frameBufferWidth, frameBufferHeight;
    final List<TouchEvent> events = new ArrayList<TouchEvent>();
    boolean down = false;
    int lastX, lastY;

    public AndroidInput(View view, int frameBufferWidth, int frameBufferHeight) {
        this.frameBufferWidth = frameBufferWidth;
        this.frameBufferHeight = frameBufferHeight;
        view.setOnTouchListener(this);
    }

    @Override
    public synchronized boolean onTouch(View view, MotionEvent event) {
        int type;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                type = TouchEvent.TOUCH_DOWN;
                down = true;
                break;
            case MotionEvent.ACTION_MOVE:
                type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                type = TouchEvent.TOUCH_UP;
                down = false;
                break;
            default:
                return true;
        }
        lastX = (int) (event.getX() * frameBufferWidth / view.getWidth());
        lastY = (int) (event.getY() * frameBufferHeight / view.getHeight());
        events.add(touchEvent(type));
        return true;
    }

    private TouchEvent touchEvent(int type) {
        TouchEvent touchEvent = new TouchEvent();
        touchEvent.type = type;
        touchEvent.x = lastX;
        touchEvent.y = lastY;
        return touchEvent;
    }

    /**
     * A new list on each call: a screen set during another's update reads its own.
     */
    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        if (events.isEmpty() && down) {
            events.add(touchEvent(TouchEvent.TOUCH_HOLD));
        }
        List<TouchEvent> touchEvents = new ArrayList<TouchEvent>(events);
        events.clear();
        return touchEvents;
    }
}
