// Stand-in for the Darts SDK's optional wrapper returned by DartsApi.getDarts(key):
// runs notNull's function when a value is present, nullable's when it is not.
package com.yy.android.sniper.api.utils;

public class CompatOptional<T> {

    public interface Function<T> {
        void apply(T t);
    }

    public interface NullFunction {
        void apply();
    }

    private final T value;

    private CompatOptional(T value) {
        this.value = value;
    }

    public static <T> CompatOptional<T> ofNullable(T value) {
        return new CompatOptional<>(value);
    }

    public CompatOptional<T> notNull(Function<T> function) {
        if (value != null) {
            function.apply(value);
        }
        return this;
    }

    public CompatOptional<T> nullable(NullFunction function) {
        if (value == null) {
            function.apply();
        }
        return this;
    }
}
