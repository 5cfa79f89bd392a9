package com.ixraren.xuetuan.share;

/**
 * Limits for images added to a course before they are stored and uploaded.
 */
public class UploadConstants {

    public static final int MAX_WIDTH = 1280;

    public static final int MAX_HEIGHT = 720;
}
