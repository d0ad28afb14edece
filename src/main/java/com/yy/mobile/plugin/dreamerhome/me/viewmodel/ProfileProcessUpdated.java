/*
 * Immutable holder of a single int process. Its equality, hash and text form depend on that int
 * alone, so two instances with the same process are interchangeable.
 */
package com.yy.mobile.plugin.dreamerhome.me.viewmodel;

import com.baidu.yy.mobile.pandora.base.LogInjectManager;

final class ProfileProcessUpdated {

    private final int process;

    public ProfileProcessUpdated(int process) {
        this.process = process;
    }

    public final int getProcess() {
        LogInjectManager.info("Inject_ProfileProcessUpdated", new Object[]{"getProcess"});
        return process;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once; otherwise only another ProfileProcessUpdated with
        // an equal process matches, and null or other types give false.
        if (this != o) {
            if (o instanceof ProfileProcessUpdated) {
                ProfileProcessUpdated other = (ProfileProcessUpdated)o;
                if (this.process == other.process) {
                    return true;
                }

            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return process;
    }

    @Override
    public String toString() {
        return "ProfileProcessUpdated(process=" + this.process + ")";
    }
}
