// Stand-in for the community plug-in's event posted when the user opens its focus tab (the discover
// tab's community red dot is then dismissed). The name is the garbled one the discover tab imports.
package navrest;

public final class NavRestService {
}
