package com.galnolix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.core.lib.bean.PlayerRole;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerRoleManager;
import com.galnolix.plugin.core.lib.game.RolePresenter;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The game's role report: the saved role that pay and the panel use, and the server's record.
 */
public class RoleTest extends SdkTestCase {

    @Test
    public void roleReportSavesTheRoleAndTellsTheServer() throws Exception {
        loggedIn();
        SDK007Plugin.getInstance().roleCreate(map("role_id", "r7", "role_name", "hero"));
        PlayerRole role = PlayerRoleManager.getPlayerRole();
        assertEquals("r7", role.getRoleId());
        assertEquals("hero", role.getRoleName());
        assertEquals("1", role.getServerId());
        assertEquals("0", role.getRoleLevel());
        waitFor(() -> reported().size() == 1);
        assertEquals("r7", reported().get(0).get("role_id"));
        assertEquals("1", reported().get(0).get("server_id"));

        SDK007Plugin.getInstance().setGameAccount(map("role_id", "r8", "server_id", "9", "role_level", "12"));
        assertEquals("r8", PlayerRoleManager.getPlayerRole().getRoleId());
        assertEquals("12", PlayerRoleManager.getPlayerRole().getRoleLevel());
        waitFor(() -> reported().size() == 2);
        assertEquals("9", reported().get(1).get("server_id"));

        SDK007Plugin.getInstance().roleCreate(map("role_name", "nobody"));
        Thread.sleep(300);
        idle();
        assertEquals("r8", PlayerRoleManager.getPlayerRole().getRoleId());
        assertEquals(2, reported().size());
    }

    @Test
    public void roleMapsKeepTheirFieldsAndTheNameFallsBackToTheId() {
        Map<String, String> all = map("user_id", "u1", "small_id", "s1", "role_id", "r1", "server_id", "2",
                "server_name", "S2", "role_level", "5", "combat_number", "99", "extra", "x");
        PlayerRole role = PlayerRoleManager.map2role(all);
        assertEquals("r1", role.getRoleName());
        all.put("role_name", "r1");
        assertEquals(all, PlayerRoleManager.role2map(role));
        assertEquals(map("role_id", "r1", "server_id", "2", "server_name", "S2", "role_name", "r1", "role_level", "5"),
                PlayerRoleManager.role2PayMap(role));
        assertTrue(PlayerRoleManager.role2map(null).isEmpty());
        assertTrue(PlayerRoleManager.role2PayMap(null).isEmpty());
    }

    @Test
    public void roleCheckNeedsARoleIdAndFillsDefaults() {
        Map<String, String> role = map("role_id", "r1", "server_name", "");
        assertTrue(RolePresenter.instance().checkParams(role));
        assertEquals(map("role_id", "r1", "server_id", "1", "server_name", "unkonwn", "role_name", "unkonwn",
                "role_level", "0", "combat_number", "0"), role);
        assertFalse(RolePresenter.instance().checkParams(map("role_id", "")));
        assertFalse(RolePresenter.instance().checkParams(map("server_id", "3")));
    }

    /**
     * The role reports the server recorded for this login.
     */
    private static List<Map<String, String>> reported() {
        return server.roles().stream().filter(r -> JYLoginManager.getLoginToken().equals(r.get("token")))
                .collect(Collectors.toList());
    }
}
