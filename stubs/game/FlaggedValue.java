// Stand-in for the queue protocol module's flagged value: a value with a flag telling whether it is set
// (the queue core keeps one for its small game view and clears it).
package game;

public class FlaggedValue<T> {
    public boolean flag;
    public T value;
}
