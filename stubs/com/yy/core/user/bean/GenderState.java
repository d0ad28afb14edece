// Stand-in for the app's gender of a user profile.
package com.yy.core.user.bean;

public enum GenderState {
    Female,
    Male,
    Unknown
}
