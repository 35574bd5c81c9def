/*
 * Defines the sphere item, which only shows the state LinkenComponents keeps on the stack. It has
 * a fixed name, and shows a glint and a bar while isOnCooldown is true. Its tooltip gives either
 * the seconds left or a ready line. Each check compares the stack's stored timestamps with the
 * system clock, so the display follows the cooldown without any timer in this class.
 */
package com.qualerix.item;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class LinkenSphereItem extends class_1792 {
    
    public LinkenSphereItem(class_1792.class_1793 settings) {
        super(settings
            .method_7889(1) // Нельзя стакать
            .method_24359() // Не горит в лаве
        );
    }
    
    /**
     * Returns the same literal for every stack; the leading § code sets its colour.
     */
    @Override
    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470("§bLinken's Sphere");
    }
    
    @Override
    public boolean method_7886(class_1799 stack) {
        // Блеск если бафф активирован (на кулдауне)
        return com.qualerix.component.LinkenComponents.isOnCooldown(stack);
    }
    
    @Override
    public boolean method_31567(class_1799 stack) {
        // Показываем шкалу если на кулдауне
        return com.qualerix.component.LinkenComponents.isOnCooldown(stack);
    }
    
    /**
     * Gives 13, a full bar, when the sphere is not on cooldown. Otherwise it gives 13 × (1 −
     * remaining/10000), truncated. For example, 4000 ms left gives 13 × 0.6 = 7.8, which becomes
     * 7. triggerLinken sets the cooldown 10000 ms ahead and getCooldownRemaining never drops below
     * 0, so the result stays within 0..13.
     */
    @Override
    public int method_31569(class_1799 stack) {
        if (!com.qualerix.component.LinkenComponents.isOnCooldown(stack)) {
            return 13; // Полная шкала
        }
        // Шкала по таймеру кулдауна
        long cooldownRemaining = com.qualerix.component.LinkenComponents.getCooldownRemaining(stack);
        long totalCooldown = 10000; // 10 секунд
        return (int) (13 * (1.0 - (double) cooldownRemaining / totalCooldown));
    }
    
    @Override
    public int method_31571(class_1799 stack) {
        // Синий цвет для индикатора
        return 0xBFFF;
    }
    
    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 world, List<class_2561> tooltip, class_1836 context) {
        tooltip.add(class_2561.method_43470("§7Пассивно блокирует одну вражескую"));
        tooltip.add(class_2561.method_43470("§7способность или отрицательный эффект."));
        tooltip.add(class_2561.method_43470("§7Перезарядка: 10 сек."));
        
        // For 50 ms after a trigger, isOnCooldown reports false, so the ready line shows briefly.
        // After that, the remaining ms / 1000 is shown to one decimal, e.g. 3400 ms shows as 3.4.
        if (com.qualerix.component.LinkenComponents.isOnCooldown(stack)) {
            double seconds = com.qualerix.component.LinkenComponents.getCooldownRemaining(stack) / 1000.0;
            tooltip.add(class_2561.method_43470("§bПерезарядка: §c" + String.format("%.1f", seconds) + " сек"));
        } else {
            tooltip.add(class_2561.method_43470("§aГотово к использованию"));
        }
        
        tooltip.add(class_2561.method_43470("§8\"Защита от магии\""));
    }
}
