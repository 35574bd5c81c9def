/*
 * Runs the Linken mod's item, command, effect, tag, damage and function handling through a new
 * Server for each test, with linken:linken_sphere given into the player's slot 0. Tests read the
 * sphere's LinkenCooldown long from its NBT and often write it, or LinkenTriggered, to force a
 * ready or recharging sphere. Server.run clears the world's particle and sound lists before each
 * line, so they show only the last command's output. assertTriggered defines a block: the command
 * returns false, health stays 20 with no effects or tags, the cooldown sits over 9000 ms ahead,
 * and exactly one trigger sound and some particles appear.
 */
package com.qualerix;

import static org.junit.jupiter.api.Assertions.*;

import com.qualerix.component.LinkenComponents;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Server;

// Каждое задание мода через хост-заглушку: точка входа из fabric.mod.json, миксины применены агентом
class LinkenTest {
    Server server;
    /**
     * Same object the inventory holds, so NBT written here is what the mod reads from slot 0.
     */
    class_1799 sphere;

    @BeforeEach
    void start() throws Exception {
        server = new Server();
        server.run("give linken:linken_sphere");
        sphere = server.player.method_31548().method_5438(0);
    }

    /**
     * Reads 0 when the key is absent, so 0 means no cooldown is stored.
     */
    long cooldown() {
        return sphere.method_7948().method_10537("LinkenCooldown");
    }

    void assertTriggered(String output) {
        assertTrue(output.startsWith("-> false | health 20.0 | effects [] | tags []"), output);
        assertTrue(cooldown() > System.currentTimeMillis() + 9000);
        assertEquals(List.of(LinkenMod.LINKEN_TRIGGER), server.world.sounds);
        assertFalse(server.world.particles.isEmpty());
    }

    @Test
    void loadRegistersItemSoundTabAndCommand() {
        assertSame(LinkenMod.LINKEN_SPHERE, class_7923.field_41178.entries.get(new class_2960("linken", "linken_sphere")));
        assertSame(LinkenMod.LINKEN_TRIGGER, class_7923.field_41172.entries.get(new class_2960("linken", "linken_trigger")));
        assertEquals(List.of(LinkenMod.LINKEN_SPHERE), server.combat.items);
        // Without a slash the line runs as the console, a source with no entity; this message
        // comes from class_2168.method_9207, so the command asks for a player.
        assertEquals("A player is required to run this command here", server.run("linken"));
    }

    @Test
    void linkenCommandReadiesSphereForLevelTwo() {
        sphere.method_7948().method_10544("LinkenCooldown", System.currentTimeMillis() + 5000);
        // With a slash it runs as the player at level 0, and the literal's requirement rejects
        // that; after op the level is 4 and the command returns 1.
        assertEquals("Unknown or incomplete command", server.run("/linken"));
        server.run("op");
        assertTrue(server.run("/linken").startsWith("-> 1"));
        assertEquals(0, cooldown());
        assertTriggered(server.run("effect poison"));
    }

    @Test
    void harmfulEffectIsBlocked() {
        assertTriggered(server.run("effect poison"));
    }

    @Test
    void effectPassesWhenSphereMustNotBlock() throws Exception {
        assertTrue(server.run("effect speed").startsWith("-> true"));
        // A third word makes the player the effect's source instead of the mob.
        assertTrue(server.run("effect poison self").startsWith("-> true"));
        server.run("tag counterspell_active");
        assertTrue(server.run("effect poison").startsWith("-> true"));
        // Clearing tags drops counterspell_active, so only the future cooldown keeps the next
        // effect from being blocked.
        server.player.method_5752().clear();
        sphere.method_7948().method_10544("LinkenCooldown", System.currentTimeMillis() + 5000);
        assertTrue(server.run("effect poison").startsWith("-> true"));
        // This Server's player was given nothing, so there is no sphere to block.
        assertTrue(new Server().run("effect poison").startsWith("-> true"));
    }

    @Test
    void hitRightAfterBlockedEffectIsCancelledOnce() throws Exception {
        server.run("effect poison");
        // The 60 ms wait plus the expired cooldown lets this hit through (20 to 16). A hit
        // straight after a fresh block is cancelled with health still 16, and the next one lands
        // (12).
        Thread.sleep(60);
        sphere.method_7948().method_10544("LinkenCooldown", System.currentTimeMillis() - 1);
        assertTrue(server.run("damage 4").startsWith("-> true | health 16.0"));
        server.run("effect poison");
        assertTrue(server.run("damage 4").startsWith("-> false | health 16.0"));
        assertTrue(server.run("damage 4").startsWith("-> true | health 12.0"));
    }

    @Test
    void newTagIsBlocked() {
        assertTriggered(server.run("tag hex"));
    }

    @Test
    void allowedHeldAndCounterspellTagsPass() {
        server.player.method_5752().add("held");
        assertTrue(server.run("tag antimage").startsWith("-> true"));
        // held is already in the tag set, so adding it returns false without a block. The cooldown
        // still reads 0 at the end, so none of these tags triggered.
        assertTrue(server.run("tag held").startsWith("-> false"));
        assertTrue(server.run("tag counterspell_active").startsWith("-> true"));
        // Passes because counterspell_active is now on the player.
        assertTrue(server.run("tag hex").startsWith("-> true"));
        assertEquals(0, cooldown());
    }

    @Test
    void axeFunctionsAreBlocked() {
        // The function manager returns 1 and changes nothing, so 1 means the call went through.
        assertTrue(server.run("function axeorigins:other").startsWith("-> 1"));
        assertEquals(0, cooldown());
        assertTrue(server.run("function axeorigins:topor").startsWith("-> 0"));
        LinkenComponents.setLinkenActive(server.player, true);
        assertTrue(server.run("function axeorigins:toporkill").startsWith("-> 0"));
        // Sounds hold only this last command's output, so exactly one trigger sound came from
        // toporkill.
        assertEquals(List.of(LinkenMod.LINKEN_TRIGGER), server.world.sounds);
    }

    @Test
    void sphereShowsCooldownAndReadiness() {
        assertTrue(server.run("item").startsWith("-> §bLinken's Sphere (stacks to 1, fireproof) | glint false | bar false"));
        sphere.method_7948().method_10544("LinkenCooldown", System.currentTimeMillis() + 5000);
        String shown = server.run("item");
        // A cooldown 5000 ms ahead gives step 6.
        assertTrue(shown.contains("glint true | bar true, step 6, colour bfff"), shown);
        assertTrue(shown.contains("§bПерезарядка: §c"), shown);
    }

    @Test
    void sphereIsReadyAgainAfterCooldown() {
        server.run("effect poison");
        sphere.method_7948().method_10544("LinkenCooldown", System.currentTimeMillis() - 1);
        sphere.method_7948().method_10544("LinkenTriggered", System.currentTimeMillis() - 10001);
        // Nothing but this call runs between writing the expired cooldown and reading 0, so the
        // readiness check is what leaves the cooldown reading 0.
        assertTrue(LinkenComponents.isLinkenActive(server.player));
        assertEquals(0, cooldown());
        assertTriggered(server.run("effect poison"));
    }
}
