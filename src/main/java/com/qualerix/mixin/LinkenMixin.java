/*
 * Adds two hooks to class_1309 that share a per-entity timestamp. The effect hook on method_37222
 * rejects a new effect unless Counterspell is active, the entity applied the effect to itself, or
 * the effect's type reports method_5573(). On a rejection it records the time, starts the cooldown
 * and shows the particles. The damage hook on method_5643 then cancels one damage call that
 * arrives within 50 ms of that rejection.
 */
package com.qualerix.mixin;

import com.counterspell.component.ModComponents;
import com.qualerix.LinkenMod;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(net.minecraft.class_1309.class)
public abstract class LinkenMixin {

    /**
     * Stays 0 until an effect is blocked, so the elapsed time is huge and no damage is cancelled
     * before then. Only this class writes the field, so blocks made by the tag or function hooks
     * never arm it.
     */
    @Unique private long linkenTriggeredAt = 0;

    @Inject(method = "method_37222(Lnet/minecraft/class_1293;Lnet/minecraft/class_1297;)Z", at = @At("HEAD"), cancellable = true)
    private void linkenBlockEffect(net.minecraft.class_1293 effect, net.minecraft.class_1297 source, CallbackInfoReturnable<Boolean> cir) {
        net.minecraft.class_1309 self = (net.minecraft.class_1309) (Object) this;
        if (ModComponents.isCounterspellActive(self)) return;
        if (!com.qualerix.component.LinkenComponents.isLinkenActive(self)) return;
        if (source == self) return;
        if (effect.method_5579().method_5573()) return;

        // Returning false cancels the addition. triggerLinken then sets LinkenTriggered to now and
        // LinkenCooldown 10000 ms ahead.
        cir.setReturnValue(false);
        linkenTriggeredAt = System.currentTimeMillis();
        com.qualerix.component.LinkenComponents.triggerLinken(self);
        spawnLinkenParticles(self);
    }

    @Inject(method = "method_5643", at = @At("HEAD"), cancellable = true)
    private void linkenBlockDamage(net.minecraft.class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        net.minecraft.class_1309 self = (net.minecraft.class_1309) (Object) this;
        if (ModComponents.isCounterspellActive(self)) return;
        // isLinkenActive is still true right after a block because of its 50 ms window on
        // LinkenTriggered. Example: an effect is blocked at 1000 ms and damage comes at 1020 ms;
        // 20 < 50, so the damage is cancelled. A second hit at 1030 ms then measures from 0 and
        // goes through.
        if (com.qualerix.component.LinkenComponents.isLinkenActive(self) && System.currentTimeMillis() - linkenTriggeredAt < 50) { // 50ms после срабатывания
            cir.setReturnValue(false);
            // Resetting the field lets each effect block absorb only one damage call.
            linkenTriggeredAt = 0;
        }
    }

    @Unique
    private void spawnLinkenParticles(net.minecraft.class_1309 self) {
        if (!(self.method_37908() instanceof net.minecraft.class_3218 serverLevel)) return;

        double x = self.method_23317();
        double y = self.method_23318() + 1.8;
        double z = self.method_23321();

        Vector3f linkenBlue = new Vector3f(0.2f, 0.6f, 1.0f);
        Vector3f linkenBright = new Vector3f(0.4f, 0.8f, 1.0f);

        // Сфера вокруг головы
        for (int i = 0; i < 40; i++) {
            double theta = Math.random() * Math.PI * 2;
            double phi = Math.random() * Math.PI;
            double radius = 0.5;

            double dx = radius * Math.sin(phi) * Math.cos(theta);
            double dy = radius * Math.sin(phi) * Math.sin(theta);
            double dz = radius * Math.cos(phi);

            serverLevel.method_14199(
                new net.minecraft.class_2390(linkenBlue, 1.5f),
                x + dx * 0.2, y + dy * 0.2, z + dz * 0.2,
                1, dx * 0.6, dy * 0.6, dz * 0.6, 0.15
            );
        }

        // Лучи вверх
        for (int ray = 0; ray < 6; ray++) {
            // Makes six rays 60 degrees apart, each with five particles whose upward value rises
            // 0.5, 0.7, 0.9, 1.1, 1.3.
            double angle = (ray / 6.0) * Math.PI * 2;
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);
            for (int j = 0; j < 5; j++) {
                serverLevel.method_14199(
                    new net.minecraft.class_2390(linkenBright, 1.0f),
                    x, y, z, 1,
                    dx * 0.8, 0.5 + j * 0.2, dz * 0.8, 0.1
                );
            }
        }

        // Горизонтальное кольцо
        for (int i = 0; i < 20; i++) {
            double angle = (i / 20.0) * Math.PI * 2;
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);
            serverLevel.method_14199(
                new net.minecraft.class_2390(linkenBlue, 1.2f),
                x, y, z, 3,
                dx * 0.7, 0.1, dz * 0.7, 0.12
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
