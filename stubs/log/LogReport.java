// Stand-in for the log-report module's API key (Darts): the log reporter registers under it.
package log;

public interface LogReport {
}
