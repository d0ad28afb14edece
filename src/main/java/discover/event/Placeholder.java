package discover.event;

/**
 * 占位类
 */
public final class Placeholder {

}
