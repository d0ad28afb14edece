package app.usertag;

/**
 * 空类。
 */
public class EmptyMarker {
}
