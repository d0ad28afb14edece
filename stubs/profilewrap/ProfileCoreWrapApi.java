// Stand-in for the app's profile wrapper service key (Darts): whether the logged-in user is a new
// PC user. The plug-in's core.user.ProfileCoreWrapApiImpl implements it.
package profilewrap;

public interface ProfileCoreWrapApi {
    boolean isNewPcUser();
}
