/*
 * Cancels runs of the axeorigins functions topor and toporkill when the entity running them holds
 * a ready sphere. The hook sits at the head of method_12904 on class_2991. Any other function id,
 * a source without a class_1309 entity, or active Counterspell leaves the call alone. A blocked
 * run returns 0, triggerLinken starts the sphere's 10-second cooldown, and a particle burst and
 * LINKEN_TRIGGER play on the server world.
 */
package com.qualerix.mixin;

import com.counterspell.component.ModComponents;
import com.qualerix.LinkenMod;

import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_2991;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2991.class)
public abstract class LinkenAxeMixin {

    private static final class_2960 TOPOR = new class_2960("axeorigins", "topor");
    private static final class_2960 TOPORKILL = new class_2960("axeorigins", "toporkill");

    @Inject(method = "method_12904", at = @At("HEAD"), cancellable = true)
    private void linkenBlockAxe(net.minecraft.class_2158 function, class_2168 source, CallbackInfoReturnable<Integer> cir) {
        class_2960 fnId = function.method_9194();
        // Matching is by exact id, namespace included.
        if (!fnId.equals(TOPOR) && !fnId.equals(TOPORKILL)) return;

        if (source.method_9228() instanceof net.minecraft.class_1309 target) {
            // Counterspell is checked first; while it is active, the sphere is neither consulted
            // nor put on cooldown.
            if (ModComponents.isCounterspellActive(target)) return;
        }

        if (source.method_9228() instanceof net.minecraft.class_1309 target) {
            // isLinkenActive stays true for 50 ms after LinkenTriggered. So matching runs that
            // come in a quick burst are all blocked, and each one restarts that window and the
            // cooldown.
            if (com.qualerix.component.LinkenComponents.isLinkenActive(target)) {
                // Setting a return value on this cancellable hook skips the function body and
                // makes 0 its result.
                cir.setReturnValue(0);
                com.qualerix.component.LinkenComponents.triggerLinken(target);
                spawnLinkenParticles(target);
            }
        }
    }

    // ===== ВИЗУАЛ =====

    @Unique
    private void spawnLinkenParticles(net.minecraft.class_1309 self) {
        // Only a class_3218 world gets particles and sound; anywhere else the method returns at
        // once.
        if (!(self.method_37908() instanceof net.minecraft.class_3218 serverLevel)) return;

        double x = self.method_23317();
        double y = self.method_23318() + 1.8;
        double z = self.method_23321();

        Vector3f linkenBlue = new Vector3f(0.2f, 0.6f, 1.0f);

        // Places 40 particles in random directions on a radius-0.6 sphere, each at a fifth of that
        // offset around a point 1.8 above the entity's y.
        for (int i = 0; i < 40; i++) {
            double theta = Math.random() * Math.PI * 2;
            double phi = Math.random() * Math.PI;
            double r = 0.6;

            double dx = r * Math.sin(phi) * Math.cos(theta);
            double dy = r * Math.sin(phi) * Math.sin(theta);
            double dz = r * Math.cos(phi);

            serverLevel.method_14199(
                new net.minecraft.class_2390(linkenBlue, 1.5f),
                x + dx * 0.2, y + dy * 0.2, z + dz * 0.2,
                1,
                dx * 0.6, dy * 0.6, dz * 0.6,
                0.15
            );
        }

        for (int i = 0; i < 20; i++) {
            // The angle steps by 1/20 of a turn (18 degrees), giving an evenly spaced ring.
            double angle = (i / 20.0) * Math.PI * 2;
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);

            serverLevel.method_14199(
                new net.minecraft.class_2390(linkenBlue, 1.2f),
                x, y, z,
                3,
                dx * 0.7, 0.1, dz * 0.7,
                0.12
            );
        }

        serverLevel.method_8396(
            null,
            self.method_24515(),
            LinkenMod.LINKEN_TRIGGER,
            net.minecraft.class_3419.field_15248,
            1.0f, 1.0f
        );
    }
}
