// Stand-in for the app's clipboard reader key (Darts): reads the clipboard, stores the text in
// ClipboardHolder's cache under "clipdata", then runs the callback.
package app.clipboard;

public interface ClipboardController {
    void getText(Runnable callback);
}
