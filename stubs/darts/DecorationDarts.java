// Stand-in for the decoration plug-in's API: registers its JavaScript methods.
package darts;

public interface DecorationDarts {
    void initJsMethod();
}
