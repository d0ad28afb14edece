package misc;

/**
 * 占位
 */
public final class Placeholder {

}
