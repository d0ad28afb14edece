// Stand-in for the account SDK's profile-edit info (what of the profile may be edited); only carried
// by UserEditInfo here, no member of it is read.
package useredit;

public class EditInfo {
}
