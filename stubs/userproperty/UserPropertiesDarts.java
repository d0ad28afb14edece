// Stand-in for the user-property API: preloads the default user properties.
package userproperty;

public interface UserPropertiesDarts {
    void preloadAllDefaultUserProperties();
}
