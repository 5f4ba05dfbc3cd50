package com.dallatec.ircamera;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;

/**
 * Detects whether the local player is currently riding an IR-compatible train entity.
 */
public final class IRDetector {

    private IRDetector() {
    }

    // -- Cached state --
    private static boolean cachedOnTrain = false;
    private static Entity cachedTrainEntity = null;
    /**
     * -1 means no tick has been checked. clearCache() restores it so the next call re-evaluates.
     */
    private static int lastCheckTick = -1;

    /**
     * Returns true if the client player is currently a passenger on an IR train/wagon.
     * Result is cached for one tick.
     */
    public static boolean isPlayerOnIRTrain() {
        PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        // With no player, the cached result is cleared but lastCheckTick is kept.
        if (player == null) {
            cachedOnTrain = false;
            cachedTrainEntity = null;
            return false;
        }

        int currentTick = player.field_70173_aa;
        // Calls within the same value of field_70173_aa return the earlier result without walking
        // the riding chain.
        if (currentTick == lastCheckTick) {
            return cachedOnTrain;
        }
        lastCheckTick = currentTick;

        Entity riding = player.func_184187_bx();
        if (riding == null) {
            cachedOnTrain = false;
            cachedTrainEntity = null;
            return false;
        }

        // If the seat is an IR entity riding another IR entity, the outer one becomes the train.
        // Only one level up is checked.
        if (isIREntity(riding)) {
            cachedOnTrain = true;
            Entity parent = riding.func_184187_bx();
            if (parent != null && isIREntity(parent)) {
                cachedTrainEntity = parent;
            } else {
                cachedTrainEntity = riding;
            }
            return true;
        }

        // A non-IR seat riding an IR entity still counts as on a train.
        Entity parent = riding.func_184187_bx();
        if (parent != null && isIREntity(parent)) {
            cachedOnTrain = true;
            cachedTrainEntity = parent;
            return true;
        }

        cachedOnTrain = false;
        cachedTrainEntity = null;
        return false;
    }

    public static Entity getTrainEntity() {
        return cachedTrainEntity;
    }

    public static Entity getSeatEntity() {
        PlayerEntity player = Minecraft.func_71410_x().field_71439_g;
        return player != null ? player.func_184187_bx() : null;
    }

    /**
     * Checks if the given entity is an IR (Immersive Railroading) train/wagon entity.
     * Inspects the class hierarchy by package/class name to remain version-agnostic.
     */
    private static boolean isIREntity(Entity entity) {
        Class<?> clazz = entity.getClass();
        // Walks superclasses up to Entity. Any class whose fully qualified name contains either
        // string matches.
        while (clazz != null && clazz != Entity.class && clazz != Object.class) {
            String className = clazz.getName();
            if (className.contains("cam72cam") || className.contains("immersiverailroading")) {
                return true;
            }
            clazz = clazz.getSuperclass();
        }

        return false;
    }

    public static void clearCache() {
        cachedOnTrain = false;
        cachedTrainEntity = null;
        lastCheckTick = -1;
    }
}
