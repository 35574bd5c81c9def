/*
 * Sets up the mod. The sphere item is put into the registry when this class is loaded.
 * onInitialize then registers the activation sound, runs LinkenComponents.initialize (which only
 * logs), adds the "linken" command and places the item in a creative tab. The command and the
 * mixins all act through LinkenComponents, which keeps the sphere's state as LinkenCooldown and
 * LinkenTriggered timestamps on the first sphere stack found in an inventory.
 */
package com.qualerix;

import com.qualerix.component.LinkenComponents;
import com.qualerix.item.LinkenSphereItem;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LinkenMod implements ModInitializer {
    /**
     * Serves both as the namespace of every id built by id() and as the logger name.
     */
    public static final String MOD_ID = "linken";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    // Регистрируем предмет
    public static final class_1792 LINKEN_SPHERE = class_2378.method_10230(
        class_7923.field_41178,
        id("linken_sphere"),
        new LinkenSphereItem(new class_1792.class_1793().method_7889(1))
    );
    
    // Звук активации
    public static final class_3414 LINKEN_TRIGGER = class_3414.method_47908(id("linken_trigger"));
    
    // Константы
    public static final long COOLDOWN_TICKS = 200L; // 10 секунд
    
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Linken Sphere Mod");
        
        // Регистрируем звук
        class_2378.method_10230(class_7923.field_41172, id("linken_trigger"), LINKEN_TRIGGER);
        
        // Инициализация компонентов
        LinkenComponents.initialize();
        
        // Регистрация команды
        registerCommands();
        
        // Добавляем предмет в креативную вкладку
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            // Adds LINKEN_SPHERE to the entries of the class_7706.field_40202 tab.
            entries.method_45421(LINKEN_SPHERE);
        });
    }
    
    private void registerCommands() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Only sources for which method_9259(2) holds pass the requires predicate and can run
            // the command.
            dispatcher.register(class_2170.method_9247("linken")
                .requires(source -> source.method_9259(2))
                .executes(context -> {
                    // Простая команда для активации Linken's Sphere у себя
                    class_3222 player = context.getSource().method_9207();
                    // Passing true removes LinkenCooldown and LinkenTriggered from the first
                    // sphere in the caller's inventory, so it is ready at once. With no sphere,
                    // nothing changes, yet the command still returns 1.
                    LinkenComponents.setLinkenActive(player, true);
                    
                    return 1;
                })
            );
        });
    }
    
    /**
     * Builds an id in the mod namespace. For example, id("linken_trigger") gives
     * linken:linken_trigger, the id shared by the sound event and its registry entry.
     */
    public static class_2960 id(String path) {
        return new class_2960(MOD_ID, path);
    }
}
