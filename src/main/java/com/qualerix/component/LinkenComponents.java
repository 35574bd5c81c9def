package com.qualerix.component;

import com.qualerix.LinkenMod;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/**
 * State is stored on the sphere stack itself as two millisecond timestamps, "LinkenTriggered" and
 * "LinkenCooldown", and 0 counts as unset. Only class_3222 instances can hold state, so any other
 * entity reads as inactive.
 */
public class LinkenComponents {
    
    // Простая реализация через NBT предмета
    
    public static void setLinkenActive(class_1309 entity, boolean active) {
        // Не используем isActive, только времена
        class_1799 sphere = entity instanceof class_3222 player ? findLinkenSphere(player) : null;
        // Without a sphere there is nowhere to store state, so both branches are skipped.
        if (sphere == null) return;
        // true clears both timestamps. false starts a new cooldown, exactly as a trigger would.
        if (active) {
            sphere.method_7948().method_10551("LinkenCooldown");
            sphere.method_7948().method_10551("LinkenTriggered");
        } else {
            triggerLinken(entity);
        }
    }
    
    /**
     * This is true in three cases: within 50 ms after a trigger, when no cooldown is set, or once
     * the cooldown deadline has passed.
     */
    public static boolean isLinkenActive(class_1309 entity) {
        if (entity instanceof class_3222 player) {
            // Ищем предмет Linken's Sphere в инвентаре
            class_1799 sphere = findLinkenSphere(player);
            if (sphere == null) return false;
            
            long cooldown = sphere.method_7948().method_10537("LinkenCooldown");
            long lastTrigger = sphere.method_7948().method_10537("LinkenTriggered");
            long currentTime = System.currentTimeMillis();
            
            // Если бафф только что сработал (был сброшен), блокируем
            if (lastTrigger > 0 && currentTime - lastTrigger < 50) { // 50ms после срабатывания
                return true;
            }
            
            // Если кулдаун не установлен - бафф активен
            if (cooldown == 0) {
                return true;
            }
            
            // Если текущее время больше кулдауна - бафф активен
            if (currentTime > cooldown) {
                sphere.method_7969().method_10551("LinkenCooldown"); // Очищаем кулдаун
                return true;
            }
            
            // Кулдаун активен - бафф недоступен
            return false;
        }
        return false;
    }
    
    public static void triggerLinken(class_1309 entity) {
        if (entity instanceof class_3222 player) {
            // Находим предмет
            class_1799 sphere = findLinkenSphere(player);
            if (sphere != null) {
                // Ставим время triggered для блокировки повторных срабатываний
                long currentTime = System.currentTimeMillis();
                // Both values come from one clock reading, and the cooldown ends 10000 ms after
                // the trigger. For example, a trigger at 1000 gives a cooldown of 11000.
                sphere.method_7948().method_10544("LinkenTriggered", currentTime);
                // Устанавливаем кулдаун
                sphere.method_7948().method_10544("LinkenCooldown", currentTime + 10000L); // 10 секунд в ms
            }
        }
    }
    
    /**
     * During the 50 ms grace this reports "not on cooldown". After that it is true only while a
     * deadline is set and not yet reached.
     */
    public static boolean isOnCooldown(class_1799 stack) {
        long cooldown = stack.method_7948().method_10537("LinkenCooldown");
        long lastTrigger = stack.method_7948().method_10537("LinkenTriggered");
        long currentTime = System.currentTimeMillis();
        
        // Если бафф только что сработал (был сброшен), блокируем
        if (lastTrigger > 0 && currentTime - lastTrigger < 50) { // 50ms после срабатывания
            return false; // Временно показываем что бафф активен
        }
        
        return cooldown != 0 && currentTime < cooldown;
    }
    
    public static long getCooldownRemaining(class_1799 stack) {
        long cooldown = stack.method_7948().method_10537("LinkenCooldown");
        if (cooldown == 0) return 0;
        // The result is clamped at 0, so a passed deadline never gives a negative remainder.
        return Math.max(0, cooldown - System.currentTimeMillis());
    }
    
    /**
     * Slots are scanned in index order and the first sphere wins, so only that copy holds the
     * state. Returns null when there is none.
     */
    private static class_1799 findLinkenSphere(class_3222 player) {
        // Проверяем весь инвентарь
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_7909() == LinkenMod.LINKEN_SPHERE) {
                return stack;
            }
        }
        return null;
    }
    
    public static void updateLinkenState(class_3222 player) {
    }
    
    public static void initialize() {
        // Ничего не регистрируем
        LinkenMod.LOGGER.info("Linken Components initialized");
    }
}
