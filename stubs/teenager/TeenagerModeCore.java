// Stand-in for the host's teenager-mode core: remembers when the teenager-mode notice was last shown.
package teenager;

public interface TeenagerModeCore {
    void setShowTeenagerModeTipsTime();
}
