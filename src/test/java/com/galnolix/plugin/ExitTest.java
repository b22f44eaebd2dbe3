/*
 * Tests the exit dialog. Cancel reports -1 and closes the dialog. OK reports 1, finishes the host
 * and ends the process with status 0, which the test catches by making the exit check throw.
 */
package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.windows.JYWanExitDialog;

import org.junit.After;
import org.junit.Test;

import java.security.Permission;

/**
 * Exit: the game asks to quit; the player cancels, then confirms (which ends the process).
 */
public class ExitTest extends SdkTestCase {

    @After
    public void allowExit() {
        // Removes the exit-blocking security manager so that later tests and the test runner can
        // exit normally.
        System.setSecurityManager(null);
    }

    @Test
    public void exitDialogReportsCancelThenOk() {
        launch();
        SDK007Plugin.getInstance().exit();
        click(dialog(JYWanExitDialog.class), R.id.cancel);
        assertEquals("exitResult -1", lastResult());
        assertNull(showing(JYWanExitDialog.class));

        SDK007Plugin.getInstance().exit();
        JYWanExitDialog exit = dialog(JYWanExitDialog.class);
        // The manager is installed only after the dialog is up. It allows every permission, so it
        // can only stop System.exit, which it turns into an exception carrying the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        SecurityException stopped = assertThrows(SecurityException.class, () -> click(exit, R.id.ok));
        assertEquals("exit 0", stopped.getMessage());
        // The result and the finishing host are both in place before the exit call throws.
        assertEquals("exitResult 1", lastResult());
        assertTrue(host.isFinishing());
    }
}
