/*
 * Supplies HUD strings in English or German, choosing German only when the configured language is
 * DE. Each call reads the config again, so a change made on the settings screen applies at the
 * next lookup without any restart or cache.
 */
package com.dallatec.ircamera;

/**
 * Language strings for HUD text.
 * Reads language preference from IRConfig (default: English).
 */
public final class Lang {

    private Lang() {}

    /**
     * If reading the config throws, English is used, so HUD text still resolves.
     */
    private static boolean de() {
        try {
            return IRConfig.LANGUAGE.get() == IRConfig.Language.DE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * German names come from the switch; otherwise, or for any mode the switch lacks, the English
     * displayName is returned.
     */
    public static String modeName(CameraState.Mode mode) {
        if (de()) {
            switch (mode) {
                case CAB_VIEW: return "Kabine";
                case BOOM: return "Verfolger";
                case BOGIE: return "Drehgestell";
                case CINEMATIC: return "Filmisch";
                case DRONE: return "Drohne";
                case FREEROAM: return "Freiflug";
            }
        }
        return mode.displayName;
    }

    public static String cameras() { return de() ? "IR Kameras" : "IR Cameras"; }
    public static String next() { return de() ? "Weiter" : "Next"; }
    public static String droneControl() { return de() ? "Steuerung" : "Control"; }
    public static String on() { return de() ? "An" : "ON"; }
    public static String off() { return de() ? "Aus" : "OFF"; }
    public static String boomHint() {
            return de() ? "Maus: Umsehen | Scroll: Abstand" : "Mouse: Orbit | Scroll: Zoom";
    }
    public static String bogieHint() { return de() ? "Automatische Verfolgung" : "Automatic tracking"; }
    public static String cinematicHint() { return de() ? "Automatische Kamerawinkel" : "Auto camera angles"; }
    public static String moveHint() { return de() ? "WASD: Bewegen | Leertaste: Hoch | C: Runter" : "WASD: Move | Space: Up | C: Down"; }
    public static String speedHint() { return de() ? "Strg: Schnell | Maus: Umsehen" : "Ctrl: Fast | Mouse: Look"; }
    public static String droneFollows() { return de() ? "Kamera folgt dem Zug" : "Camera follows the train"; }
}
