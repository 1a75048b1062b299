/*
 * A mutable click record. create fills in the touch points, the auto flag and the action type. The
 * chained setters return the same object to add optional details. SlideGuideView, for example,
 * builds one with SLIDE and adds its pixel deltas as offsets. Any field that is not set keeps its
 * Java default: 0, false or null.
 */
package com.vivo.mobilead.model;

/** Where and how an ad was clicked, as its click report tells it. */
public class ClickInfo {
    /**
     * Screen coordinates. x and y hold the same touch relative to the touched view.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;
    private boolean autoClick;
    private ClickConstants.ActionType actionType;
    /**
     * Zero unless setArea is called.
     */
    private int area;
    private boolean jump;
    /**
     * The slide's travel from the down point in pixels. It is 0 for a plain click.
     */
    private double offsetX;
    private double offsetY;
    /**
     * Null, and the alpha 0, until setViewInfo sets both together.
     */
    private String viewCoordinate;
    private float viewAlpha;

    public static ClickInfo create(int rawX, int rawY, int x, int y, boolean autoClick,
                                   ClickConstants.ActionType actionType) {
        ClickInfo info = new ClickInfo();
        info.rawX = rawX;
        info.rawY = rawY;
        info.x = x;
        info.y = y;
        info.autoClick = autoClick;
        info.actionType = actionType;
        return info;
    }

    /**
     * Each setter returns this, so calls chain right after create.
     */
    public ClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    public ClickInfo setJump(boolean jump) {
        this.jump = jump;
        return this;
    }

    public ClickInfo setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public ClickInfo setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public ClickInfo setViewInfo(String coordinate, float alpha) {
        this.viewCoordinate = coordinate;
        this.viewAlpha = alpha;
        return this;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isAutoClick() {
        return autoClick;
    }

    public ClickConstants.ActionType getActionType() {
        return actionType;
    }

    public int getArea() {
        return area;
    }

    public boolean isJump() {
        return jump;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public String getViewCoordinate() {
        return viewCoordinate;
    }

    public float getViewAlpha() {
        return viewAlpha;
    }
}
