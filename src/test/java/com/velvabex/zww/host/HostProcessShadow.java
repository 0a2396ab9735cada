/*
 * The host's part under Robolectric: Android names the app's main process after its package, and
 * MyApplication.shouldInit reads /proc/<myPid()>/cmdline to find that out. This shadow answers
 * myPid() with a helper process whose whole command line is the package name.
 */
package com.velvabex.zww.host;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

@Implements(Process.class)
public class HostProcessShadow extends ShadowProcess {
    @Implementation
    protected static int myPid() {
        return AppHost.processPid();
    }
}
