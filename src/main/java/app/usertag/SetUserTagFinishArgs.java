/*
 * An immutable event value carrying the uid whose tags were set. Equality and hash depend only on
 * that uid.
 */
package app.usertag;

/**
 * 设置用户标签完成后发出的通知。
 */
public final class SetUserTagFinishArgs {

    private final long uid;

    public SetUserTagFinishArgs(long uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof SetUserTagFinishArgs)) return false;

        SetUserTagFinishArgs that = (SetUserTagFinishArgs) o;

        // Two separate instances both built with uid 42 compare equal and hash the same.
        return uid == that.uid;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(uid);
    }

    @Override
    public String toString() {
        return "SetUserTagFinishArgs(uid=" + uid + ")";
    }
}
